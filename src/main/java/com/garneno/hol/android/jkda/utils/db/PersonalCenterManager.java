/*
 * Keeps the signed-in member's profile JSON in the local member table in step with values the UI
 * has left in shared preferences. Most update methods open the database, select the content rows
 * for the account id parsed when the object is built, decode each row with Gson, overwrite one or
 * more fields from shared preferences, write the re-encoded JSON back, and append a data_event row
 * whose parm carries the change. Two read methods copy stored values into shared preferences
 * instead, and one counts structuring rows. Every method opens and closes the database itself, so
 * callers need no set-up between calls.
 */
package com.garneno.hol.android.jkda.utils.db;

import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garneno.hol.android.jkda.bean.ResourceBean;
import com.garneno.hol.android.jkda.common.bean.PersonalInfoBean;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.http.Back;

import java.util.ArrayList;
import java.util.List;

public class PersonalCenterManager extends DBManager {

	/**
	 * Parsed once per instance from the stored "healthAccount" text, after the DBManager
	 * constructor has returned, so it reads context as the superclass left it. A missing or
	 * non-numeric value makes Integer.parseInt throw NumberFormatException, and then the object
	 * cannot be built. Being an int, it goes into the SQL text as plain digits.
	 */
	int healthAccountId = Integer.parseInt(Global.sharedPreferencesRead(context, "healthAccount"));

	public PersonalCenterManager(Context context, Back back) {
		super(context, back);
	}

	/**
	 * Copies the member's stored profile JSON into shared preferences under "personal_json". With
	 * several rows the last one read wins, and with no rows the key keeps its old value.
	 */
	public List<PersonalInfoBean> queryPC_info() {
		super.openDatabase();
		List<PersonalInfoBean> beans = new ArrayList<PersonalInfoBean>();
		// Selects only the content column, so the cursor holds one column and has one row per
		// member row of this account.
		Cursor cursor = database.rawQuery("select content from member where healthAccount = " + healthAccountId,null);
		while (cursor.moveToNext()) {
			PersonalInfoBean bean = new PersonalInfoBean();
			String pc_sinfo = cursor.getString(cursor.getColumnIndex("content"));
			Global.sharedPreferencesSaveOrUpdate(context, "personal_json", pc_sinfo);
			Gson gs = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		}
		cursor.close();
		// The cursor is closed before the database so it never outlives the connection it reads
		// from.
		super.closeDatabase();
		return beans;
	}

	/**
	 * Saves location_url of the resource row with the fixed uuid under "pc_photo". The last
	 * matching row wins, and if no row matches the key is left unchanged.
	 */
	public List<ResourceBean> PC_img() {
		super.openDatabase();
		List<ResourceBean> beans = new ArrayList<ResourceBean>();
		Cursor cursor = database.rawQuery("select location_url from resource where resource_uuid='B4FFB09D-0341-5C85-200B-E02EF0931544'",null);
		while (cursor.moveToNext()) {
			String pc_sinfo = cursor.getString(cursor.getColumnIndex("location_url"));
			Global.sharedPreferencesSaveOrUpdate(context, "pc_photo", pc_sinfo);
		}
		cursor.close();
		super.closeDatabase();
		return beans;
	}

