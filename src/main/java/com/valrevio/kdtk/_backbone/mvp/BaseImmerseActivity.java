package com.valrevio.kdtk._backbone.mvp;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of screens without a presenter that set up their ImmersionBar themselves
 * (RegisterSuccessActivity).
 */
public abstract class BaseImmerseActivity extends AppCompatActivity {
}
