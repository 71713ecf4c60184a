/*
 * Shows the private-content layout as a whole activity; callers start it through launch.
 */
package com.jaltetix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.jaltetix.R;

/**
 * Tells a user without access to the private content that access is denied.
 */
public class PrivateContentActivity extends AppCompatActivity {

    /**
     * Starts the activity from the given one with an explicit intent and no extras.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, PrivateContentActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.private_content_layout);
    }
}
