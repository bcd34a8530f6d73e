/*
 * Hosts SettingsFragment as the whole content of the screen.
 */
package com.alnovio.metaldetector;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Description:设置界面，承载 SettingsFragment
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the existing fragment, so a new one is
        // added only on a first start and duplicates are not stacked.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment())
                    .commit();
        }
    }
}
