package com.da.config.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.da.config.view.MediaView;
import com.foldlauncher.launcher.R;

import app.launcher.tasks.ActionTask;
import recommend.RecommendApp;

/**
 * One recommended app (extra "recommend_app"): its name, its media and a button that opens it or
 * its store page (ActionTask 13). The media file, once fetched, is shown by ActionTask 14.
 */
public class AppRecommendActivity extends Activity {
    public static final String EXTRA_RECOMMEND_APP = "recommend_app";

    public RecommendApp recommendApp;
    public MediaView mediaView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_recommend);
        recommendApp = (RecommendApp) getIntent().getSerializableExtra(EXTRA_RECOMMEND_APP);
        if (recommendApp == null) {
            finish();
            return;
        }
        mediaView = (MediaView) findViewById(R.id.recommend_media);
        ((TextView) findViewById(R.id.recommend_name)).setText(recommendApp.name);
        Button open = (Button) findViewById(R.id.recommend_open);
        open.setOnClickListener((View v) -> new ActionTask(13, getApplicationContext(), this).run());
    }
}
