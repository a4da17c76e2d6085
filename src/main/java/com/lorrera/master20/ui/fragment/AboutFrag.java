/*
 * Shows an about screen whose video player is set up from the first entry of a video list fetched
 * from the service when the view is created. The request is tagged with this fragment so that
 * onDestroyView can cancel it by the same tag before the bound views are cleared.
 */
package com.lorrera.master20.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.okhttp.Request;
import com.bumptech.glide.Glide;
import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.bean.AboutWeVideoList;
import com.lorrera.master20.utils.DialogUtils;
import com.lorrera.master20.utils.OkHttpClientManager;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AboutFrag extends Fragment {
    private Unbinder binder;

    @BindView(R.id.videoplayer)
    JCVideoPlayerStandard videoplayer;

    @BindView(R.id.webview)
    WebView webview;

    /**
     * Sends phoneType=1 with the fragment as request tag, then fills the player from the response
     * only when the status is 0 and the list has at least one entry.
     */
    private void loadVideos() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("phoneType", "1");

        OkHttpClientManager.requestWithTag(this, "http://www.homeservice.example/svc/api/aboutour/aboutour", new OkHttpClientManager.ResultCallback<AboutWeVideoList>() {
            @Override
            public void onError(Request request, Exception exception) {
                Activity activity = getActivity();
                // getActivity() returns null once the fragment is detached, so the error toast is
                // skipped in that case instead of failing.
                if( activity != null ) Toast.makeText(activity, R.string.common_service_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(AboutWeVideoList aboutWeInfo) {
                // A status of 0 is treated as success. Any other status shows a failure toast,
                // while a transport error goes to onError instead.
                if(aboutWeInfo.getMsg().getStatus() == 0){
                    List<AboutWeVideoList.DataBean.VideoListBean> videoList = aboutWeInfo.getData().getVideoList();

                    if (videoList != null) {
                        // An empty or null list returns without calling setUp, so the player keeps
                        // whatever state it had before. Only index 0 is used even when more videos
                        // arrive.
                        if (videoList.size() == 0) return;
                        // the thumbnail load result is passed along as an extra setup argument
                        videoplayer.setUp(videoList.get(0).getVideoPath(), JCVideoPlayer.SCREEN_LAYOUT_NORMAL, videoList.get(0).getTitle(),
                                Glide.with(getActivity()).load(videoList.get(0).getVideoImg())
                                        .into(videoplayer.thumbImageView));
                    }
                }else{
                    DialogUtils.showToast(getActivity(),"下载数据失败");
                }
            }
        },params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the container's layout params are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.fragment_about_frag, null);
        binder = ButterKnife.bind(this, view);

        loadVideos();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // This uses the same tag, this fragment, that loadVideos passed to requestWithTag, and it
        // runs before unbind nulls videoplayer, which onSuccess writes to.
        OkHttpClientManager.cancelTag(this);

        if (binder != null) binder.unbind();
    }
}
