/*
 * An activity class with no members beyond those of AppCompatActivity.
 */
package com.jaltetix.activity;

import androidx.appcompat.app.AppCompatActivity;

public class MagazineViewerActivity extends AppCompatActivity {
}
