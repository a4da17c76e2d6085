/*
 * Handles broadcasts whose action is the JPush custom-message action. It parses the message text
 * into a NotificationBean and drops it unless it has both a title and content, then routes it by
 * type. Type 1 always becomes a system notification. Type 0, a new order, is handled only while
 * the stored "is_working" flag is on; it then either posts a notification when the app is in the
 * background, or plays a sound and passes the bean to the visible task page by broadcast or to a
 * popup window. One static SoundPool is shared across receiver instances, so each new sound
 * releases the previous pool.
 */
package com.lorrera.master20.recevier;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.TextUtils;

import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.AppFlags;
import com.lorrera.master20.bean.NotificationBean;
import com.lorrera.master20.ui.activity.task.TastCurrentActivity;
import com.lorrera.master20.utils.LogUtil;
import com.lorrera.master20.utils.NotificationUtil;
import com.lorrera.master20.utils.SpUtil;
import com.lorrera.master20.utils.WindowUtils;

public class MyJPushReceiver extends BroadcastReceiver{

    /**
     * Extra key under which the bean travels in the "receiver_msg_form_jpush_action" broadcast;
     * the receiving page must read it with this same key.
     */
    public static String notificationBeanKey = "notificationBean";
    private String tag = "MyJPushReceiver";
    /**
     * Static because a receiver instance does not outlive one broadcast; keeping the last pool
     * here lets the next call release it, so at most one pool stays alive.
     */
    private static SoundPool lastPool;

    /**
     * Builds a fresh pool for every new order rather than reusing one, so sounds never overlap.
     */
    private void playNewOrderSound(final Context context){
        if (lastPool != null){
            // Releasing stops any sound still playing from the previous order before the new one
            // starts.
            lastPool.release();
        }
        SoundPool pool =  new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        lastPool = pool;
        // SoundPool.load is asynchronous and returns before decoding finishes, so playback has to
        // wait for the load-complete callback.
        final int soundId  = pool.load(context, R.raw.new_order, 1);
        pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Arguments are left volume 1, right volume 1, priority 1, loop 0 (play once) and
                // rate 1 (normal speed).
                soundPool.play(soundId, 1,1, 1, 0, 1);
            }
        });
        LogUtil.log(tag, "soundId: " + soundId);

    }

    /**
     * 判断程序是否处于前台
     */
    private boolean isAppInForeground(Context context){
        if (context == null){
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Compares the package of the top activity in the most recent task with this app's
        // package; any other package at the top counts as background.
        ComponentName componentName = am.getRunningTasks(1).get(0).topActivity;
        String currentTopPackage = componentName.getPackageName();
        if (!TextUtils.isEmpty(currentTopPackage)){
            if (currentTopPackage.equals(context.getPackageName())){
                return true;
            }
        }

        return false;

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every action other than the JPush message action only gets logged in the else branch
        // below.
        if (intent == null){
            return;
        }
        String action = intent.getAction();
        // 判断接受的消息
        if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(action)){
            Bundle extras = intent.getExtras();
            if (extras == null){
                return;
            }
            String msgContent = extras.getString("cn.jpush.android.MESSAGE");
            NotificationBean bean = null;
            try{
                // A parse failure is logged and leaves bean null, and the message is then ignored
                // by the null check.
                bean = NotificationBean.parseToBean(msgContent);
            }catch (Exception e){
                LogUtil.log(tag, "Exception: " + e.getMessage());
            }
            if (bean == null){
                return;
            }
            String noticeTitle = bean.getNoticeTitle();
            // The title and content checks apply to every type, so a message missing either one is
            // dropped without any notification or sound.
            if (TextUtils.isEmpty(noticeTitle)){
                return;
            }
            String noticeContent = bean.getNoticeContent();
            if (TextUtils.isEmpty(noticeContent)){
                return;
            }
            // Type values other than 0 and 1 fall through with no effect.
            switch (bean.getType()){
                case 1:
                    // 这个是普通消息
                    new NotificationUtil(context).showNotification(bean);
                    break;
                case 0:
                    // 这个是新订单
                    // 先判断当前是否开启接单状态
                    boolean isWorkOpen = new SpUtil(context).getBoolean("is_working");
                    // AppFlags.enabled is refreshed from preferences on every new-order message,
                    // including one that is then dropped because work is off.
                    AppFlags.enabled = isWorkOpen;
                    if (!isWorkOpen){
                        // 如果工作状态关闭, 不能接受新订单
                        return;
                    }
                    // 否则, 如果在应用前台, 就播放声音, 否则发通知
                    boolean isForeground = isAppInForeground(context);
                    LogUtil.log(tag, "foreground: " + isForeground);
                    if (!isForeground){
                        new NotificationUtil(context).showNotification(bean);
                    }else{
                        // The sound plays only in the foreground branch; in the background the
                        // notification is the only signal.
                        playNewOrderSound(context);

                        // 当前任务页面可见时, 通过广播交给它处理
                        if (TastCurrentActivity.isVisible){
                            // The visible task page is expected to listen for this action; the
                            // broadcast goes out on the application context.
                            Intent refreshListIntent = new Intent("receiver_msg_form_jpush_action");
                            refreshListIntent.putExtra(notificationBeanKey, bean);
                            context.getApplicationContext().sendBroadcast(refreshListIntent);

                        }else {
                            // 前台的话,就弹出悬浮窗
                            WindowUtils.showPopup(context, bean);
                        }
                    }
                    break;
            }
        }else{
            // 其它不关心的
            LogUtil.log(tag, "otherIntent: " + action);
        }
    }
}
