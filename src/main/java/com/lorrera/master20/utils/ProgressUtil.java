/*
 * Wraps one ProgressDialog, created at construction, with a default loading message that cannot be
 * dismissed by tapping outside.
 */
package com.lorrera.master20.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressUtil {
	
	private ProgressDialog dialog;
	
	public ProgressUtil(Context context){
		dialog = new ProgressDialog(context);
		dialog.setMessage("加载中...");
		dialog.setCanceledOnTouchOutside(false);//点击其他区域时，不消失
	}
	
	public void show(){
		if(dialog != null){
			dialog.show();
		}
	}
	
	/**
	 * The new message stays on the dialog, so later calls to show() display it too.
	 */
	public void showWithMessage(String message){
		dialog.setMessage(message);
		dialog.show();
	}
	
	public void dismiss(){
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	}
	
	public boolean isShowing(){
		return (dialog != null && dialog.isShowing());
	}

}