	/**
	 * Sets userName from the "pc_jump_name" preference and, unlike the other update methods, also
	 * writes the plain name column next to content. Each row that parses is added to the returned
	 * list, so the list holds the updated beans and is empty when no row parses.
	 */
	public List<PersonalInfoBean> UD_name() {
		super.openDatabase();
		List<PersonalInfoBean> beans = new ArrayList<PersonalInfoBean>();
		Cursor cursor = database.rawQuery("select content from member where healthAccount = " + healthAccountId,null);
		while (cursor.moveToNext()) {
			// Column 0 is content, the only column selected, so this is the same text as pc_sinfo.
			String healthAccount = cursor.getString(0);
			PersonalInfoBean bean = new PersonalInfoBean();
			String pc_sinfo = cursor.getString(cursor.getColumnIndex("content"));
			// Date fields in the profile JSON are read and written in the pattern year-month-day
			// hour:minute:second. Every update here uses the same pattern, so the re-encoded JSON
			// keeps the date format it was stored in.
			Gson gs = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			String new_entity = "";
			// Read inside the loop, so every row of the account gets the same name.
			String new_name = Global.sharedPreferencesRead(context, "pc_jump_name");
			// Gson returns null for null content, so setUserName throws and the catch takes it.
			// On any parse failure the row is skipped, so nothing is written or queued for it.
			try {
				bean = gs.fromJson(pc_sinfo, PersonalInfoBean.class);
				bean.setUserName(new_name);
				beans.add(bean);
				new_entity = gs.toJson(bean);
				System.out.println(new_entity);
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}
			// The update targets every member row of the account, not just the current cursor row.
			// With two rows, the JSON from the second row processed is what remains, and two
			// events are logged.
			String name_s_sql = "update member set content = ?,name = ?" + " where healthAccount = " + healthAccountId;
			database.execSQL(name_s_sql, new Object[]{new_entity, new_name});
			String event_healthAccount = Global.sharedPreferencesRead(context, "healthAccount");
			// Queues the change: event_rid and healthAccount both get the raw account string from
			// preferences, the event type is '1009', and parm holds the full re-encoded profile
			// JSON.
			String name_s_event = "insert into data_event (event_rid, event_type, healthAccount, parm)" +
								  " values (?, '1009', ?, ?)";
			database.execSQL(name_s_event, new Object[]{event_healthAccount, event_healthAccount, new_entity});
		}
		cursor.close();
		super.closeDatabase();
		return beans;
	}

	/**
	 * Same flow as UD_name, but with sex taken from "isSex", and only content is updated in
	 * member.
	 */
	public List<PersonalInfoBean> UD_sex() {
		super.openDatabase();
		List<PersonalInfoBean> beans = new ArrayList<PersonalInfoBean>();
		Cursor cursor = database.rawQuery("select content from member where healthAccount = " + healthAccountId,null);
		while (cursor.moveToNext()) {
			PersonalInfoBean bean = new PersonalInfoBean();
			String pc_sinfo = cursor.getString(cursor.getColumnIndex("content"));
			Gson gs = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			String new_entity = "";
			String new_sex = Global.sharedPreferencesRead(context, "isSex");
			try {
				bean = gs.fromJson(pc_sinfo, PersonalInfoBean.class);
				bean.setSex(new_sex);
				beans.add(bean);
				new_entity = gs.toJson(bean);
				System.out.println(new_entity);
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}
			String sex_s_sql = "update member set content = ? where healthAccount = " + healthAccountId;
			database.execSQL(sex_s_sql, new Object[]{new_entity});
			String event_healthAccount = Global.sharedPreferencesRead(context, "healthAccount");
			String sex_s_event = "insert into data_event (event_rid, event_type, healthAccount, parm)" +
					" values (?, '1009', ?, ?)";
			database.execSQL(sex_s_event, new Object[]{event_healthAccount, event_healthAccount, new_entity});
		}
		cursor.close();
		super.closeDatabase();
		return beans;
	}

	/**
	 * Same flow as UD_sex, with birthday taken from "isBirthday" and stored as the string it was
	 * saved as.
	 */
	public List<PersonalInfoBean> UD_bir() {
		super.openDatabase();
		List<PersonalInfoBean> beans = new ArrayList<PersonalInfoBean>();
		Cursor cursor = database.rawQuery("select content from member where healthAccount = " + healthAccountId,null);
		while (cursor.moveToNext()) {
			PersonalInfoBean bean = new PersonalInfoBean();
			String pc_sinfo = cursor.getString(cursor.getColumnIndex("content"));
			Gson gs = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			String new_entity = "";
			String new_bir = Global.sharedPreferencesRead(context, "isBirthday");
			try {
				bean = gs.fromJson(pc_sinfo, PersonalInfoBean.class);
				bean.setBirthday(new_bir);
				beans.add(bean);
				new_entity = gs.toJson(bean);
				System.out.println(new_entity);
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}
			String bir_s_sql = "update member set content = ? where healthAccount = " + healthAccountId;
			database.execSQL(bir_s_sql, new Object[]{new_entity});
			String event_healthAccount = Global.sharedPreferencesRead(context, "healthAccount");
			String bir_s_event = "insert into data_event (event_rid, event_type, healthAccount, parm)" +
					" values (?, '1009', ?, ?)";
			database.execSQL(bir_s_event, new Object[]{event_healthAccount, event_healthAccount, new_entity});
		}
		cursor.close();
		super.closeDatabase();
		return beans;
	}
	
