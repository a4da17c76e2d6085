/*
 * Runs the settings screen: going back, the update check, cache clearing, password change and
 * logout, all reached through onViewClicked. An update check sends the installed version code to
 * the server and compares it with the first entry returned. After the user agrees while on Wi-Fi,
 * downloadApk streams the package to a fixed file on external storage. That download runs on
 * OkHttp's background thread and reaches the UI only through three handlers and the downloadFailed
 * runnable, which share the downloadDialog field and run on the main thread in the order they were
 * posted. Once the file is complete, installApk hands it to the package installer and closes this
 * screen.
 */
package com.lorrera.master20.ui.activity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.AppFlags;
import com.lorrera.master20.bean.MasterDownBean;
import com.lorrera.master20.bean.StaticBean;
import com.lorrera.master20.ui.activity.login.LoginActivity;
import com.lorrera.master20.utils.AppUtil;
import com.lorrera.master20.utils.CacheUtil;
import com.lorrera.master20.utils.DialogUtils;
import com.lorrera.master20.utils.NetworkUtil;
import com.lorrera.master20.utils.OkHttpClientManager;
import com.lorrera.master20.utils.SpUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity {

    /**
     * Filled in by the generated binder during ButterKnife.bind, so these fields are null before
     * that call and after unbind.
     */
    @BindView(R.id.itemTop_tv)
    TextView itemTopTv;
    @BindView(R.id.itemTop_ivBack)
    ImageView itemTopIvBack;
    @BindView(R.id.set_upData)
    RelativeLayout setUpData;
    @BindView(R.id.set_clearData)
    RelativeLayout setClearData;
    @BindView(R.id.set_modifyPwd)
    RelativeLayout setModifyPwd;
    @BindView(R.id.set_outLogin)
    TextView setOutLogin;

    @BindView(R.id.set_tvData)
    TextView setTvData;
    @BindView(R.id.tv_version)
    TextView tv_version;
    /**
     * Replaced on each checkUpdate call; every outcome of the version request dismisses it.
     */
    ProgressDialog loadingDialog;

    /**
     * Only downloadStartHandler creates this dialog, and progressHandler and the posted dismiss
     * use it afterwards. downloadFailed checks for null because a failure can arrive before the
     * dialog exists.
     */
    private ProgressDialog downloadDialog;


    /**
     * Set to this activity in initView; being static, it keeps referring to the last settings
     * screen created.
     */
    static Activity instance;

    /**
     * The layout must be set before ButterKnife.bind, which looks up the views in it. initView
     * runs after binding because it writes to the bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        ButterKnife.bind(this);
        initView();
    }


    /**
     * Called for the five ids through the binder's listeners; any other id falls through the
     * switch and does nothing.
     */
    @OnClick({R.id.itemTop_ivBack, R.id.set_upData, R.id.set_clearData, R.id.set_modifyPwd, R.id.set_outLogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.itemTop_ivBack:
                finish();
                break;
            case R.id.set_upData://版本更新
                checkUpdate();
                break;
            case R.id.set_clearData://清除缓存
                showClearCacheDialog();
                break;
            case R.id.set_modifyPwd://修改密码
                startActivity(new Intent(SettingActivity.this, ModifyPwdActivity.class));
                break;
            case R.id.set_outLogin://退出登录
                showLogoutDialog();
                break;
        }
    }


    /***
     * 下载新版本
     */
    private void downloadApk(String url) {
        Log.i("ceshi", "看看下载的师傅端地址" + url);
        // A fresh client is built for each request. enqueue runs the callbacks on an OkHttp worker
        // thread, which is why every UI change below is sent through a main-thread handler.
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("ceshi", "下载失败" + e.getMessage());
                progressHandler.post(downloadFailed);
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream in = null;
                try {
                    in = response.body().byteStream();
                    // The body stream is taken first so the finally block can always close it. A
                    // non-success status becomes an IOException that the catch below reports
                    // through downloadFailed.
                    if (!response.isSuccessful()) {
                        throw new IOException(response.message());
                    }
                    // The declared length serves twice: as the size a cached file must match to be
                    // reused, and as the divisor for the progress percentage.
                    long inTotal = response.body().contentLength();
                    Log.i("ceshi", "流的长度" + inTotal);
                    //创建文件夹
                    File folder = new File(Environment.getExternalStorageDirectory() + File.separator + "masterapp");
                    if (folder.exists()) {
                        Log.i("ceshi", "folder存在");
                    } else {
                        Log.i("ceshi", "folder不存在");
                        folder.mkdirs();
                    }
                    if (in != null) {
                        //先检索存储卡中缓存的文件
                        File tempFile = new File(Environment.getExternalStorageDirectory()+File.separator+"masterapp"+File.separator+ "masterappclient.apk");
                        // The file path is the same one installApk opens, so whatever ends up here
                        // is what gets installed.
                        if (tempFile.exists()) {
                            Log.i("ceshi", "tempFile的长度" + tempFile.length());
                            // A cached file of exactly the declared length is treated as already
                            // downloaded. The body is left unread, no progress dialog is shown,
                            // and installation starts at once.
                            if (inTotal == tempFile.length()) {
                                Log.i("ceshi", "handlerhandler发送啊");
                                installHandler.sendEmptyMessage(0);
                            } else {
                                // Sent before any progress message. Both handlers use the main
                                // looper, so the dialog is built before the first setProgress
                                // reaches it.
                                downloadStartHandler.sendEmptyMessage(0);
                                Log.i("ceshi", "tempFile存在但是流大小不同");
                                // A length mismatch means the file is partial or a different
                                // package, so it is replaced rather than appended to.
                                tempFile.delete();
                                tempFile.createNewFile();
                                BufferedInputStream bis = new BufferedInputStream(in);
                                FileOutputStream fos = new FileOutputStream(tempFile);
                                BufferedOutputStream bos = new BufferedOutputStream(fos);
                                byte data[] = new byte[1024];
                                long total = 0;
                                int count;
                                while ((count = bis.read(data)) > 0) {
                                    total += count;
                                    Message message = new Message();
                                    // The percent of the declared length is computed in long,
                                    // which keeps total*100 from overflowing int. For inTotal
                                    // 2,048,000, the first 1,024 bytes give 102,400/2,048,000 = 0,
                                    // 1,024,000 bytes give 50, and the last chunk gives 100. One
                                    // message is sent per chunk.
                                    message.arg1 = (int) (total * 100 / inTotal);
                                    progressHandler.sendMessage(message);
                                    bos.write(data, 0, count);
                                }
                                bos.flush();
                                bos.close();
                                fos.flush();
                                fos.close();
                                in.close();
                                bis.close();
                                Log.i("ceshi", "下载客户端完成");
                                // Posted to the same queue ahead of the install message, so the
                                // dialog is gone before the installer is started.
                                progressHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        downloadDialog.dismiss();
                                    }
                                });
                                installHandler.sendEmptyMessage(0);
                            }
                        } else {
                            // No cached file: this is the same copy as above, without the delete.
                            downloadStartHandler.sendEmptyMessage(0);
                            Log.i("ceshi", "tempFile不存在");
                            tempFile.createNewFile();
                            BufferedInputStream bis = new BufferedInputStream(in);
                            FileOutputStream fos = new FileOutputStream(tempFile);
                            BufferedOutputStream bos = new BufferedOutputStream(fos);
                            byte data[] = new byte[1024];
                            long total = 0;
                            int count;
                            while ((count = bis.read(data)) > 0) {
                                total += count;
                                Message message = new Message();
                                message.arg1 = (int) (total * 100 / inTotal);
                                progressHandler.sendMessage(message);
                                bos.write(data, 0, count);
                            }
                            bos.flush();
                            bos.close();
                            fos.flush();
                            fos.close();
                            in.close();
                            bis.close();
                            Log.i("ceshi", "下载客户端完成");
                            progressHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    downloadDialog.dismiss();
                                }
                            });
                            installHandler.sendEmptyMessage(0);
                        }
                    }

                } catch (Exception e) {
                    // Any exception while opening, writing or reading ends here, including the
                    // status exception above. A partly written file stays on disk; its length will
                    // differ from the declared one, so the next attempt replaces it.
                    Log.d("h_bl", "文件下载失败");
                    progressHandler.post(downloadFailed);
                } finally {
                    // Closes the body on every path, including the reuse branch where it was never
                    // read; errors from close are ignored.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        });
    }

    private void initView() {
        // The label combines fixed text with the installed version name.
        tv_version.setText("版本更新（V" + AppUtil.getVersionName(this) + "）");
        itemTopTv.setText("设置");
        instance = SettingActivity.this;
        // If the cache size cannot be computed, the stack trace is printed and the label keeps its
        // layout text.
        try {
            setTvData.setText(CacheUtil.getCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 退出登录
     */
    private void showLogoutDialog() {
        // Only the positive button changes anything; the negative one just dismisses the dialog.
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("退出登录").setPositiveButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Logout clears the stored login data and resets every shared StaticBean value to
                // null or the empty string. It also turns AppFlags.enabled off and stores
                // is_working as false, so later screens start from a signed-out state.
                SpUtil spUtil = new SpUtil(SettingActivity.this);
                spUtil.clearLoginInfo();
                StaticBean.userConfig = null;
                StaticBean.masterId = "";
                StaticBean.masterName = "";
                StaticBean.jpCity = "";
                StaticBean.jcIdList = "";
                StaticBean.serviceId = "";
                StaticBean.count = "";
                StaticBean.jwallet = "";
                StaticBean.cashPay = "";
                StaticBean.headPic = "";
                StaticBean.yue = "";
                StaticBean.jpStarScore = "";
                StaticBean.skillModifyStatus = "";
                AppFlags.enabled = false;
                spUtil.putBoolean("is_working", false);
                // The login screen is started first. Then this screen and the two screens reached
                // through their static instance fields are finished.
                startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                finish();
                MyActivity.instance.finish();
                MainActivity.instance.finish();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        dialog.show();
        // getButton returns the button only once the dialog has been shown, so the color is set
        // after show().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.rgb(147, 151, 154));
    }

    /**
     * Ignores the message content; any message starts installation on the main thread.
     */
    private Handler installHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            installApk();
        }
    };

    /**
     * arg1 carries the percentage from the download loop, from 0 to 100, which matches the
     * dialog's max.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            downloadDialog.setProgress(msg.arg1);
            super.handleMessage(msg);
        }
    };
    /**
     * Dismisses the progress dialog if one was shown and tells the user to retry later. It is
     * posted both for network failures and for exceptions while saving.
     */
    private Runnable downloadFailed = new Runnable() {
        @Override
        public void run() {
            if (downloadDialog != null) {
                downloadDialog.dismiss();
            }
            DialogUtils.showToast(SettingActivity.this, "出错了，请稍后重试");
        }
    };
    /**
     * Each message builds a new horizontal dialog with max 100. Neither back nor an outside touch
     * can cancel it, so the user waits for the download to end.
     */
    private Handler downloadStartHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            downloadDialog = new ProgressDialog(SettingActivity.this);
            downloadDialog.setMessage("正在下载升级包,请稍后...");
            downloadDialog.setCancelable(false);
            downloadDialog.setCanceledOnTouchOutside(false);
            downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            downloadDialog.setMax(100);
            downloadDialog.setProgress(0);
            downloadDialog.show();
            super.handleMessage(msg);
        }
    };

    /***
     * 安装应用
     */
    private void installApk() {
        try {
            // 安装APK
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Opens the downloaded file through a file Uri with the package-archive MIME type, and
            // adds NEW_TASK to the intent. Any exception is caught and ignored, so a failed launch
            // shows nothing.
            File file = new File(Environment.getExternalStorageDirectory() + File.separator + "masterapp" + File.separator + "masterappclient.apk");
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            sendBroadcast(new Intent());
            // The settings screen closes once the installer has been started.
            finish();
        } catch (Exception e) {
        }
    }


    public void showClearCacheDialog() {
        // A custom confirm dialog. It closes on an outside touch, on the no button, or after
        // clearing.
        final Dialog dialog = new Dialog(SettingActivity.this, R.style.dialog);
        dialog.setCanceledOnTouchOutside(true);
        View view = View.inflate(SettingActivity.this, R.layout.dialog_circle_dele, null);
        dialog.show();
        dialog.setContentView(view);
        TextView btn_ok = (TextView) view.findViewById(R.id.btn_circle_ok);
        TextView txt_content = (TextView) view.findViewById(R.id.txt_circle_content);
        txt_content.setText("确定要清除缓存吗？");

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size label is recomputed after clearing, so it shows whatever remains; if
                // that computation fails, the old text stays.
                CacheUtil.clearCache(SettingActivity.this);
                try {
                    setTvData.setText(CacheUtil.getCacheSize(SettingActivity.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();

            }
        });
        view.findViewById(R.id.btn_circle_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /***
     * 版本更新接口
     */
    public void checkUpdate() {
        // A new loading dialog is shown for each check and stays up until the request finishes.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("加载中...");
        loadingDialog.show();
        final int version = AppUtil.getVersionCode(SettingActivity.this);
        HashMap<String, String> params = new HashMap<>();
        // Both values are sent as strings. versionCode is the installed build number that the
        // response is compared against.
        params.put("dicsId", "1");
        params.put("versionCode", "" + version);
        OkHttpClientManager.requestWithParams("https://www.app-service.example/app/api/master/aMaster/selectVersion", new OkHttpClientManager.ResultCallback<MasterDownBean>() {
            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {
                DialogUtils.showToast(SettingActivity.this, "获取版本信息失败了，请稍后重试");
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(final MasterDownBean mb) {
                // Only status 0 is handled. Any other status, a null data object, or a null or
                // empty list closes the loading dialog without a message.
                int status = mb.getMsg().getStatus();
                if (status == 0) {//如果网络请求成功
                    if (mb.getData() == null) {
                        loadingDialog.dismiss();
                        return;
                    }
                    final List<MasterDownBean.DataBean.MasterDowloadListBean> masterDowloadList = mb.getData().getMasterDowloadList();
                    if (masterDowloadList == null) {
                        loadingDialog.dismiss();
                        return;
                    } else {
                        if (masterDowloadList.size() == 0) {
                            loadingDialog.dismiss();
                            return;
                        } else {
                            // Only the first list entry is used. With installed version 11, an
                            // entry of 11 or lower gives the up-to-date toast, and 12 opens the
                            // update dialog.
                            if (masterDowloadList.get(0).getVersionCode() <= version) {
                                DialogUtils.showToast(SettingActivity.this, "已是最新版本");
                                loadingDialog.dismiss();
                            } else {
                                loadingDialog.dismiss();
                                String updateMessage = masterDowloadList.get(0).getUpdateMessage();
                                // The server text may hold a backslash and an n as two separate
                                // characters, and these become real line breaks. So a message
                                // written as fix, backslash, n, speed shows fix and speed on two
                                // lines.
                                if (updateMessage.contains("\\n")) {
                                    updateMessage = updateMessage.replace("\\n", "\n");
                                }
                                // versionStatus 0 gives a dialog with both buttons. Any other
                                // value gives one with only the download button, which back can
                                // still close because it is cancelable.
                                if (masterDowloadList.get(0).getVersionStatus() == 0) {
                                    new AlertDialog.Builder(SettingActivity.this)
                                            .setTitle(masterDowloadList.get(0).getUpdateTitle())
                                            .setMessage(updateMessage)
                                            .setPositiveButton(masterDowloadList.get(0).getUpdateRight(), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // The download starts only on Wi-Fi. Otherwise only
                                                    // a toast is shown and no download begins.
                                                    if (NetworkUtil.isWifiConnected(SettingActivity.this)) {
                                                        dialog.dismiss();
                                                        downloadApk(masterDowloadList.get(0).getDowloadUrl());
                                                    } else {
                                                        DialogUtils.showToast(SettingActivity.this, "请您打开无线wifi网络在更新");
                                                    }
                                                }
                                            })
                                            .setNegativeButton(masterDowloadList.get(0).getUpdateLeft(), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }).create().show();
                                } else {
                                    new AlertDialog.Builder(SettingActivity.this)
                                            .setTitle(masterDowloadList.get(0).getUpdateTitle())
                                            .setMessage(updateMessage)
                                            .setPositiveButton(masterDowloadList.get(0).getUpdateRight(), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    if (NetworkUtil.isWifiConnected(SettingActivity.this)) {
                                                        dialog.dismiss();
                                                        downloadApk(masterDowloadList.get(0).getDowloadUrl());
                                                    } else {
                                                        DialogUtils.showToast(SettingActivity.this, "请您打开无线wifi网络在更新");
                                                    }
                                                }
                                            }).setCancelable(true).create().show();
                                }
                            }
                        }
                    }
                } else {
                    loadingDialog.dismiss();
                    return;
                }
            }
        }, params);
    }

}
