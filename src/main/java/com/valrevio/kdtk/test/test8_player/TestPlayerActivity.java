/*
 * Shows a player screen whose media URL arrives as an intent extra set by start. onCreate looks up
 * the root and the video container and binds the fullscreen toggle button, then refresh reads the
 * URL, falls back to a built-in address when none was given, and only logs and toasts it. The
 * toggle switches between immersive landscape, where the container fills its parent, and normal
 * portrait, where it keeps full width but wraps its height.
 */
package com.valrevio.kdtk.test.test8_player;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.util.UiUtils;

public class TestPlayerActivity extends AppCompatActivity {

    private ViewGroup rootView;
    private ConstraintLayout clVideo;

    /**
     * Callers pass the media URL here; it is stored under KEY_MEDIA_URL and read back in refresh.
     */
    public static void start(Context context, String url) {
        Intent starter = new Intent(context, TestPlayerActivity.class);
        starter.putExtra(KEY_MEDIA_URL, url);
        context.startActivity(starter);
    }

    private static final String KEY_MEDIA_URL = "media_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_test_player);

        rootView = (ViewGroup) findViewById(R.id.ac_test_player);
        clVideo = (ConstraintLayout) findViewById(R.id.ac_test_player_cl_video_container);

        View vFullscreen = findViewById(R.id.ac_test_player_tv_toggle_fullscreen);
        vFullscreen.setOnClickListener(v -> toggleFullscreen());
        refresh();
    }

    private void refresh() {
        String url = getIntent().getStringExtra(KEY_MEDIA_URL);
        // TextUtils.isEmpty is true for both null and an empty string, so a launch with no extra
        // or with an empty one uses the fallback address.
        if (TextUtils.isEmpty(url)) {
            url = "http://video.example/Zmlyc3R2b2RiOm9jZWFucy0xLm1wNA==_q00000001.m3u8";
        }
        Log.e("TAG", "======refresh===url " + url);
        Toast.makeText(this, "Playing: " + url, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void toggleFullscreen() {

        // The current immersive state decides the direction, so each click reverses the previous
        // one.
        if (UiUtils.isImmersiveMode(this)) {
            UiUtils.toggleImmersiveMode(this, false);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with height sized to the
            // content in portrait.
            clVideo.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));

            ConstraintSet set = new ConstraintSet();
            set.applyTo(clVideo);

        } else {
            UiUtils.toggleImmersiveMode(this, true);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // Both dimensions are MATCH_PARENT, so the video container takes the whole landscape
            // screen.
            clVideo.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
            ConstraintSet set = new ConstraintSet();
            set.applyTo(clVideo);
        }
    }
}
