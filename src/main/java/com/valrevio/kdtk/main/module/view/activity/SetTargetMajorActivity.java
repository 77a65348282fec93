/*
 * Hosts a MajorIndexBarFragment in its content container and hands the major chosen there back to
 * the caller. Whoever selects a major calls setResultAndFinish, which sets RESULT_OK and closes
 * the screen.
 */
package com.valrevio.kdtk.main.module.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.model.ApplyCollegeMajor;
import com.valrevio.kdtk.main.module.contract.SetTargetMajorContract;
import com.valrevio.kdtk.main.module.presenter.SetTargetMajorPresenter;
import com.valrevio.kdtk.main.module.view.fragment.MajorIndexBarFragment;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

/**
 * <设置目标专业>
 */
public class SetTargetMajorActivity extends AppMvpActivity<SetTargetMajorContract.Presenter>
        implements SetTargetMajorContract.View
{
    public static final String COLLEGECODE = "collegeCode";
    /**
     * The college code and type are put into the launch Intent under these keys; this class itself
     * never reads them back.
     */
    public static final String TYPE ="type_";
    public static final int MAJOR_REQUEST_CODE =1003;
    public static void start(Context context,String collegeCode,int type){
        Intent starter = new Intent(context, SetTargetMajorActivity.class);
        starter.putExtra(COLLEGECODE,collegeCode);
        starter.putExtra(TYPE,type);
        context.startActivity(starter);
    }

    /**
     * Unlike start, this launch path sets no TYPE extra.
     */
    public static void startForResult(Activity context,String collecode,int requestCode){
        Intent starter = new Intent(context, SetTargetMajorActivity.class);
        starter.putExtra(COLLEGECODE,collecode);
        context.startActivityForResult(starter,requestCode);
    }

    @Override
    protected  void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_set_target_major);
        initFragment();
    }

    private void initFragment() {
        // Looking the fragment up by tag first avoids adding a second copy when the fragment
        // manager has already restored one after recreation.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(MajorIndexBarFragment.class.getName());
        if (fragment==null){
            fragment= MajorIndexBarFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.activity_subject_index_content, fragment,
                    MajorIndexBarFragment.class.getName()).commit();
        }
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public SetTargetMajorContract.Presenter createPresenter() {
        return new SetTargetMajorPresenter();
    }
    /**
     * The chosen major is returned under the "ApplyCollegeMajor" key, so the caller must read it
     * back with that exact string; putExtra compiles here only because ApplyCollegeMajor is
     * Parcelable or Serializable.
     */
    public void setResultAndFinish(ApplyCollegeMajor applyCollegeMajor) {
        Intent intent=new Intent();
        intent.putExtra("ApplyCollegeMajor",applyCollegeMajor);
        setResult(RESULT_OK,intent);
        finish();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
