/*
 * Shows the about screen: a toolbar titled with the app name and set as the action bar, and the
 * about text, which takes the build's version name as a format argument of the about_text string.
 */
package com.melnorel.cyberpunkredencounter;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they find no views.
        setContentView(R.layout.activity_about);

        //Sett standard toolbar for aktiviteten
        Toolbar toolbar = findViewById(R.id.about_toolbar);
        toolbar.setTitle(getString(R.string.app_name));
        setSupportActionBar(toolbar);

        TextView aboutTextTv = findViewById(R.id.about_text_tv);
        aboutTextTv.setText(getString(R.string.about_text, BuildConfig.VERSION_NAME));
    }
}
