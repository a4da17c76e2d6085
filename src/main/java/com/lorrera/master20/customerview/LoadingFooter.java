/*
 * Footer view for a paged list, with four states. setState records the state and updates the
 * footer's visibility, the progress spinner and the text. getState returns the last state set.
 */
package com.lorrera.master20.customerview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.ylserviceapp.R;

/**
 * Footer row of a paged list: hidden while Normal, else a progress and/or a text per state.
 */
public class LoadingFooter extends RelativeLayout {

    public enum State {
        Normal, TheEnd, Loading, NetWorkError
    }

    private State state = State.Normal;
    private ProgressBar loadingProgress;
    private TextView loadingText;

    public LoadingFooter(Context context) {
        super(context);
        // Inflates the footer layout into this view itself, then finds the progress bar and the
        // text. setState needs both found before it runs.
        inflate(context, R.layout.layout_loading_footer, this);
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        loadingProgress = (ProgressBar) findViewById(R.id.loading_progress);
        loadingText = (TextView) findViewById(R.id.loading_text);
        // Starting in Normal keeps the footer hidden until another state is set.
        setState(State.Normal);
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        switch (state) {
            case Normal:
                // Normal hides the whole footer but leaves the children as they were. Each visible
                // state sets the spinner and text again.
                setVisibility(GONE);
                break;
            case Loading:
                setVisibility(VISIBLE);
                loadingProgress.setVisibility(VISIBLE);
                loadingText.setText("加载中...");
                break;
            case TheEnd:
                setVisibility(VISIBLE);
                // TheEnd and NetWorkError hide the spinner and show only their text.
                loadingProgress.setVisibility(GONE);
                loadingText.setText("已经到底了");
                break;
            case NetWorkError:
                setVisibility(VISIBLE);
                loadingProgress.setVisibility(GONE);
                loadingText.setText("网络不给力，点击重试");
                break;
        }
    }
}
