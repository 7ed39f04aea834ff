/*
 * Treats the literal text null, in any letter case, as empty and builds on that check. Courier
 * names become pinyin codes, and empty values become an empty string.
 */
package com.garneno.hol.android.jkda.utils;

import android.text.TextUtils;

import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;

/**
 * <p> 字符串操作工具类</p>
 */

public class StringUtils {
    public static boolean isEmpty(String str) {
        // null, "", "null" and "NULL" all count as empty, but whitespace-only text does not.
        return (TextUtils.isEmpty(str) || "null".equalsIgnoreCase(str));
    }


    /**
     * <p>获取快递名所对应订阅所需的快递编码</p>
     * @param expressName
     * @return
     */
    public static String getExpressCode(String expressName) {
        String result = null;
        try {
            if(isEmpty(expressName)) {
                result = null;
            } else {
                // Pinyin is joined with no separator and no tone marks, so a name reading shentong
                // kuaidi becomes "shentongkuaidi" and then "shentong" below.
                result = PinyinHelper.convertToPinyinString(expressName, "", PinyinFormat.WITHOUT_TONE);

                int index = result.indexOf("kuaidi");
                if(index < 0) {
                    index = result.indexOf("sudi");
                }

                // The check is index > 0, not >= 0, so pinyin that starts with kuaidi or sudi is
                // kept whole rather than cut to an empty string.
                if (index > 0) {
                    result = result.substring(0, index);
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            // Any conversion failure gives null, the same result as empty input.
            result = null;
        }

        return result;
    }

    /**
     * <p>快递编号、快递名称进行处理转换字符串</p>
     * @param string
     * @return
     */
    public static String getTransString(String string) {
        return isEmpty(string) ? "" : string;
    }

    private StringUtils() {
    }
}
