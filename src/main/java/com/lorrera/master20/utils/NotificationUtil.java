/*
 * Posts status-bar notifications built from a NotificationBean. The activity opened on tap depends
 * on the login state and the message type, and sound or vibration follows the phone's ringer mode.
 * The notification manager is fetched once in the constructor and reused for every post.
 */
package com.lorrera.master20.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;

import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.bean.NotificationBean;
import com.lorrera.master20.ui.activity.MainActivity;
import com.lorrera.master20.ui.activity.StartActivity;
import com.lorrera.master20.ui.activity.login.LoginActivity;
import com.lorrera.master20.ui.activity.task.TastCurrentActivity;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class NotificationUtil {

	private Context context;
	private NotificationManager notificationManager;
	
	public NotificationUtil(Context context){
		this.context = context;
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	/**
	 * 显示状态栏消息
	 * @param message 通知内容
	 */
	public void showNotification(NotificationBean message){
		if(message == null){
			return;
		}
		String title = message.getNoticeTitle();
		String content = message.getNoticeContent();
		if(TextUtils.isEmpty(title)){
			return;
		}
		if(TextUtils.isEmpty(content)){
			return;
		}
		Notification.Builder build = new Notification.Builder(context);
		Intent intent = null;
		
		// With a restored session, type 1 opens MainActivity and any other type opens
		// TastCurrentActivity; without a session the user goes to LoginActivity.
		if(StartActivity.restoreUserSession(context)){
			if(message.getType() == 1){
				//进入首页，相当于打开了一个app
				intent = new Intent(context, MainActivity.class);
			}else{
				intent = new Intent(context, TastCurrentActivity.class);
			}
		}else{
			intent = new Intent(context, LoginActivity.class);
		}
		// Request code 0 with FLAG_UPDATE_CURRENT makes notifications that open the same activity
		// share one PendingIntent, which is updated in place.
		PendingIntent pintent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		build.setContentIntent(pintent);
		build.setSmallIcon(R.mipmap.logo);
		build.setContentTitle(title);
		build.setContentText(content);
		build.setAutoCancel(true);		
        Notification notification = build.build();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        
        AudioManager am=(AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = am.getRingerMode();
        // Silent mode matches neither branch, so only the lights default below is added.
        if (ringerMode==AudioManager.RINGER_MODE_NORMAL) {
        	//正常模式
        	notification.defaults |= Notification.DEFAULT_SOUND; 
        } 
        if (ringerMode ==AudioManager.RINGER_MODE_VIBRATE) {
        	//震动模式
        	notification.defaults |= Notification.DEFAULT_VIBRATE; 
        }
        notification.defaults |= Notification.DEFAULT_LIGHTS; 
        // The millisecond clock truncated to int gives each notification its own id, so earlier
        // notifications stay instead of being replaced. Two posted in the same millisecond would
        // share an id.
        int notifyID = (int) System.currentTimeMillis();
        notificationManager.notify(notifyID, notification);
	}
}