	/**
	 * Same flow as UD_sex, with idNumber taken from "isIdNum".
	 */
	public List<PersonalInfoBean> UD_idNum() {
		super.openDatabase();
		List<PersonalInfoBean> beans = new ArrayList<PersonalInfoBean>();
		Cursor cursor = database.rawQuery("select content from member where healthAccount = " + healthAccountId,null);
		while (cursor.moveToNext()) {
			PersonalInfoBean bean = new PersonalInfoBean();
			String pc_sinfo = cursor.getString(cursor.getColumnIndex("content"));
			Gson gs = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			String new_entity = "";
			String new_idnum = Global.sharedPreferencesRead(context, "isIdNum");
			try {
				bean = gs.fromJson(pc_sinfo, PersonalInfoBean.class);
				bean.setIdNumber(new_idnum);
				beans.add(bean);
				new_entity = gs.toJson(bean);
				System.out.println(new_entity);
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}
			String idnum_s_sql = "update member set content = ? where healthAccount = " + healthAccountId;
			database.execSQL(idnum_s_sql, new Object[]{new_entity});
			String event_healthAccount = Global.sharedPreferencesRead(context, "healthAccount");
			String idnum_s_event = "insert into data_event (event_rid, event_type, healthAccount, parm)" +
					" values (?, '1009', ?, ?)";
			database.execSQL(idnum_s_event, new Object[]{event_healthAccount, event_healthAccount, new_entity});
		}
		cursor.close();
		super.closeDatabase();
		return beans;
	}

	/**
	 * Same flow as UD_sex, with localAddress taken from "loAdd".
	 */
	public List<PersonalInfoBean> UD_Add() {
		super.openDatabase();
		List<PersonalInfoBean> beans = new ArrayList<PersonalInfoBean>();
		Cursor cursor = database.rawQuery("select content from member where healthAccount = " + healthAccountId,null);
		while (cursor.moveToNext()) {
			PersonalInfoBean bean = new PersonalInfoBean();
			String pc_sinfo = cursor.getString(cursor.getColumnIndex("content"));
			Gson gs = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			String new_entity = "";
			String new_Add = Global.sharedPreferencesRead(context, "loAdd");
			try {
				bean = gs.fromJson(pc_sinfo, PersonalInfoBean.class);
				bean.setLocalAddress(new_Add);
				beans.add(bean);
				new_entity = gs.toJson(bean);
				System.out.println(new_entity);
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}
			String add_s_sql = "update member set content = ? where healthAccount = " + healthAccountId;
			database.execSQL(add_s_sql, new Object[]{new_entity});
			String event_healthAccount = Global.sharedPreferencesRead(context, "healthAccount");
			String add_s_event = "insert into data_event (event_rid, event_type, healthAccount, parm)" +
					" values (?, '1009', ?, ?)";
			database.execSQL(add_s_event, new Object[]{event_healthAccount, event_healthAccount, new_entity});
		}
		cursor.close();
		super.closeDatabase();
		return beans;
	}
//member表改地址
	public List<PersonalInfoBean> UD_ChangeMyAdd() {
		// Writes four address fields, from "addressId", "my_phone", "my_area" and "my_xxadd", into
		// the profile, and logs event type '1010' with the full JSON. The account string for the
		// event is read once before the loop instead of once per row.
		super.openDatabase();
		List<PersonalInfoBean> beans = new ArrayList<PersonalInfoBean>();
		String event_healthAccount = Global.sharedPreferencesRead(context, "healthAccount");
		Cursor cursor = database.rawQuery("select content from member where healthAccount = " + healthAccountId,null);
		while (cursor.moveToNext()) {
			PersonalInfoBean bean = new PersonalInfoBean();
			String pc_sinfo = cursor.getString(cursor.getColumnIndex("content"));
			Gson gs = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			String new_entity = "";
			String new_pho = Global.sharedPreferencesRead(context, "my_phone");
			String new_area = Global.sharedPreferencesRead(context, "my_area");
			String new_xxadd = Global.sharedPreferencesRead(context, "my_xxadd");
			String addressId = Global.sharedPreferencesRead(context, "addressId");
			try {
				bean = gs.fromJson(pc_sinfo, PersonalInfoBean.class);
				bean.setAddressId(addressId);
				bean.setAddressMobile(new_pho);
				bean.setAddressArea(new_area);
				bean.setAddressDetail(new_xxadd);
				beans.add(bean);
				new_entity = gs.toJson(bean);
				System.out.println(new_entity);
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}
			String add_s_sql = "update member set content = ? where healthAccount = " + healthAccountId;
			database.execSQL(add_s_sql, new Object[]{new_entity});
			String add_s_event = "insert into data_event (event_rid, event_type, healthAccount, parm)" +
			" values (?, '1010', ?, ?)";
			database.execSQL(add_s_event, new Object[]{event_healthAccount, event_healthAccount, new_entity});
		}
		cursor.close();
		super.closeDatabase();
		return beans;
	}

