/*
 * Shows a five-step correction progress screen: a rounded progress bar, a frame animation and five
 * icon/label pairs that light up according to a progress value. onCreate inflates the layout,
 * binds the views in initView (which also starts the animation), sets the title, pushes the fixed
 * progress into the bar and then passes the same value to judgeShow. judgeShow first turns all
 * five steps gray through initStateView and then colors the steps reached in the value's 20-point
 * band. The back area stops the animation and finishes the activity.
 */
package com.valrevio.kdtk.main.body.question.compostion.correct;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.question.view.RoundedRectProgressBar;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

public class CorrectCompostionActivity extends AppMvpActivity<CorrectCompostionContract.Presenter> implements CorrectCompostionContract.View, View.OnClickListener {
    private static final String TAG = CorrectCompostionActivity.class.getSimpleName();
    /**
     * Icons for the five steps; imgAnim holds the frame animation in its background.
     */
    private ImageView imgOne, imgTwo, imgThree, imgFour, imgFive,imgAnim;
    private TextView tvTitle,tvOne,tvTwo,tvThree,tvFour,tvFive;
    private RoundedRectProgressBar roundedRectProgressBar;
    private RelativeLayout rlLeftBack;
    private Button btnBackstage;
    /**
     * Taken from imgAnim's background in initView; it is started there and stopped only when the
     * back area is clicked.
     */
    private AnimationDrawable animationDrawable;
    /**
     * 进度条当前值
     */
    private int progress=56;

    /**
     * Opens the screen with an Intent that carries no extras, so the progress shown comes only
     * from the field value.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, CorrectCompostionActivity.class);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_correct_compostion);
        initView();
        // Runs after initView because tvTitle is only assigned there.
        tvTitle.setText("批改");
        roundedRectProgressBar.setProgress(progress);
        // With the field value 56, judgeShow takes the 40 to 59 branch and highlights steps one to
        // three.
        judgeShow(progress);
    }

    /**
     * Each lookup casts to the view type that the layout must declare under that id; a mismatch
     * throws ClassCastException here.
     */
    private void initView(){
        rlLeftBack=(RelativeLayout) findViewById(R.id.rl_left_back);
        tvTitle=(TextView)findViewById(R.id.tv_title);
        imgOne=(ImageView)findViewById(R.id.img_01);
        tvOne=(TextView) findViewById(R.id.tv_01);
        imgAnim=(ImageView)findViewById(R.id.img);
        imgTwo=(ImageView)findViewById(R.id.img_02);
        tvTwo=(TextView) findViewById(R.id.tv_02);
        imgThree=(ImageView)findViewById(R.id.img_03);
        tvThree=(TextView) findViewById(R.id.tv_03);
        imgFour=(ImageView)findViewById(R.id.img_04);
        tvFour=(TextView) findViewById(R.id.tv_04);
        imgFive=(ImageView)findViewById(R.id.img_05);
        tvFive=(TextView) findViewById(R.id.tv_05);
        roundedRectProgressBar=(RoundedRectProgressBar)findViewById(R.id.progress_bar);
        btnBackstage=(Button)findViewById(R.id.btn_goback);
        // The imgAnim background in the layout must be an AnimationDrawable; a different drawable
        // fails this cast, and a missing one makes start throw NullPointerException.
        animationDrawable = (AnimationDrawable) (imgAnim.getBackground());
        animationDrawable.start();
        rlLeftBack.setOnClickListener(this);
        btnBackstage.setOnClickListener(this);
    }

    @Override
    public CorrectCompostionContract.Presenter createPresenter() {
        return new CorrectCompostionPresenter();
    }

