/*
 * Shortens Chinese region names for display by removing administrative suffixes, and checks
 * whether a name contains one of a fixed set of municipality or special-region names.
 */
package com.garneno.hol.android.jkda.utils;

import com.garneno.hol.android.jkda.common.utils.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则表达式处理
 *
 */

public class RegexUtils {

    private RegexUtils() {
        throw new IllegalArgumentException("工具类不能实例化");
    }

    /**
     * 处理地址，去除掉省、市等后缀
     *
     * @param origin 需要处理的原始地址
     * @return 返回处理后的地址
     */
    public static String getShowName(String origin) {

        String str;
        // Null or empty input gives an empty string, not null.
        if (StringUtils.isEmpty(origin)) {
            str = "";
        } else {
            // One name has a fixed short form. All other names go through three suffix patterns in
            // order, and the first non-empty prefix wins.
            switch (origin) {
                case "克孜勒苏柯尔克孜自治州":
                    str = "克州";
                    break;
                default:
                    // The greedy (.*) keeps the longest prefix, so inside one pattern the shortest
                    // matching suffix wins. That is why 藏族自治州 sits in a later pattern than
                    // 蒙古族藏族自治州: for 海西蒙古族藏族自治州 this pattern yields 海西, not 海西蒙古族.
                    Pattern p =
                            Pattern
                                    .compile("(.*)(" + "省" + "|" + "市" + "|" + "特别行政区" + "|" + "壮族自治区" + "|" + "回族自治区" + "|" + "维吾尔自治区" + "|" + "群岛的岛礁及其海域" + "|"
                                            + "布依族苗族自治州" + "|" + "苗族侗族自治州" + "|" + "哈尼族彝族自治州" + "|" + "土家族苗族自治州" + "|" + "傣族景颇族自治州" + "|" + "藏族羌族自治州"
                                            + "|"+"蒙古族藏族自治州"+"|"+"壮族苗族自治州"+"|"+"朝鲜族自治州"+"|"+"傈僳族自治州"+"|"+"哈萨克自治州"+"|"
                                            +"傣族自治州"+"|" +"白族自治州"+"|"+"回族自治州"+"|"+ "苗族土家族自治县"+"|" +"土家族苗族自治县" +"|"+"黎族自治县"
                                            +")");
                    Matcher m = p.matcher(origin);
                    if (m.find()) {
                        str = m.group(1);
                        // An empty prefix means the name begins with the suffix. In that case the
                        // next pattern is tried instead of returning an empty string.
                        if (!StringUtils.isEmpty(str)) {
                            break;
                        }
                    }

                    // These suffixes also end with a suffix from the third pattern. Trying them
                    // first strips the ethnic part too: 甘南藏族自治州 gives 甘南 here, while the third
                    // pattern alone would give 甘南藏族.
                    p =
                            Pattern
                                    .compile("(.*)(" + "藏族自治州" + "|" + "彝族自治州" + "|" + "蒙古自治州"
                                            +"|"+"黎族苗族自治县"
                                            +"|"+"土家族自治县"
                                            +")");
                    m = p.matcher(origin);
                    if (m.find()) {
                        str = m.group(1);
                        if (!StringUtils.isEmpty(str)) {
                            break;
                        }
                    }

                    p = Pattern.compile("(.*)(" + "自治区" + "|" + "自治州" + "|" + "地区" + "|" + "林区" + "|" + "群岛" + ")");
                    m = p.matcher(origin);
                    if (m.find()) {
                        str = m.group(1);
                        if (!StringUtils.isEmpty(str)) {
                            break;
                        }
                    }
                    // No pattern left a non-empty prefix, so the name is shown unchanged.
                    str = origin;
            }
        }
        return str;
    }

    /**
     * 是否为四个直辖市（包含特别行政区）
     *
     * @param origin 需要验证的地址
     * @return true：是   false：不是
     */
    public static boolean isFourCities(String origin) {
        // With no anchors, find() is true for any text that contains one of these names, e.g.
        // 北京市朝阳区. A null origin makes matcher throw.
        Pattern p =
                Pattern
                        .compile("(" + "北京市" + "|" + "天津市" + "|" + "上海市" + "|" + "重庆市" + "|" + "香港特别行政区" + "|" + "台湾省" + "|" + "澳门特别行政区"
                                + ")");
        Matcher m = p.matcher(origin);
        return m.find();
    }
}