	//改联系地址
	public List<PersonalInfoBean> UD_xxAdd() {
		// The profile is decoded and re-encoded without field changes, so content is rewritten in
		// Gson's own serialized form. The address detail reaches only the event parm.
		super.openDatabase();
		List<PersonalInfoBean> beans = new ArrayList<PersonalInfoBean>();
		Cursor cursor = database.rawQuery("select content from member where healthAccount = " + healthAccountId,null);
		while (cursor.moveToNext()) {
			PersonalInfoBean bean = new PersonalInfoBean();
			String pc_sinfo = cursor.getString(cursor.getColumnIndex("content"));
			Gson gs = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			String new_entity = "";
			String new_pho = Global.sharedPreferencesRead(context, "my_phone");
			String new_area = Global.sharedPreferencesRead(context, "my_area");
			String new_Add = Global.sharedPreferencesRead(context, "my_xxadd");
			try {
				bean = gs.fromJson(pc_sinfo, PersonalInfoBean.class);
				beans.add(bean);
				new_entity = gs.toJson(bean);
				System.out.println(new_entity);
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}
			String add_s_sql = "update member set content = ? where healthAccount = " + healthAccountId;
			database.execSQL(add_s_sql, new Object[]{new_entity});
			String event_healthAccount = Global.sharedPreferencesRead(context, "healthAccount");
			String add_s_event = "insert into data_event (event_rid, event_type, healthAccount, parm)" +
					" values ( ?,'1010', ?, ?)";
			// parm is built by string concatenation, not by Gson: a my_xxadd value of Room 5 gives
			// {addressDetail:Room 5;}.
			database.execSQL(add_s_event, new Object[]{event_healthAccount, event_healthAccount, "{addressDetail:" + new_Add + ";}"});
		}
		cursor.close();
		super.closeDatabase();
		return beans;
	}


// 改地区
	public List<PersonalInfoBean> UD_chAdd() {
		// Sets area from "my_area". The event insert names only healthAccount and parm, so
		// event_rid and event_type are not given values by this statement.
		super.openDatabase();
		List<PersonalInfoBean> beans = new ArrayList<PersonalInfoBean>();
		Cursor cursor = database.rawQuery("select content from member where healthAccount = " + healthAccountId,null);
		while (cursor.moveToNext()) {
			PersonalInfoBean bean = new PersonalInfoBean();
			String pc_sinfo = cursor.getString(cursor.getColumnIndex("content"));
			Gson gs = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			String new_entity = "";
			String new_Add = Global.sharedPreferencesRead(context, "my_area");
			try {
				bean = gs.fromJson(pc_sinfo, PersonalInfoBean.class);
				bean.setArea(new_Add);
				beans.add(bean);
				new_entity = gs.toJson(bean);
				System.out.println(new_entity);
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}
			String add_s_sql = "update member set content = ? where healthAccount = " + healthAccountId;
			database.execSQL(add_s_sql, new Object[]{new_entity});
			String event_healthAccount = Global.sharedPreferencesRead(context, "healthAccount");
			String add_s_event = "insert into data_event (healthAccount, parm)" +
					" values (?, ?)";
			// parm is built by hand: an area value of North gives {area:North}.
			database.execSQL(add_s_event, new Object[]{event_healthAccount, "{area:" + new_Add + "}"});
		}
		cursor.close();
		super.closeDatabase();
		return beans;
	}