    /**
     * Reports the click to VdsAgent first. Only rl_left_back is acted on; every other id falls to
     * default and does nothing.
     */
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.rl_left_back:
                // Stops the frame animation before the activity closes.
                animationDrawable.stop();
                finish();
                break;
                default:
                    break;
        }
    }
    /**
     * Highlights steps cumulatively in 20-point bands: 0 to 19 lights step one, 20 to 39 steps one
     * and two, and so on up to all five for 80 to 100. Odd steps use the done icon and even steps
     * the up icon. A value below 0 or above 100 matches no branch, so the views keep their
     * previous state and are not reset.
     */
    public void judgeShow(int progress){
        if (progress>=0&&progress<20)
        {
            // Resetting first means that a lower value passed after a higher one clears the steps
            // that the earlier call lit.
            initStateView();
            imgOne.setBackgroundResource(R.drawable.img_shenpi_done_bule);
            tvOne.setTextColor(getResources().getColor(R.color.colorPrimary));
        }else if (progress>=20&&progress<40){
            initStateView();
            imgOne.setBackgroundResource(R.drawable.img_shenpi_done_bule);
            tvOne.setTextColor(getResources().getColor(R.color.colorPrimary));
            imgTwo.setBackgroundResource(R.drawable.img_shenpi_up_blue);
            tvTwo.setTextColor(getResources().getColor(R.color.colorPrimary));
        }else if (progress>=40&&progress<60){
            initStateView();
            imgOne.setBackgroundResource(R.drawable.img_shenpi_done_bule);
            tvOne.setTextColor(getResources().getColor(R.color.colorPrimary));
            imgTwo.setBackgroundResource(R.drawable.img_shenpi_up_blue);
            tvTwo.setTextColor(getResources().getColor(R.color.colorPrimary));
            imgThree.setBackgroundResource(R.drawable.img_shenpi_done_bule);
            tvThree.setTextColor(getResources().getColor(R.color.colorPrimary));
        }else if (progress>=60&&progress<80){
            initStateView();
            imgOne.setBackgroundResource(R.drawable.img_shenpi_done_bule);
            tvOne.setTextColor(getResources().getColor(R.color.colorPrimary));
            imgTwo.setBackgroundResource(R.drawable.img_shenpi_up_blue);
            tvTwo.setTextColor(getResources().getColor(R.color.colorPrimary));
            imgThree.setBackgroundResource(R.drawable.img_shenpi_done_bule);
            tvThree.setTextColor(getResources().getColor(R.color.colorPrimary));
            imgFour.setBackgroundResource(R.drawable.img_shenpi_up_blue);
            tvFour.setTextColor(getResources().getColor(R.color.colorPrimary));
        }else if (progress>=80&&progress<=100){
            initStateView();
            imgOne.setBackgroundResource(R.drawable.img_shenpi_done_bule);
            tvOne.setTextColor(getResources().getColor(R.color.colorPrimary));
            imgTwo.setBackgroundResource(R.drawable.img_shenpi_up_blue);
            tvTwo.setTextColor(getResources().getColor(R.color.colorPrimary));
            imgThree.setBackgroundResource(R.drawable.img_shenpi_done_bule);
            tvThree.setTextColor(getResources().getColor(R.color.colorPrimary));
            imgFour.setBackgroundResource(R.drawable.img_shenpi_up_blue);
            tvFour.setTextColor(getResources().getColor(R.color.colorPrimary));
            imgFive.setBackgroundResource(R.drawable.img_shenpi_done_bule);
            tvFive.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * Puts every step back to its gray icon and Gainsboro label color, keeping the same done/up
     * icon pattern that judgeShow uses when it colors the steps.
     */
    public void initStateView(){
        imgOne.setBackgroundResource(R.drawable.img_shenpi_done_gray);
        tvOne.setTextColor(getResources().getColor(R.color.appGainsboro));
        imgTwo.setBackgroundResource(R.drawable.img_shenpi_up_gray);
        tvTwo.setTextColor(getResources().getColor(R.color.appGainsboro));
        imgThree.setBackgroundResource(R.drawable.img_shenpi_done_gray);
        tvThree.setTextColor(getResources().getColor(R.color.appGainsboro));
        imgFour.setBackgroundResource(R.drawable.img_shenpi_up_gray);
        tvFour.setTextColor(getResources().getColor(R.color.appGainsboro));
        imgFive.setBackgroundResource(R.drawable.img_shenpi_done_gray);
        tvFive.setTextColor(getResources().getColor(R.color.appGainsboro));
    }
}
