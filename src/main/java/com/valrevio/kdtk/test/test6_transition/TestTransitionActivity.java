/*
 * Shows a screen for trying out view animations: one handler opens this activity class again from
 * the current one, and another shows a short toast and plays an animation resource on the card
 * view.
 */
package com.valrevio.kdtk.test.test6_transition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.valrevio.kdtk.R;

public class TestTransitionActivity extends AppCompatActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, TestTransitionActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_test_transition);
    }

    public void openTestTransActivity(View view) {

        // Launches this same activity class again from the current one, so the screen transition
        // can be watched on every press.
        TestTransitionActivity.start(this);
    }

    public void onCardClick(View view) {
        Toast.makeText(this, "anim", Toast.LENGTH_SHORT).show();
        // The animation resource is loaded again on each click and runs only on the card view, so
        // the rest of the screen stays still.
        findViewById(R.id.ac_test_transition_card).startAnimation(
                AnimationUtils.loadAnimation(this, R.anim.activity_open_exit)
        );
    }
}
