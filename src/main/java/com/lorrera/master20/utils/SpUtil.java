/*
 * Reads and writes values in the SharedPreferences file named ggw_master, including the logged-in
 * user's stored JSON. Each write commits synchronously.
 */
package com.lorrera.master20.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lorrera.master20.bean.MemberInfo;

import java.util.Map;

public class SpUtil {

	private SharedPreferences preferences;
	
	/**
	 * Lint flags the mode value passed below.
	 */
	@SuppressLint("WrongConstant")
	public SpUtil(Context context){
		preferences = context.getSharedPreferences("ggw_master", Context.MODE_APPEND);
	}
	
	/**
	 * Returns null when the JSON is absent or empty, cannot be parsed, or yields a member with an
	 * empty M_ID. The empty string written by clearLoginInfo hits the first case.
	 */
	public MemberInfo getUserInfo(){
		String json = preferences.getString("user_info_json", null);
		if(TextUtils.isEmpty(json)){
			return null;
		}		
		try {
			MemberInfo member = new MemberInfo().parseToBean(json);
			if(TextUtils.isEmpty(member.getM_ID())){
				return null;
			}else{
				return member;
			}
		} catch (Exception e) {
			return null;
		}
	}
	
	public String getString(String key){
		return preferences.getString(key, "");
	}
	
	public void putLong(String key, long value){
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong(key, value);
		editor.commit();
	}
	
	public void putString(String key, String value){
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public void putBoolean(String key, boolean value){
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		editor.commit();

	}
	
	/**
	 * All entries go through one editor and one commit, so they are written together.
	 */
	public void putAll(Map<String, String> map){
		SharedPreferences.Editor editor = preferences.edit();
		for (String key : map.keySet()) {
			editor.putString(key, map.get(key));
		}
		editor.commit();
	}
	
	/**
	 * Missing keys read as 0 here, as an empty string in getString and as false in getBoolean.
	 */
	public long getLong(String key){
		return preferences.getLong(key, 0);
	}
	
	/**
	 * Keys are overwritten with empty or false values rather than removed, so later reads return
	 * the same results as for missing keys.
	 */
	public void clearLoginInfo(){
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("user_info_json", "");
		editor.putBoolean("master_state_ok", false);
    	editor.putString("master_id", "");
    	editor.putString("master_name", "");
    	editor.putString("master_jp_city", "");
    	editor.putString("master_jc_ids", "");
    	editor.putString("master_service_id", "");
    	editor.putString("master_count", "");
    	editor.putString("master_wallet", "");
    	editor.putString("master_cash_pay", "");
    	editor.putString("master_head_pic", "");
    	editor.putString("master_yu_e", "");
    	editor.putString("master_star", "");
    	editor.putString("master_skill_modify_status", "");
		editor.commit();
	}

	public boolean getBoolean(String key){
		return preferences.getBoolean(key, false);
	}
}
