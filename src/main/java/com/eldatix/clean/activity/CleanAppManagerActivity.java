package com.eldatix.clean.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.mc.clean.R;

/**
 * The app manager screen, opened only: a plain page showing its title (the manifest label).
 */
public class CleanAppManagerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_title);
        ((TextView) findViewById(R.id.tv_plain_title)).setText(getTitle());
    }
}
