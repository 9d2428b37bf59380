/*
 * Reads the video's id, YouTube id and title from the starting intent's extras, titles the action
 * bar with that title, then loads YouTube's embed page for the id into the layout's WebView with
 * JavaScript switched on.
 */
package com.velnotix.koleksiceritalawak;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

/**
 * Plays one video, named by its YouTube id, in YouTube's embedded player.
 */
public class ViewVideoActivity extends AppCompatActivity {

    private int video_id;
    private String youtube_id;
    private String video_title;

    private ActionBar actbar;

    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewvideo_activity);

        // Needs the extras set by VideoListActivity.
        Bundle extras = getIntent().getExtras();
        video_id = extras.getInt("video_id");
        youtube_id = extras.getString("youtube_id");
        video_title = extras.getString("video_title");

        // Runs only after the extras are read, because setupActionBar titles the bar from
        // video_title.
        setupActionBar();

        WebView video = findViewById(R.id.video);
        video.getSettings().setJavaScriptEnabled(true);
        video.loadUrl("https://www.youtube.com/embed/" + youtube_id);
    }

    private void setupActionBar() {
        actbar = getSupportActionBar();
        actbar.setTitle(video_title);
    }
}
