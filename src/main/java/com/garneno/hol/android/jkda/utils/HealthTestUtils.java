/*
 * Helpers for the fitness check screens: random letters for the punch test, a Chinese-style
 * timestamp, dip-to-pixel text sizing, and a share link and title built from a score.
 */
package com.garneno.hol.android.jkda.utils;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.garneno.hol.android.jkda.activity.tabs.ShareManagement;
import com.garneno.hol.android.jkda.common.constant.URLs;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 动力健身体检模块 工具类
 */
public class HealthTestUtils {
	/** 挥拳部分：存储三个不重复的字母，末尾再追加其中随机的一个 */
	private static ArrayList<String> radomChars = new ArrayList<String>();

	public HealthTestUtils() {
		super();
	}

	/**
	 * 生成三个不重复的随机字母，末尾再追加从这三个字母中随机选出的一个
	 * 
	 * @return 四个元素的字母列表
	 */
	public static ArrayList<String> getRadomChar() {
		// The same static list is returned on every call and is cleared here first, so a list from
		// an earlier call changes when this runs again.
		radomChars.clear();
		String chars = "QWERTYUIOPASDFGHJKLZXCVBNM";
		String tempStr = "";
		while (radomChars.size() < 3) {
			// Math.random()*26 gives an index from 0 to 25; a letter already drawn is rejected and
			// the loop draws again until three differ.
			String chStr = "" + chars.charAt((int) (Math.random() * 26));
			if (!radomChars.contains(chStr)) {
				radomChars.add(chStr);
				tempStr += chStr;
			}
		}
		// The fourth entry repeats one of the three letters: with Q, W and E drawn, tempStr is QWE
		// and an index from 0 to 2 picks one, giving for example Q, W, E, W.
		radomChars.add("" + tempStr.charAt((int) (Math.random() * 3)));
		return radomChars;
	}

	/** 获取健康检测时间格式为：2017年05月16日 14:33 */
	public static String healthTestTime() {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		java.util.Date date = new java.util.Date();
		// Splitting on the space separates date from time, then splitting on the hyphens lets 年, 月
		// and 日 follow year, month and day.
		String[] strings = df.format(date).split(" ");
		String[] strings1 = strings[0].split("-");
		return strings1[0] + "年" + strings1[1] + "月" + strings1[2] + "日" + " "
				+ strings[1];
	}

	/**
	 * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel: 15 dip at density 1.5 gives
		// 22.5 + 0.5 = 23 px.
		return (int) (dipValue * scale + 0.5f);
	}

	/** 将传入的 dip 数值换算为像素后设置TextSize */
	public static void changeTextSize(Context context, TextView textView,
			float size) {
		// The size is given in pixels, so the dip value is converted first.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dip2px(context, size));
	}

	/**
	 * 
	 * @param context
	 * @param root_View
	 *            分享背景
	 * @param score
	 *            分享过来的分数
	 * @param scoreType
	 *            分享过来的分数属于哪种
	 */
	public static void healthTestShare(Context context, View root_View,
			String score, String score1, int scoreType, String eyeDcrible) {
		String URL = "";
		String testName = "";
		// Types 1 and 2 send one score. Type 3 joins score and score1 with a comma and titles the
		// share with eyeDcrible. Any other type leaves URL and testName empty.
		switch (scoreType) {
            case 1:
                URL = URLs.HEALTH_SHAKE_HAND_SHARE + "?score=" + score;
                testName = "挥拳检查结果为：" + score + "分";
                break;
            case 2:
                URL = URLs.HEALTH_FLEXIBILITY_SHARE + "?score=" + score;
                testName = "柔韧性检查结果为：" + score + "分";
                break;
            case 3:
                URL = URLs.HEALTH_EYE_SHARE + "?score=" + score + "," + score1;
                testName = "视力检查结果为：" + eyeDcrible;
                break;
            default:
                break;
		}
        ShareManagement mShareManagement;
        String setContent = "健康998 做中国健康产业最佳服务商 ，点击查看详情";
        String setTitle = "我的健康998体检" + testName;
        // context must be an Activity, because it is cast here.
        mShareManagement = new ShareManagement((Activity) context, root_View);
        mShareManagement.share(URL, setTitle, setContent);
	}
	
}