	/**
	 * Sets telephone from "new_phone". As in UD_chAdd, the event insert names only healthAccount
	 * and parm, but here parm is the full re-encoded JSON.
	 */
	public List<PersonalInfoBean> UD_tel() {
		super.openDatabase();
		List<PersonalInfoBean> beans = new ArrayList<PersonalInfoBean>();
		Cursor cursor = database.rawQuery("select content from member where healthAccount = " + healthAccountId, null);
		while (cursor.moveToNext()) {
			PersonalInfoBean bean = new PersonalInfoBean();
			String pc_sinfo = cursor.getString(cursor.getColumnIndex("content"));
			Gson gs = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			String new_entity = "";
			String new_pho = Global.sharedPreferencesRead(context, "new_phone");
			try {
				bean = gs.fromJson(pc_sinfo, PersonalInfoBean.class);
				bean.setTelephone(new_pho);
				beans.add(bean);
				new_entity = gs.toJson(bean);
				System.out.println(new_entity);
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}
			String phe_s_sql = "update member set content = ? where healthAccount = " + healthAccountId;
			database.execSQL(phe_s_sql, new Object[]{new_entity});
			String event_healthAccount = Global.sharedPreferencesRead(context, "healthAccount");
			String add_s_event = "insert into data_event (healthAccount, parm)" +
					" values (?, ?)";
			database.execSQL(add_s_event, new Object[]{event_healthAccount, new_entity});
		}
		cursor.close();
		super.closeDatabase();
		return beans;
	}

	/**
	 * Sets email from the "email" preference. Its event insert has the same two-column shape as
	 * the one in UD_tel.
	 */
	public List<PersonalInfoBean> UD_email() {
		super.openDatabase();
		List<PersonalInfoBean> beans = new ArrayList<PersonalInfoBean>();
		Cursor cursor = database.rawQuery("select content from member where healthAccount = " + healthAccountId,null);
		while (cursor.moveToNext()) {
			PersonalInfoBean bean = new PersonalInfoBean();
			String pc_sinfo = cursor.getString(cursor.getColumnIndex("content"));
			Gson gs = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			String new_email = Global.sharedPreferencesRead(context, "email");
			String new_entity = "";
			try {
				bean = gs.fromJson(pc_sinfo, PersonalInfoBean.class);
				bean.setEmail(new_email);
				beans.add(bean);
				new_entity = gs.toJson(bean);
				System.out.println(new_entity);
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}
			String phe_s_sql = "update member set content = ? where healthAccount = " + healthAccountId;
			database.execSQL(phe_s_sql, new Object[]{new_entity});
			String event_healthAccount = Global.sharedPreferencesRead(context, "healthAccount");
			String add_s_event = "insert into data_event (healthAccount, parm)" +
					" values (?, ?)";
			database.execSQL(add_s_event, new Object[]{event_healthAccount, new_entity});
		}
		cursor.close();
		super.closeDatabase();
		return beans;
	}

	// 得到结构化条数
	public Long structuringCount() {
		// count(*) always yields exactly one row, so moveToFirst succeeds and getLong(0) reads the
		// count, which is 0 when the account has no structuring rows. The value is then boxed into
		// Long.
		super.openDatabase();
		String sql = "select count(*) as countName from structuring where healthAccount = " + healthAccountId;
		Cursor cursor = database.rawQuery(sql, null);
		cursor.moveToFirst();
		Long count;
		count = cursor.getLong(0);
		cursor.close();
		super.closeDatabase();
		return count;
	}

}
