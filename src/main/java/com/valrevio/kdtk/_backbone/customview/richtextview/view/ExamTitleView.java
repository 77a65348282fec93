/*
 * Abstract title bar for a question screen that inflates its layout into itself, reports taps on
 * the answer image to a listener with the value 1, and shows an elapsed-time counter. setTimer
 * sets the starting milliseconds, and startTimer adds one second per tick on a background Timer
 * and writes mm:ss on the UI thread. cancelTimer stops and drops the timer, so a later startTimer
 * builds a new one.
 */
package com.valrevio.kdtk._backbone.customview.richtextview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.question.inter.OnClickPostionListener;

import java.util.Timer;
import java.util.TimerTask;

public abstract class ExamTitleView extends LinearLayout{
    private ImageView img_answer;
    private TextView tv_time;
    private TextView tv_postion_desc;

    public void setTimer(int timer) {
        time_start = timer;
    }

    /**
     * Elapsed time in milliseconds, incremented only by the runnable posted to the UI thread.
     */
    private int time_start;
    private OnClickPostionListener onClickPostionListener;
    public void setOnClickPostionListener(OnClickPostionListener onClickPostionListener) {
        this.onClickPostionListener = onClickPostionListener;
    }

    public ExamTitleView(Context context) {
        super(context);
        initView(context);
    }

    public ExamTitleView(Context context,AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context){
        // Inflating with this as root attaches the layout's views to this LinearLayout, so the
        // lookups below find them.
        View view =  LayoutInflater.from(context).inflate(R.layout.title_exercise_question_custom,this);
        img_answer = (ImageView) view.findViewById(R.id.img_answer);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_postion_desc = (TextView) view.findViewById(R.id.tv_postion_desc);
        img_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(onClickPostionListener!=null){
                    onClickPostionListener.onClickPostionListener(1);
                }
            }
        });
    }
    public TextView getTimerText(){
        return tv_time;
    }

    public void setPostionDesc(String desc){
        tv_postion_desc.setText(desc);
    }

    private Timer timer;
    private TimerTask timerTask ;

    public void startTimer(){
        if(timerTask != null)
            return;
        if(timer == null)
        timer = new Timer();
        if(timerTask == null)
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's thread, so the update is posted to the text
                // view to run on the UI thread.
                getTimerText().post(new Runnable() {
                    @Override
                    public void run() {
                        // The delay is 0, so the first tick comes at once and already adds a
                        // second. 125000 ms shows 02:05, and minutes are not split into hours, so
                        // 3600000 shows 60:00.
                        time_start +=1000;
                        String usedTimeStr = String.format("%02d:%02d", time_start / 60000, time_start / 1000 % 60);
                        getTimerText().setText(usedTimeStr);
                    }
                });
            }
        };
        if(timer!=null&&timerTask!=null){
            // A TimerTask can be scheduled only once. Calling startTimer again without cancelTimer
            // returns early above and leaves the running task as it is.
            timer.schedule(timerTask,0,1000);
        }
    }
    public void cancelTimer(){
        if(timer!=null){
            timer.cancel();
            // A cancelled Timer cannot schedule again, so both references are cleared for
            // startTimer to recreate them.
            timer = null;
        }
        if(timerTask!=null){
            timerTask.cancel();
            timerTask = null;
        }
    }
}
