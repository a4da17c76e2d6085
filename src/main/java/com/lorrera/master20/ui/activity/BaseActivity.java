/*
 * Keeps ActivityStack in step with each subclass's lifetime: the activity is added once it is
 * created and removed when it is destroyed.
 */
package com.lorrera.master20.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lorrera.master20.utils.ActivityStack;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Removal comes before super.onDestroy().
        ActivityStack.removeActivity(this);
        super.onDestroy();
    }
}
