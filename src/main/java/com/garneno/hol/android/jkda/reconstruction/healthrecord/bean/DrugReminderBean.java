/*
 * Stores medication reminders in a text file and checks whether any reminder is still due.
 * getDrugReminderBeanToStr turns each bean into a bracketed record of "key:value;" pairs, and
 * saveDrugReminderBeanList joins those records and writes them to reminder.txt.
 * readDrugReminderBeanList reads that file back, getDrugReminderBeansByStr splits it into records,
 * and getDrugReminderBeanByStr rebuilds each bean with getValue. checkReminderNow loads the stored
 * beans and checks them, and checkDrugReminderBeanAll reports the first missing required field of
 * a single bean.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.bean;

import android.content.Context;

import com.garneno.hol.android.jkda.common.utils.ConvUtil;
import com.garneno.hol.android.jkda.common.utils.DateUtil;
import com.garneno.hol.android.jkda.common.utils.FileTools;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DrugReminderBean implements Serializable {
	private static final long serialVersionUID = 7412043003900228775L;
	private int id = 0;
	private String name; // 药名
	private String imageurl; // 图片地址
	private String url; // 网址
	private String count; // 每次用量
	private String unit; // 单位
	private String cycle; // 服用周期
	/**
	 * Entries are times of day: checkReminderNow strips ":" to compare them and appends ":00" to
	 * build a timestamp, and getTimesByList skips entries containing "无".
	 */
	private List<String> times; //时间集合
	private int open = 0;	// 1：开启， 0：关闭
	private String remark; //提醒备注
	/**
	 * Holds only the date part: checkReminderNow appends " 00:00:00" or a time of day before
	 * converting it.
	 */
	private String starttime; //开始提醒时间
	/**
	 * Defaults to the empty string, so the equals call in checkReminderNow works on a bean whose
	 * account was never set.
	 */
	private String healthAccount = "";				//	验证用户信息
	
	/**
	 * 获取提醒时间内容
	 * 
	 * @param times
	 * @return
	 */
	public static String getTimesByList(List<String> times) {
		// Keeps entries without "无", joined by single spaces: ["08:00","无","20:00"] gives "08:00
		// 20:00". A list holding only "无" entries gives "", which checkDrugReminderBeanAll treats
		// as no time set. The list must not be null.
		String result = "";
		for (int i = 0; i < times.size(); i++) {
			if (times.get(i).indexOf("无") == -1) {
				result += times.get(i) + " ";
			}
		}
		return result.trim();
	}
	
	/**
	 * 检查当前是否有可用的提醒
	 * 
	 * @return
	 */
	public static boolean checkReminderNow(Context context, String healthAccount){
		// Stops at the first open reminder for this account that has a cycle, if that cycle is
		// anything but "仅一次", or if its latest time on its start date is still in the future.
		boolean flag = false;
		List<DrugReminderBean> dblist = readDrugReminderBeanList(context);
		if (dblist != null && dblist.size() > 0) {
			for (DrugReminderBean db : dblist) {
				if (db!=null && db.getOpen() == 1 && db.getHealthAccount().equals(healthAccount) && db.getCycle() != null) {// 开启
					if(!"仅一次".equals(db.getCycle())){
						flag = true;
						break;
					}else{
						int max = 0, qindex = -1;
						if (db.getTimes() != null && db.getTimes().size() > 0) {
							for (int i = 0; i < db.getTimes().size(); i++) {
								if (db.getTimes().get(i) != null) {
									// Compares times as integers with the colon removed, so
									// "08:30" is 830 and "21:00" is 2100, and qindex ends on
									// 21:00. Only values above 0 count, so qindex stays -1 when no
									// entry exceeds 0.
									int num = ConvUtil.NI(db.getTimes().get(i).replace(":", ""));
									if (max < num) {
										max = num;
										qindex = i;
									}
								}
							}
						}
						// With no usable time, a one-time reminder falls back to midnight of its
						// start date.
						String reminder = db.getStarttime() + " 00:00:00";
						if (qindex > -1) {
							reminder = db.getStarttime() + " " + db.getTimes().get(qindex) + ":00";
						}
						// Multiplied by 1000 to compare with the millisecond clock from
						// Date.getTime().
						long temp = DateUtil.dateTimeToTimeStamp(reminder) * 1000L;
						if(temp > new Date().getTime()){// 大于
							flag = true;
							break;
						}
					}
				}
			}
		}
		return flag;
	}
	
	/**
	 * 验证用药提醒信息
	 * 
	 * @param db
	 * @return
	 */
	public static String checkDrugReminderBeanAll(DrugReminderBean db){
		// Checks the fields in the order name, amount, cycle, times, start time, and returns the
		// first message that applies. "" means the bean is valid, which is also the result for a
		// null bean.
		if(db != null){
			if(db.getName() == null || db.getName().trim().length() == 0){
				return "药品名称不能为空.";
			}
			if(db.getCount() == null || db.getUnit() == null){
				return "每次用量不能为空.";
			}
			if(db.getCycle() == null){
				return "服用周期不能为空.";
			}
			if(db.getTimes() == null || getTimesByList(db.getTimes()).length() == 0){
				return "时间设置不能为空.";
			}
			if(db.getStarttime() == null){
				return "开始时间不能为空.";
			}
		}
		return "";
	}
	
	
	/**
	 * 用药信息
	 * 
	 * @param db
	 * @return
	 */
	public static String getDrugReminderBeanToStr(DrugReminderBean db) {
		String result = "";
 
		if (db != null) {
			// Builds a record such as "[id:3;name:A;...;times:08:00 20:00;starttime:S;]". A null
			// field is written as a key with an empty value. Values must avoid ';', '[' and ']',
			// and time entries must avoid spaces, for the record to split the same way when read
			// back.
			result += "[";
			result += (db.getId() == 0 ? "id:0" : "id:" + db.getId()) + ";";
			result += (db.getName() == null ? "name:" : "name:" + db.getName()) + ";";
			result += (db.getImageurl() == null ? "imageurl:" : "imageurl:" + db.getImageurl()) + ";";
			result += (db.getUrl() == null ? "url:" : "url:" + db.getUrl()) + ";";
			result += (db.getCount() == null ? "count:" : "pageCount:" + db.getCount()) + ";";
			result += (db.getUnit() == null ? "unit:" : "unit:" + db.getUnit()) + ";";
			result += (db.getCycle() == null ? "cycle:" : "cycle:" + db.getCycle()) + ";";
			result += (db.getOpen() == 0 ? "open:0" : "open:" + db.getOpen()) + ";";
			result += (db.getRemark() == null ? "remark:" : "remark:" + db.getRemark()) + ";";
			result += (db.getHealthAccount() == null ? "healthAccount:" : "healthAccount:" + db.getHealthAccount()) + ";";
			String times = "";
			if (db.getTimes() != null && db.getTimes().size() > 0) {
				for (int i = 0; i < db.getTimes().size(); i++) {
					times += db.getTimes().get(i) + " ";
				}
			}
			result += "times:" + times.trim() + ";";
			result += (db.getStarttime() == null ? "starttime:" : "starttime:" + db.getStarttime()) + ";";
			result += "]";
		}

		return result;
	}
	
	/**
	 * 获取用药信息
	 * 
	 * @param e
	 * @return
	 */
	public static DrugReminderBean getDrugReminderBeanByStr(String e) {
		DrugReminderBean db = null;
		// Without at least one ':' the method returns null, and getDrugReminderBeansByStr still
		// adds that null to its list.
		if (e != null && e.length() > 0 && e.indexOf(":") != -1) {
			try {
				db = new DrugReminderBean();
				db.setId((e.indexOf("id:") == -1 ? 0 : Integer.parseInt(getValue(e, "id:"))));
				db.setName((e.indexOf("name:") == -1 ? "" : getValue(e, "name:")));
				db.setImageurl((e.indexOf("imageurl:") == -1 ? "" : getValue(e, "imageurl:")));
				// "url:" also occurs inside "imageurl:", so the search restarts just after the ';'
				// of the ";url:" match to reach the url field itself.
				db.setUrl((e.indexOf(";url:") == -1 ? "" : getValue(e.substring(e.indexOf(";url:") + 1), "url:")));
				db.setCount((e.indexOf("count:") == -1 ? "" : getValue(e, "pageCount:")));
				db.setUnit((e.indexOf("unit:") == -1 ? "" : getValue(e, "unit:")));
				db.setCycle((e.indexOf("cycle:") == -1 ? "" : getValue(e, "cycle:")));
				db.setOpen((e.indexOf("open:") != -1 ? Integer.parseInt(getValue(e, "open:")) : 0));
				db.setRemark((e.indexOf("remark:") == -1 ? "" : getValue(e, "remark:")));
				db.setHealthAccount((e.indexOf("healthAccount:") == -1 ? "" : getValue(e, "healthAccount:")));
				db.setStarttime((e.indexOf("starttime:") == -1 ? "" : getValue(e, "starttime:")));
					
				// A record that lacks "times:" or has an empty value for it gets an empty list
				// rather than null.
				List<String> timelist = new ArrayList<String>();
				if(e.indexOf("times:") != -1){
					String times = getValue(e, "times:");
					// Only a non-empty value is split into entries.
					if (times.length() > 0) {
						String[] timesarr = times.split(" ");
						for (int j = 0; j < timesarr.length; j++) {
							timelist.add(timesarr[j]);
						}
					}
				}
				db.setTimes(timelist);
			} catch (Exception ex) {
				// 保留已解析的字段
			}
		}
		return db;
	}
	
	/**
	 * 截取 content中属性Name中的值
	 * 
	 * @param content
	 * @param arrName
	 * @return
	 */
	private static String getValue(String content, String arrName) {
		// Returns the text between the first match of arrName and the next ';'. For "id:3;name:A;"
		// with "name:", the match is at 5, start is 10, the ';' lies 6 characters past the match,
		// so the end is 11 and the result is "A".
		int start = content.indexOf(arrName) + arrName.length();
		int amount = content.substring(content.indexOf(arrName)).indexOf(";");
		return content.substring(start, amount + content.indexOf(arrName));
	}

	// 截取串中的 用药信息
	public static List<DrugReminderBean> getDrugReminderBeansByStr(String es) {
		List<DrugReminderBean> dblist = new ArrayList<DrugReminderBean>();
		if (es != null && es.length() > 0 && es.indexOf("]") != -1) {
			// Removes every '[' and splits on ']', so "[a;][b;]" becomes "a;" and "b;", and split
			// drops trailing empty pieces.
			String[] dbstr = es.replace("[", "").split("]");
			if (dbstr != null && dbstr.length > 0) {
				for (int i = 0; i < dbstr.length; i++) {
					DrugReminderBean db = getDrugReminderBeanByStr(dbstr[i]);
					dblist.add(db);
				}
			}
		}
		return dblist;
	}
	
	// 读取 用药信息
	public static List<DrugReminderBean> readDrugReminderBeanList(Context context) {
		String result = "";
		try {
			// On an IOException, result stays empty and the method returns an empty list.
			result = FileTools.readFile(FileTools.SDPATH + "/reminder.txt");
		} catch (IOException e) {
			e.printStackTrace();
		}
		List<DrugReminderBean> dblist = getDrugReminderBeansByStr(result);
		return dblist;
	}

	// 保存 用药信息
	public static boolean saveDrugReminderBeanList(Context context, List<DrugReminderBean> dblist) {
		String result = "";
		if (dblist != null && dblist.size() > 0) {
			for (int i = 0; i < dblist.size(); i++) {
				result += getDrugReminderBeanToStr(dblist.get(i));
			}
		}
		boolean flag = false;
		try {
			FileTools.saveFile(FileTools.SDPATH, "reminder.txt", result);
			// Reached only when saveFile throws no IOException; otherwise the method returns
			// false.
			flag = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return flag;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImageurl() {
		return imageurl;
	}

	public String getUrl() {
		return url;
	}

	public String getCount() {
		return count;
	}

	public String getUnit() {
		return unit;
	}

	public String getCycle() {
		return cycle;
	}

	public List<String> getTimes() {
		return times;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setCycle(String cycle) {
		this.cycle = cycle;
	}

	public void setTimes(List<String> times) {
		this.times = times;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public int getOpen() {
		return open;
	}

	public void setOpen(int open) {
		this.open = open;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getHealthAccount() {
		return healthAccount;
	}

	public void setHealthAccount(String healthAccount) {
		this.healthAccount = healthAccount;
	}

}
