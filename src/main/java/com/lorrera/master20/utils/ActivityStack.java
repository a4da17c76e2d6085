/*
 * Keeps a static list of activities that callers register and unregister, so finishAll can finish
 * every registered one in one call.
 */
package com.lorrera.master20.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 相当于任务栈
 * 
 */
public class ActivityStack {
	
	private static String TAG = "ActivityManager_";

	private static List<Activity> activities = new ArrayList<>();//管理类一般用list来维护activity栈

	public static void finishAll(){
		if(activities == null){
			return;
		}
		for(Activity activity:activities){
			activity.finish();//先finish
		}
		activities.clear();//后清空
	}

	public static void addActivity(Activity activity){
		activities.add(activity);
		LogUtil.log(TAG, "addActivity: "+activities.size());
	}

	/**
	 * Only the first matching entry is removed if the same activity was added twice.
	 */
	public static void removeActivity(Activity activity){
		if(activities.contains(activity)){
			activities.remove(activity);
		}
		//先判断是否存在，再清除
		LogUtil.log(TAG, "removeActivity: "+activities.size());
	}

}
