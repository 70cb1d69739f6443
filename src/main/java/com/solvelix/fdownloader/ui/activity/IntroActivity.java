package com.solvelix.fdownloader.ui.activity;

import android.os.Bundle;

import com.donkihote.ilanguage.language.base.LBaseSupportActivity;
import com.solvelix.fdownloader.R;

/**
 * Tells how the app is used; its button closes it.
 */
public class IntroActivity extends LBaseSupportActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        // The close button only finishes this activity; it sets no result.
        findViewById(R.id.close).setOnClickListener(v -> finish());
    }
}
