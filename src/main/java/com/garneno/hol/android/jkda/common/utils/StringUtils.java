package com.garneno.hol.android.jkda.common.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.joda.time.DateTime;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 字符串操作工具类: emptiness tests, phone/e-mail/ID-card checks, masking and small formatting
 * helpers.
 */
public class StringUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern NUM_CHARS = Pattern.compile("^[A-Za-z0-9]+$");
    private static final Pattern NUMBER = Pattern.compile("^[0-9]+$");
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");

    private StringUtils() {
    }

    /**
     * Null, "" and the text "null" (any case) all count as empty.
     */
    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str) || "null".equalsIgnoreCase(str);
    }

    /**
     * Null, blank text and the text "null" count as null.
     */
    public static boolean isNull(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * Only null and "" are empty here; the text "null" is not.
     */
    public static boolean isTextEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * The text to show: null becomes "".
     */
    public static String getText(String str) {
        return str == null ? "" : str;
    }

    public static String getTransString(String str) {
        return isEmpty(str) ? "" : str;
    }

    public static String getExpressCode(String expressName) {
        return com.garneno.hol.android.jkda.utils.StringUtils.getExpressCode(expressName);
    }

    /**
     * The text with trailing blanks removed; null stays null.
     */
    public static String strEndTrim(String str) {
        if (str == null) {
            return null;
        }
        int end = str.length();
        while (end > 0 && Character.isWhitespace(str.charAt(end - 1))) {
            end--;
        }
        return str.substring(0, end);
    }

    /**
     * The first length characters of str, e.g. ("25岁", 2, "") gives "25"; defaultValue when str is
     * empty or shorter.
     */
    public static String substring(String str, int length, String defaultValue) {
        if (isEmpty(str) || length < 0 || str.length() < length) {
            return defaultValue;
        }
        return str.substring(0, length);
    }

    /**
     * Replaces each character from start (inclusive) to end (exclusive) with replacement, e.g. an
     * 18-character ID with 3 and 14 keeps the first 3 and the last 4 characters.
     */
    public static String getReplaceText(String str, int start, int end, String replacement) {
        if (str == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            if (i >= start && i < end) {
                sb.append(replacement);
            } else {
                sb.append(str.charAt(i));
            }
        }
        return sb.toString();
    }

    public static boolean isMobile(String str) {
        return str != null && MOBILE.matcher(str).matches();
    }

    /**
     * An 11-digit mobile number.
     */
    public static boolean idMobleNum(String str) {
        return isMobile(str);
    }

    public static boolean isEmail(String str) {
        return str != null && EMAIL.matcher(str).matches();
    }

    /**
     * Letters and digits only (passwords).
     */
    public static boolean isNumChars(String str) {
        return str != null && NUM_CHARS.matcher(str).matches();
    }

    public static boolean isNumber(String str) {
        return str != null && NUMBER.matcher(str).matches();
    }

    /**
     * A 15-digit, or 17-digit plus digit/X, ID card number.
     */
    public static boolean IdCard(String str) {
        return str != null && ID_CARD.matcher(str).matches();
    }

    /**
     * yyyy-MM-dd read from an ID card number; "" when it is no ID card number.
     */
    public static String getBirthDayByIdCard(String idCard) {
        if (!IdCard(idCard)) {
            return "";
        }
        String date = idCard.length() == 18 ? idCard.substring(6, 14) : "19" + idCard.substring(6, 12);
        return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
    }

    /**
     * 男 or 女 from an ID card number (odd sequence digit is 男); "" when it is no ID card number.
     */
    public static String getSexByIdCard(String idCard) {
        if (!IdCard(idCard)) {
            return "";
        }
        char c = idCard.length() == 18 ? idCard.charAt(16) : idCard.charAt(14);
        return (c - '0') % 2 == 1 ? "男" : "女";
    }

    /**
     * The current time in the given pattern, e.g. "yyyy-MM-dd".
     */
    public static String getDataTime(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * The current time in the given Joda pattern, e.g. "yyyy-MM-dd HH:mm".
     */
    public static String getJodaDataTime(String pattern) {
        return DateTime.now().toString(pattern);
    }

    /**
     * The text read with the format; null when it does not match.
     */
    public static Date toDate(String str, SimpleDateFormat format) {
        try {
            return format.parse(str);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Web mail address of the e-mail's domain, e.g. a@163.com gives http://mail.163.com.
     */
    public static String getEmailUrl(String email) {
        if (email == null || email.indexOf('@') < 0) {
            return "";
        }
        return "http://mail." + email.substring(email.indexOf('@') + 1);
    }

    /**
     * Sets the list's height to fit all its rows (a list inside scrolling content), plus extra pixels.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView, int extra) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1) + extra;
        listView.setLayoutParams(params);
    }

    /**
     * Asks for confirmation, then opens the dialler with the number.
     */
    public static void showCallPhoneDialog(final Context context, final String phone, String cancelText, String sureText) {
        new AlertDialog.Builder(context)
                .setMessage(phone)
                .setNegativeButton(cancelText, null)
                .setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                    }
                })
                .show();
    }
}
