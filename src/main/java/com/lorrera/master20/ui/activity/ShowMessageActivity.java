/*
 * Shows the message passed in the starting Intent and closes the whole app process when its button
 * is pressed.
 */
package com.lorrera.master20.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.ylserviceapp.R;

public class ShowMessageActivity extends BaseToolbarActivity {
    @BindView(R.id.activity_showmessage_message)
    TextView activityShowmessageMessage;
    @BindView(R.id.activity_showmessage_tuichu)
    Button activityShowmessageTuichu;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showmessage);
        // Binding must come after setContentView, since the views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // getStringExtra returns null when the starting Intent has no 'message' extra.
        String message = intent.getStringExtra("message");
        activityShowmessageMessage.setText(message);
    }


    @OnClick(R.id.activity_showmessage_tuichu)
    public void onClick() {
        finish();
        // After finish is requested, System.exit ends the whole process rather than only this
        // screen.
        System.exit(0);
    }
}
