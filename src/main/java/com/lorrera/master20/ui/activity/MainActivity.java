/*
 * Runs the main screen. A bar of three labels switches between a home fragment and an about
 * fragment, or opens other activities, and the activity keeps the working flag, push tags and city
 * code in step. A broadcast receiver is registered in initFragments and gets background location
 * results. From each result it derives a city code, re-tags push, reloads system messages and
 * uploads the position. At start it may ask the server for a newer version. Accepting the update
 * downloads the APK on an OkHttp thread, which hands the dialog, progress and install steps to
 * handlers on the main thread.
 */
package com.lorrera.master20.ui.activity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.telecom.Connection;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.example.administrator.ylserviceapp.R;
import com.google.gson.Gson;
import com.lorrera.master20.AppFlags;
import com.lorrera.master20.amap.LocationHelper;
import com.lorrera.master20.amap.LocationService;
import com.lorrera.master20.bean.MasterDownBean;
import com.lorrera.master20.bean.RootBean;
import com.lorrera.master20.bean.StaticBean;
import com.lorrera.master20.ui.activity.task.TastCurrentActivity;
import com.lorrera.master20.ui.fragment.AboutFrag;
import com.lorrera.master20.ui.fragment.HomeFrag;
import com.lorrera.master20.utils.AppUtil;
import com.lorrera.master20.utils.DialogUtils;
import com.lorrera.master20.utils.LogUtil;
import com.lorrera.master20.utils.NetworkUtil;
import com.lorrera.master20.utils.OkHttpClientManager;
import com.lorrera.master20.utils.SpUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MainActivity extends BaseActivity {
    /**
     * This is static and starts at zero, so the first back press after launch always falls into
     * the toast branch of exitApp.
     */
    static long lastBackPressTime;
    /**
     * Holds the most recently created instance, set in onCreate.
     */
    static Activity instance;
    /**
     * True between onResume and onPause.
     */
    public static boolean visible = false;
    public static boolean isRunning;
    public static boolean isTaskActivityOpen;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private AboutFrag aboutFrag;
    private HomeFrag homeFrag;
    private AudioManager audioManager;

    /**
     * The generated binder assigns these four views during ButterKnife.bind in onCreate, so they
     * are null before that call.
     */
    @BindView(R.id.home_tvAboutUs)
    TextView homeTvAboutUs;
    @BindView(R.id.home_tvWorking)
    TextView homeTvWorking;
    @BindView(R.id.home_ivMine)
    TextView homeIvMine;
    @BindView(R.id.home_point)
    TextView homePoint;

    private ProgressDialog upgradeDialog;
    private SpUtil spUtil;
    private String logTag = "MainActivity_";
    /**
     * Holds a six-digit code ending in 00. It is read from preferences at start and replaced by
     * the location receiver, and stays empty until a code is known.
     */
    public String cityCode = "";
    private Map<String, String> tagParams = new HashMap<>();

    /**
     * Passes a set that holds only this tag to JPushInterface.setTags, with 0 as the sequence
     * argument.
     */
    private void setJPushTags(String tag) {
        Set<String> tags = new HashSet<>();
        tags.add(tag);
        JPushInterface.setTags(this, 0, tags);
    }

    private String buildTag(String cityCode) {
        String jpushTag = "tag_";
        // The two literals are equal, so this branch always runs. City code 110100 gives
        // tag_110100, and the _test suffix is never added.
        if ("http://www.app.example/svc/".equals("http://www.app.example/svc/")) {
            jpushTag += cityCode;
        } else {
            jpushTag += cityCode + "_test";
        }
        LogUtil.log(logTag, "jpushTag : " + jpushTag);
        return jpushTag;
    }

    /**
     * Saves the file at url as zmzhylclient.apk in the zmzhyl folder of external storage, then
     * asks installHandler to install it.
     */
    private void downloadApk(String url) {
        Log.i("ceshi", "看看下载的师傅端地址" + url);
        OkHttpClient httpClient = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        // enqueue returns at once. onResponse and onFailure run on an OkHttp worker thread, so
        // every UI step goes through the handlers at the end of the class, which were created on
        // the main thread.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                try {
                    long total = 0;
                    long sum = 0;
                    try {
                        is = response.body().byteStream();
                        // The status is checked after the body stream is taken, so the finally
                        // block also closes that stream on a failed response.
                        if (!response.isSuccessful()) {
                            throw new IOException(response.message());
                        }
                        // The content length is compared with any earlier file and is the divisor
                        // for the progress percentage.
                        long length = response.body().contentLength();
                        Log.i("ceshi", "流的长度" + length);
                        // The folder is created first so that createNewFile and FileOutputStream
                        // have a parent directory.
                        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "zmzhyl");
                        if (file.exists()) {
                            Log.i("ceshi", "folder存在");
                        } else {
                            Log.i("ceshi", "folder不存在");
                            file.mkdirs();
                        }
                        if (is != null) {
                            //文件的父路径这是在sd卡,相对路径是sd卡根目录
                            File tempFile = new File(Environment.getExternalStorageDirectory() + File.separator + "zmzhyl" + File.separator + "zmzhylclient.apk");
                            // When the file already exists, an exact length match with the
                            // response means an earlier complete download, and it is installed
                            // without copying again. Any other length is deleted and written anew.
                            if (tempFile.exists()) {
                                Log.i("ceshi", "tempFile的长度" + tempFile.length());
                                if (length == tempFile.length()) {
                                    Log.i("ceshi", "handlerhandler发送啊");
                                    installHandler.sendEmptyMessage(0);
                                } else {
                                    // Shows the dialog before copying. This message and the
                                    // progress messages share the main looper's queue, so the
                                    // dialog exists before the first setProgress.
                                    progressShowHandler.sendEmptyMessage(0);
                                    Log.i("ceshi", "tempFile存在但是流大小不同");
                                    tempFile.delete();
                                    tempFile.createNewFile();
                                    BufferedInputStream in = new BufferedInputStream(is);
                                    OutputStream os = new FileOutputStream(tempFile);
                                    BufferedOutputStream bos = new BufferedOutputStream(os);
                                    byte buff[] = new byte[1024];
                                    int i = -1;
                                    while ((i = in.read(buff)) > 0) {
                                        sum += i;
                                        Message msg = new Message();
                                        // Gives the percent of bytes read so far. For example, 512
                                        // of 2048 bytes gives 512*100/2048 = 25. Multiplying
                                        // before dividing keeps the long result from truncating to
                                        // 0.
                                        msg.arg1 = (int) (sum * 100 / length);
                                        progressUpdateHandler.sendMessage(msg);
                                        bos.write(buff, 0, i);
                                    }
                                    bos.flush();
                                    bos.close();
                                    os.flush();
                                    os.close();
                                    is.close();
                                    in.close();
                                    // The dismiss is posted to the main thread before the install
                                    // message is sent, so the dialog closes before installApk
                                    // runs.
                                    Log.i("ceshi", "下载客户端完成");
                                    //发送安装的消息
                                    progressUpdateHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            upgradeDialog.dismiss();
                                        }
                                    });
                                    installHandler.sendEmptyMessage(0);
                                }
                            } else {
                                // Same copy loop as above, used when no earlier file exists; it
                                // counts into total instead of sum.
                                progressShowHandler.sendEmptyMessage(0);
                                Log.i("ceshi", "tempFile不存在");
                                tempFile.createNewFile();
                                BufferedInputStream in = new BufferedInputStream(is);
                                OutputStream os = new FileOutputStream(tempFile);
                                BufferedOutputStream bos = new BufferedOutputStream(os);
                                byte buff[] = new byte[1024];
                                int i = -1;
                                while ((i = in.read(buff)) > 0) {
                                    total = i + total;
                                    Message msg = new Message();
                                    msg.arg1 = (int) (total * 100 / length);
                                    progressUpdateHandler.sendMessage(msg);
                                    bos.write(buff, 0, i);
                                }
                                bos.flush();
                                bos.close();
                                os.flush();
                                os.close();
                                is.close();
                                in.close();
                                Log.i("ceshi", "下载客户端完成");
                                //发送安装的消息
                                progressUpdateHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        upgradeDialog.dismiss();
                                    }
                                });
                                installHandler.sendEmptyMessage(0);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception in the status check, the reads or the writes ends here:
                        // the dialog is dismissed and the error toast is shown on the main thread.
                        Log.d("h_bl", "文件下载失败");
                        progressUpdateHandler.post(downloadFailed);
                    }
                } finally {
                    // Closes the body stream on every path; an exception while closing is ignored.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }

            // A network failure before any response gets the same dialog dismissal and toast as a
            // failed write.
            @Override
            public void onFailure(Call call, IOException ex) {
                Log.i("ceshi", "下载失败" + ex.getMessage());
                progressUpdateHandler.post(downloadFailed);
            }
        });
    }

    private Connection connection = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Must run before updateWorkingStatus, which writes to homeTvWorking.
        ButterKnife.bind(this);
        instance = this;
        spUtil = new SpUtil(this);
        // The working flag is restored from preferences so the label shows 上班中 or 上班 right after
        // start.
        AppFlags.enabled = spUtil.getBoolean("is_working");
        updateWorkingStatus();
        cityCode = spUtil.getString("cityCode");
        // Push tags are set here only when a city code was saved earlier; otherwise the first
        // location broadcast sets them.
        if (!TextUtils.isEmpty(cityCode)) {
            setJPushTags(buildTag(cityCode));
        }
        initFragments();
        long lastCheckTime = spUtil.getLong("last_version_check_time");
        // 2*24*60*60*1000 is 172,800,000 ms, which is two days. Within this class the saved time
        // is written only when 暂不更新 is pressed, so until then every start checks.
        if ((System.currentTimeMillis() - lastCheckTime) > 2 * 24 * 60 * 60 * 1000) {
            checkVersion();
        }
    }

    @Override
    protected void onDestroy() {
        LogUtil.log(logTag, "onDestroy");
        // Undoes the registration made in initFragments.
        if (locationReceiver != null) {
            unregisterReceiver(locationReceiver);
        }
        super.onDestroy();
    }

    /**
     * Both fragments go into the same container and the about one is hidden. Later tab switches
     * only show and hide them, so each fragment keeps its state.
     */
    private void initFragments() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        aboutFrag = new AboutFrag();
        homeFrag = new HomeFrag();
        fragmentManager = getFragmentManager();
        transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.home_relaLayout, homeFrag);
        transaction.add(R.id.home_relaLayout, aboutFrag);
        transaction.hide(aboutFrag);
        transaction.commit();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("location_in_background");
        // Registered before the service starts so the first location broadcast is received.
        registerReceiver(locationReceiver, intentFilter);
        startLocationService();
    }

    private void exitApp() {
        // Two back presses within 2000 ms close the activity. Presses at t and t+1500 finish it;
        // presses at t and t+2500 show the toast again and restart the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(this, "再按一次返回键退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            this.finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.log(logTag, "=================== onNewIntent");
        // A new intent reloads system messages for the current city code. homeFrag is null only
        // before initFragments has run.
        if (homeFrag != null) {
            homeFrag.loadSystemMessages(cityCode);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        visible = false;
        // homePoint is hidden on every pause, and no code in this class shows it again.
        homePoint.setVisibility(View.GONE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i(logTag, "onRestart()");
        // While the about tab is shown, the working label reads 首页 and acts as the way back, so it
        // is refreshed only otherwise. For example, on return from TastCurrentActivity it then
        // reads 上班中.
        if (!homeTvWorking.getText().toString().trim().equals("首页")) {
            updateWorkingStatus();
        }
    }

    @Override
    protected void onResume() {
        visible = true;
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If JCVideoPlayer.backPress reports that it handled the press, the player keeps the key;
        // otherwise exitApp runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
            if (JCVideoPlayer.backPress()) {
                JCVideoPlayer.backPress();
            } else {
                exitApp();
            }
        }
        // The volume keys change the music stream with a click sound and the system volume UI.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
        }
        // Returning true consumes every key, so keys other than these never reach the default
        // handling.
        return true;
    }

    @OnClick({R.id.home_tvWorking, R.id.home_tvAboutUs, R.id.home_ivMine})
    public void onViewClicked(View view) {
        // A committed transaction cannot be reused, so each click begins a new one, which is
        // committed after the switch.
        transaction = fragmentManager.beginTransaction();
        switch (view.getId()) {
            case R.id.home_tvAboutUs:
                homeTvAboutUs.setTextColor(Color.rgb(255, 255, 255));
                homeTvAboutUs.setBackgroundResource(R.mipmap.red_background_s);
                //设置首页文字,背景
                homeTvWorking.setTextColor(Color.rgb(3, 3, 3));
                // The working label becomes 首页. The home_tvWorking case below reads that text as a
                // request to go back to the home fragment.
                homeTvWorking.setText("首页");
                homeTvWorking.setBackgroundResource(R.mipmap.gray_background_m);
                //设置我的背景,文字
                homeIvMine.setTextColor(Color.rgb(3, 3, 3));
                homeIvMine.setBackgroundResource(R.mipmap.gray_background_s);
                transaction.show(aboutFrag);
                transaction.hide(homeFrag);
                break;
            case R.id.home_tvWorking:
                // The label text picks the action: 首页 goes back to the home tab, while 上班 or 上班中
                // opens the task screen.
                String workingText = homeTvWorking.getText().toString().trim();
                if (TextUtils.isEmpty(workingText)) {
                    return;
                }
                if (workingText.equals("首页")) {
                    // Restores the label from AppFlags.enabled before the home fragment is shown
                    // again.
                    updateWorkingStatus();
                    //设置转单文字,背景
                    homeTvWorking.setTextColor(Color.rgb(255, 255, 255));
                    homeTvWorking.setBackgroundResource(R.mipmap.red_background_m);
                    //设置关于我们文字,背景
                    homeTvAboutUs.setTextColor(Color.rgb(3, 3, 3));
                    homeTvAboutUs.setBackgroundResource(R.mipmap.gray_background_s);
                    //设置我的背景,文字
                    homeIvMine.setTextColor(Color.rgb(3, 3, 3));
                    homeIvMine.setBackgroundResource(R.mipmap.gray_background_s);
                    transaction.show(homeFrag);
                    transaction.hide(aboutFrag);

                    // Videos from the about fragment are stopped before the home fragment loads
                    // its daily data.
                    JCVideoPlayer.releaseAllVideos();
                    homeFrag.loadDailyInfo();
                } else {
                    // Opening the task screen sets the working flag and saves it. The label is not
                    // changed here; onRestart refreshes it on return.
                    AppFlags.enabled = true;
                    new SpUtil(this).putBoolean("is_working", AppFlags.enabled);
                    startActivity(new Intent(this, TastCurrentActivity.class));
                }
                break;
            case R.id.home_ivMine:
                // MyActivity is opened without any fragment change, so the transaction commits
                // empty.
                JCVideoPlayer.releaseAllVideos();
                Intent intent = new Intent(MainActivity.this, MyActivity.class);
                startActivity(intent);
                break;
        }
        transaction.commit();
    }

    /**
     * 开启App后台定位服务
     */
    public void startService() {
        // Starts the same service as startLocationService and also initialises LocationHelper with
        // the application context.
        startLocationService();
        LocationHelper.getInstance().init(getApplicationContext());
    }

    private void startLocationService() {
        Intent intent = new Intent(this, LocationService.class);
        getApplicationContext().startService(intent);
    }

    public void updateWorkingStatus() {
        // The label reads 上班中 when the flag is set and 上班 otherwise.
        String txt = AppFlags.enabled ? "上班中" : "上班";
        homeTvWorking.setText(txt);
    }

    /**
     * 在后台定位得到经纬度,地址区域信息,上传定位信息到服务器
     */
    void uploadGpsInfo(double lon, double lat, String locaCity, String locaArea, String locaProvince, String
            address) {
        String url = "http://www.app.example/svc/master/position/updateProviderCoordinate";
        // Every value is joined with "", so a missing extra is sent as the text null, and the
        // province goes out under both Pro and province. id and type come from StaticBean's user
        // config and id list.
        Map<String, String> gpsInfo = new HashMap<>();
        gpsInfo.put("id", StaticBean.userConfig.getM_ID() + "");
        gpsInfo.put("lng", lon + "");
        gpsInfo.put("lat", lat + "");
        gpsInfo.put("city", locaCity + "");
        gpsInfo.put("area", locaArea + "");
        gpsInfo.put("Pro", locaProvince + "");
        gpsInfo.put("address", address + "");
        gpsInfo.put("province", locaProvince + "");
        gpsInfo.put("type", StaticBean.jcIdList + "");
        String json = new Gson().toJson(gpsInfo);
        LogUtil.log(logTag, "=====gpsInfor=request=======" + json);
        // The server's reply is only logged; nothing is retried or shown on error.
        OkHttpClientManager.requestWithParams(url, new OkHttpClientManager.ResultCallback<RootBean>() {
            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {
                LogUtil.log("gps", "======Exception========" + e);
            }

            @Override
            public void onSuccess(RootBean response) {
                LogUtil.log("gps", "=====postGpsInfor=======" + new Gson().toJson(response));
            }
        }, gpsInfo);
    }

    private BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast is dropped unless it carries a non-blank result and an adCode of
            // exactly six characters.
            if (intent.getAction().equals("location_in_background")) {
                String cityName = intent.getStringExtra("result");
                if (cityName == null || cityName.trim().equals("")) {
                    return;
                }
                String adCode = intent.getStringExtra("adCode");
                if (TextUtils.isEmpty(adCode)) {
                    return;
                }
                if (adCode.length() != 6) {
                    return;
                }
                // The last two digits are replaced with 00 to get the city-level code; for
                // example, adCode 110105 becomes 110100.
                String city = adCode.substring(0, adCode.length() - 2) + "00";
                spUtil.putString("cityCode", city);
                LogUtil.log(logTag, "cityCode: " + city);
                String tag = buildTag(city);
                // The tag is sent on every accepted broadcast, but system messages reload only
                // when the city differs from the current one.
                setJPushTags(tag);
                if (cityCode == null || !cityCode.equals(city)) {
                    cityCode = city;
                    // 重新加载系统消息
                    if (homeFrag != null) {
                        homeFrag.loadSystemMessages(cityCode);
                    }
                }

                // Missing lng or lat extras default to 0.02.
                uploadGpsInfo(
                        intent.getDoubleExtra("lng", 0.02),
                        intent.getDoubleExtra("lat", 0.02),
                        intent.getStringExtra("city"),
                        intent.getStringExtra("area"),
                        intent.getStringExtra("Pro"),
                        intent.getStringExtra("address"));
            }
        }
    };

    public void checkVersion() {
        // The installed version code is sent along with dicsId 1 and is also compared with the
        // server's first list entry.
        final int versionCode = AppUtil.getVersionCode(this);
        Map map = new HashMap();
        map.put("dicsId", "1");
        map.put("versionCode", versionCode + "");
        OkHttpClientManager.requestWithParams("https://www.app.example/svc/api/master/aMaster/selectVersion", new OkHttpClientManager.ResultCallback
                <MasterDownBean>() {

            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {
                LogUtil.log(logTag, "getReserverVersion--onError --e:" + e.getMessage());
            }

            @Override
            public void onSuccess(final MasterDownBean bean) {
                // A dialog appears only for status 0 with a non-empty list whose first entry has a
                // higher version code; every other case returns quietly.
                if (bean.getMsg().getStatus() == 0) {
                    if (bean.getData() == null) {
                        return;
                    }
                    final List<MasterDownBean.DataBean.MasterDowloadListBean> masterDowloadList = bean.getData().getMasterDowloadList();
                    if (masterDowloadList == null || masterDowloadList.size() == 0) {
                        return;
                    }
                    if (masterDowloadList.get(0).getVersionCode() <= versionCode) {
                        return;
                    }
                    String message = masterDowloadList.get(0).getUpdateMessage();
                    // Turns literal backslash-n pairs in the server text into real line breaks.
                    if (message.contains("\\n")) {
                        message = message.replace("\\n", "\n");
                    }
                    AlertDialog.Builder mBuilder;
                    // versionStatus 0 gives a dialog whose only other choice is 退出, which finishes
                    // the activity. Any other value offers 暂不更新, which saves the time and so puts
                    // off the next check by two days. Neither dialog can be cancelled.
                    if (masterDowloadList.get(0).getVersionStatus() == 0) {
                        mBuilder = new AlertDialog.Builder(MainActivity.this)
                                .setTitle(masterDowloadList.get(0).getUpdateTitle())
                                .setMessage(message)
                                .setPositiveButton(masterDowloadList.get(0).getUpdateRight(), new DialogInterface.OnClickListener() {
                                    // The download starts only while wifi is connected; otherwise
                                    // a toast asks the user to turn on wifi.
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
                                        //判断当前连接的网络
                                        if (NetworkUtil.isWifiConnected(MainActivity.this)) {
                                            dialog.dismiss();
                                            downloadApk(masterDowloadList.get(0).getDowloadUrl());
                                        } else {
                                            DialogUtils.showToast(MainActivity.this, "请您打开无线wifi网络在更新");
                                        }
                                    }
                                })
                                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
                                        dialog.dismiss();
                                        MainActivity.this.finish();
                                    }
                                }).setCancelable(false);
                    } else {
                        mBuilder = new AlertDialog.Builder(MainActivity.this)
                                .setTitle(masterDowloadList.get(0).getUpdateTitle())
                                .setMessage(message)
                                .setPositiveButton(masterDowloadList.get(0).getUpdateRight(), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
                                        //判断当前连接的网络
                                        if (NetworkUtil.isWifiConnected(MainActivity.this)) {
                                            dialog.dismiss();
                                            downloadApk(masterDowloadList.get(0).getDowloadUrl());
                                        } else {
                                            DialogUtils.showToast(MainActivity.this, "请您打开无线wifi网络在更新");
                                        }
                                    }
                                })
                                .setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
                                        dialog.dismiss();
                                        spUtil.putLong("last_version_check_time", System.currentTimeMillis());
                                    }
                                }).setCancelable(false);
                    }
                    AlertDialog mDialog = mBuilder.create();
                    mDialog.show();
                }

            }
        }, map);
    }

    /**
     * The handlers are created while the activity is built on the main thread, so their messages
     * run there even when sent from the download thread.
     */
    private Handler installHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            installApk();
        }
    };

    /**
     * Opens the saved APK with the package-archive type, sends an empty broadcast and finishes the
     * activity. An exception while starting the install is ignored, and the activity stays open.
     */
    private void installApk() {
        try {
            //安装apk
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(
                    Uri.fromFile(
                            new File(Environment.getExternalStorageDirectory() + File.separator + "zmzhyl"
                                    + File.separator + "zmzhylclient.apk")
                    )
                    , "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            sendBroadcast(new Intent());
            finish();
        } catch (Exception e) {

        }
    }

    /**
     * Each download builds a new dialog that cannot be cancelled. It is horizontal with range 0 to
     * 100, matching the percent values sent to progressUpdateHandler.
     */
    private Handler progressShowHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            upgradeDialog = new ProgressDialog(MainActivity.this);
            upgradeDialog.setMessage("正在下载升级包,请稍后...");
            upgradeDialog.setCancelable(false);// 设置是否可以通过点击Back键取消
            upgradeDialog.setCanceledOnTouchOutside(false);// 设置在点击Dialog外是否取消Dialog进度条
            upgradeDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            upgradeDialog.setMax(100);
            upgradeDialog.setProgress(0);
            upgradeDialog.show();
            super.handleMessage(msg);
        }
    };

    /**
     * Used for both network and write failures. The null check covers a failure that comes before
     * progressShowHandler has built the dialog.
     */
    private Runnable downloadFailed = new Runnable() {
        @Override
        public void run() {
            if (upgradeDialog != null) {
                upgradeDialog.dismiss();
            }
            DialogUtils.showToast(MainActivity.this, "出错了，请稍后重试");
        }
    };

    /**
     * Sets the dialog to the percent in arg1. This relies on progressShowHandler's message having
     * been handled first.
     */
    private Handler progressUpdateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            upgradeDialog.setProgress(msg.arg1);
            super.handleMessage(msg);
        }
    };
}
