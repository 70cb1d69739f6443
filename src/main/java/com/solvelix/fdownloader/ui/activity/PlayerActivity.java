/*
 * Builds a VideoView in code with playback controls, makes it the whole content and starts the
 * file named by the "path" extra, as FragmentMedia passes it.
 */
package com.solvelix.fdownloader.ui.activity;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.donkihote.ilanguage.language.base.LBaseSupportActivity;

/**
 * Plays a saved video, given by its "path".
 */
public class PlayerActivity extends LBaseSupportActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        videoView.setMediaController(new MediaController(this));
        setContentView(videoView);
        videoView.setVideoPath(getIntent().getStringExtra("path"));
        videoView.start();
    }
}
