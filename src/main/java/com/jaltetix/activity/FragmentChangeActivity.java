/*
 * An activity class that adds nothing to AppCompatActivity.
 */
package com.jaltetix.activity;

import androidx.appcompat.app.AppCompatActivity;

public class FragmentChangeActivity extends AppCompatActivity {
}
