/*
 * Shows the static ac_scrollview layout. It has no start helper, so callers build the Intent
 * themselves.
 */
package com.valrevio.kdtk.test.test1_index;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valrevio.kdtk.R;

public class TestScrollViewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_scrollview);
    }
}
