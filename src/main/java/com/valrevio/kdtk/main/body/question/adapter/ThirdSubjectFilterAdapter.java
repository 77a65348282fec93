/*
 * Binds a list of StudyModule records to RecyclerView rows, each inflated from
 * item_main_third_subject. onBindViewHolder passes the module at a position to its ViewHolder,
 * whose bind sets the title and then picks a layout method: judgeByTypeTrue when the AuthInfo
 * reports authorized, otherwise judgeType followed by judgeByTypeFalse. Both paths replace type
 * codes 0 and 1 with the module's directoryType, then switch on the resulting code to set panel
 * and icon visibility, the progress circle and the row background; the unauthorized path also
 * switches on unlockMode. The adapter and its holders share only the list reference and the click
 * listener given to each holder at creation.
 */
package com.valrevio.kdtk.main.body.question.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.ClickableViewHolder;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.main.body.question.view.CircleProgressView;
import com.valrevio.kdtk.main.model.AuthInfo;
import com.valrevio.kdtk.main.model.StudyModule;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows are read by position straight from the stored list, and neither setter calls a notify
 * method. After replacing the list or changing it in place, the caller must tell RecyclerView
 * itself, or the shown rows and item count stay out of step with the data.
 */
public class ThirdSubjectFilterAdapter extends RecyclerView.Adapter<ThirdSubjectFilterAdapter.ViewHolder> {

    /**
     * Starts as an empty list so getItemCount returns 0, rather than throwing, if the adapter is
     * attached before any data is set.
     */
    private List<StudyModule> subjectThirdFilterLists = new ArrayList<>();

    /**
     * Read only in onCreateViewHolder, which passes it into each new ViewHolder. A holder keeps
     * the listener it was built with, so a later setListener reaches only rows created after that
     * call.
     */
    private OnRecyclerItemClickListener listener;

    public void setSubjectThirdFilterLists(List<StudyModule> subjectThirdFilterLists) {
        // Keeps the caller's list object itself, with no copy, so later edits to that list show up
        // on the next bind. Passing null would make getItemCount throw a NullPointerException.
        this.subjectThirdFilterLists = subjectThirdFilterLists;
    }

    public void setListener(OnRecyclerItemClickListener listener) {
        // Holders already created keep their old listener, so call this before the first rows are
        // laid out.
        this.listener = listener;
    }

    @Override
    public ThirdSubjectFilterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the parent's layout params apply while RecyclerView attaches
        // the row itself. viewType is ignored, so every row uses the same layout and the same
        // holder class.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_third_subject, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(ThirdSubjectFilterAdapter.ViewHolder holder, int position) {
        // RecyclerView supplies a position in the range 0 to getItemCount() minus 1. Because bind
        // reads the list directly, a list that shrank without a notify can make this get throw
        // IndexOutOfBoundsException.
        holder.bind(subjectThirdFilterLists.get(position));
    }

    @Override
    public int getItemCount() {
        // The size of whatever list was last set, so the count follows in-place edits to that
        // list.
        return subjectThirdFilterLists.size();
    }

    /**
     * Static, so it holds no reference to the adapter; all it needs comes in through the
     * constructor. The views are looked up once here and then rewritten on every bind as the
     * holder is recycled.
     */
    static final class ViewHolder extends ClickableViewHolder {
        private TextView tv_date, tv_title;
        private LinearLayout ll_backround;
        private ImageView img_lock_pay;
        /**
         * rl_date is made visible in each branch that writes text into tv_date and hidden in most
         * branches that do not.
         */
        private RelativeLayout rl_left, rl_right, rl_date;
        private CircleProgressView circleProgressView;

        /**
         * The listener goes to the ClickableViewHolder base through super before the view lookups,
         * and the click hookup runs only after all views are found.
         */
        public ViewHolder(View itemView, OnRecyclerItemClickListener listener) {
            super(itemView, listener);
            ll_backround = (LinearLayout) itemView.findViewById(R.id.ll_backround);
            rl_left = (RelativeLayout) itemView.findViewById(R.id.rl_left);
            img_lock_pay = (ImageView) itemView.findViewById(R.id.img_lock_pay);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            rl_date = (RelativeLayout) itemView.findViewById(R.id.rl_date);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            circleProgressView = (CircleProgressView) itemView.findViewById(R.id.pregressView);
            rl_right = (RelativeLayout) itemView.findViewById(R.id.rl_right);
            setOnItemViewClickListener();
        }

        void bind(StudyModule moduleExam) {
            // The title is set on every bind before any type or auth check, so it is updated even
            // when a later switch falls to default.
            tv_title.setText(moduleExam.getName());
            // getAuth may return null. Both a null AuthInfo and one whose isAuthorized() is false
            // go through judgeType, so only an AuthInfo with isAuthorized() true reaches the
            // authorized layout.
            AuthInfo authInfo = moduleExam.getAuth();
            if (authInfo == null) {   // 没有授权信息时按未授权显示
                judgeType(moduleExam);
            } else {
                if(authInfo.isAuthorized()){
                    if (moduleExam.getType() == 0 || moduleExam.getType() == 1) {  // 类型0和1按directoryType显示
                        // Example: a module with type 1 and directoryType 2 is drawn by case 2 of
                        // judgeByTypeTrue, while a module with type 3 is drawn by case 3 whatever
                        // its directoryType is.
                        judgeByTypeTrue(moduleExam, moduleExam.getDirectoryType());
                    } else {
                        judgeByTypeTrue(moduleExam, moduleExam.getType());
                    }
                }else{
                    judgeType(moduleExam);
                }

            }
        }

        /**
         *  有权限的判断
         */

        public void judgeByTypeTrue(StudyModule moduleExam, int type) {
            // The authorized layout never reads unlockMode, so no lock, share or date state
            // appears here. Every listed case sets the visibility of rl_left, rl_right, the
            // progress circle, img_lock_pay and rl_date, and also sets the background. Type 8 and
            // any value not listed reach default, which sets nothing.
            int totalNum, rightNum;
            switch (type) {
                case 0:
                    rl_left.setVisibility(View.GONE);
                    rl_right.setVisibility(View.VISIBLE);
                    circleProgressView.setVisibility(View.VISIBLE);
                    // The progress value is exerciseCount over itemCount times 100, cut to a whole
                    // number. For example, 3 of 8 gives 37, and 1 of 3 gives 33.
                    totalNum = moduleExam.getItemCount();
                    rightNum = moduleExam.getExerciseCount();
                    // When itemCount is 0, float division gives Infinity for a positive count, and
                    // casting that to int yields Integer.MAX_VALUE. This guard forces 0 in that
                    // case, and also when nothing is done yet. Another trace: 2 of 3 gives
                    // 0.6666667 times 100, which is 66.66667, cut to 66.
                    if (rightNum == 0 || totalNum == 0) {
                        circleProgressView.setProgress(0);
                    } else {
                        circleProgressView.setProgress((int) ((float) rightNum / (float) totalNum * 100));
                    }

                    ll_backround.setBackgroundResource(R.drawable.wjj_open);
                    img_lock_pay.setVisibility(View.GONE);
                    rl_date.setVisibility(View.GONE);
                    break;
                // Same as case 0, progress included. Type codes 0 and 1 only reach here after bind
                // has swapped in directoryType.
                case 1:
                    rl_left.setVisibility(View.GONE);
                    rl_right.setVisibility(View.VISIBLE);
                    circleProgressView.setVisibility(View.VISIBLE);
                    totalNum = moduleExam.getItemCount();
                    rightNum = moduleExam.getExerciseCount();
                    if (rightNum == 0 || totalNum == 0) {
                        circleProgressView.setProgress(0);
                    } else {
                        circleProgressView.setProgress((int) ((float) rightNum / (float) totalNum * 100));

                    }
                    ll_backround.setBackgroundResource(R.drawable.wjj_open);
                    img_lock_pay.setVisibility(View.GONE);
                    rl_date.setVisibility(View.GONE);
                    break;
                // Both side panels are shown, but there is no progress circle, no icon and no
                // date.
                case 2:
                    rl_left.setVisibility(View.VISIBLE);
                    rl_right.setVisibility(View.VISIBLE);
                    circleProgressView.setVisibility(View.GONE);
                    ll_backround.setBackgroundResource(R.drawable.zsd_open);
                    img_lock_pay.setVisibility(View.GONE);
                    rl_date.setVisibility(View.GONE);
                    break;

                // Only img_lock_pay is shown, with ic_xieti as its background, on top of
                // shiti_open; both side panels are hidden.
                case 3:
                    rl_left.setVisibility(View.GONE);
                    rl_right.setVisibility(View.GONE);
                    circleProgressView.setVisibility(View.GONE);
                    ll_backround.setBackgroundResource(R.drawable.shiti_open);
                    img_lock_pay.setVisibility(View.VISIBLE);
                    img_lock_pay.setBackgroundResource(R.drawable.ic_xieti);
                    rl_date.setVisibility(View.GONE);
                    break;
                // Differs from case 3 only in leaving rl_right visible.
                case 4:
                    rl_left.setVisibility(View.GONE);
                    rl_right.setVisibility(View.VISIBLE);
                    circleProgressView.setVisibility(View.GONE);
                    ll_backround.setBackgroundResource(R.drawable.shiti_open);
                    img_lock_pay.setVisibility(View.VISIBLE);
                    img_lock_pay.setBackgroundResource(R.drawable.ic_xieti);
                    rl_date.setVisibility(View.GONE);
                    break;

                // Cases 6 and 7 are identical: both side panels are hidden, with ic_fwb as the
                // background and ic_fwb_eye on img_lock_pay.
                case 6:
                    rl_left.setVisibility(View.GONE);
                    rl_right.setVisibility(View.GONE);
                    circleProgressView.setVisibility(View.GONE);
                    ll_backround.setBackgroundResource(R.drawable.ic_fwb);
                    img_lock_pay.setVisibility(View.VISIBLE);
                    img_lock_pay.setBackgroundResource(R.drawable.ic_fwb_eye);
                    rl_date.setVisibility(View.GONE);
                    break;
                case 7:
                    rl_left.setVisibility(View.GONE);
                    rl_right.setVisibility(View.GONE);
                    circleProgressView.setVisibility(View.GONE);
                    ll_backround.setBackgroundResource(R.drawable.ic_fwb);
                    img_lock_pay.setVisibility(View.VISIBLE);
                    img_lock_pay.setBackgroundResource(R.drawable.ic_fwb_eye);
                    rl_date.setVisibility(View.GONE);
                    break;
                // Listed after 7, but switch order has no effect. Shows the same panels as case 2,
                // with bj_open instead of zsd_open.
                case 5:
                    rl_left.setVisibility(View.VISIBLE);
                    rl_right.setVisibility(View.VISIBLE);
                    ll_backround.setBackgroundResource(R.drawable.bj_open);
                    circleProgressView.setVisibility(View.GONE);
                    img_lock_pay.setVisibility(View.GONE);
                    rl_date.setVisibility(View.GONE);
                    break;
                // Cases 9 and 10 differ only in background; every other view is hidden, as in the
                // unauthorized layout for these codes.
                case 9:
                    rl_left.setVisibility(View.GONE);
                    rl_right.setVisibility(View.GONE);
                    circleProgressView.setVisibility(View.GONE);
                    ll_backround.setBackgroundResource(R.drawable.ic_index_znlx);
                    img_lock_pay.setVisibility(View.GONE);
                    rl_date.setVisibility(View.GONE);
                    break;
                case 10:
                    rl_left.setVisibility(View.GONE);
                    rl_right.setVisibility(View.GONE);
                    circleProgressView.setVisibility(View.GONE);
                    ll_backround.setBackgroundResource(R.drawable.ic_index_qhlix);
                    img_lock_pay.setVisibility(View.GONE);
                    rl_date.setVisibility(View.GONE);
                    break;
                // Type 8 and any unlisted code land here, and no view is touched.
                default:
                    break;

            }

        }

        /**
         * Applies the same 0 and 1 to directoryType swap as the authorized branch of bind, so both
         * paths read the same code for a given module. It is called both when auth is null and
         * when it is not authorized.
         */
        public void judgeType(StudyModule moduleExam) {
            if (moduleExam.getType() == 0 || moduleExam.getType() == 1) {
                judgeByTypeFalse(moduleExam, moduleExam.getDirectoryType());
            } else {
                judgeByTypeFalse(moduleExam, moduleExam.getType());
            }
        }

        /**
         *  拿到没有权限的类型判断之后显示什么效果，
         */


        public void judgeByTypeFalse(StudyModule moduleExam, int type) {
            // unlockMode is read once and then used by the inner switches. Each type case sets the
            // side panels first, then the inner switch sets the background, icon and date. Across
            // types, mode 0 gives the open look, mode 1 a fixed text in tv_date, mode 2
            // ic_share_icon, mode 3 ic_ys, and mode 4 a formatted unlock date. Modes outside 0 to
            // 4 leave everything except the panels set by the outer case unchanged.
            int unlockMode = moduleExam.getUnlockMode();

            int totalNum, rightNum;
            switch (type) {
                // The progress circle is not set here; each inner mode sets it, and only mode 0
                // shows it.
                case 0:
                    rl_left.setVisibility(View.GONE);
                    rl_right.setVisibility(View.VISIBLE);
                    switch (unlockMode) {
                        case 0:
                            ll_backround.setBackgroundResource(R.drawable.wjj_open);
                            img_lock_pay.setVisibility(View.GONE);
                            rl_date.setVisibility(View.GONE);
                            circleProgressView.setVisibility(View.VISIBLE);
                            totalNum = moduleExam.getItemCount();
                            rightNum = moduleExam.getExerciseCount();
                            // Same guard and truncated percentage as the authorized layout; for
                            // example, 2 of 3 shows 66.
                            if (rightNum == 0 || totalNum == 0) {
                                circleProgressView.setProgress(0);
                            } else {
                                circleProgressView.setProgress((int) ((float) rightNum / (float) totalNum * 100));

                            }
                            break;
                        case 1:
                            ll_backround.setBackgroundResource(R.drawable.wjj_no);
                            img_lock_pay.setVisibility(View.GONE);
                            rl_date.setVisibility(View.VISIBLE);
                            circleProgressView.setVisibility(View.GONE);
                            // Mode 1 shows rl_date with a fixed text instead of a date and hides
                            // the icon.
                            tv_date.setText("做完前一题");
                            break;
                        case 2:
                            ll_backround.setBackgroundResource(R.drawable.wjj_lock);
                            img_lock_pay.setVisibility(View.VISIBLE);
                            rl_date.setVisibility(View.GONE);
                            circleProgressView.setVisibility(View.GONE);
                            img_lock_pay.setBackgroundResource(R.drawable.ic_share_icon);
                            break;
                        case 3:
                            ll_backround.setBackgroundResource(R.drawable.wjj_lock);
                            img_lock_pay.setVisibility(View.VISIBLE);
                            rl_date.setVisibility(View.GONE);
                            circleProgressView.setVisibility(View.GONE);
                            img_lock_pay.setBackgroundResource(R.drawable.ic_ys);
                            break;
                        case 4:
                            // A new formatter is built on each bind. It uses the device's default
                            // locale and time zone, so the day shown depends on the device's zone.
                            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
                            // getUnlockDate must be a decimal string of epoch milliseconds.
                            // Long.parseLong throws NumberFormatException on null or non-numeric
                            // text, and that exception propagates out of onBindViewHolder.
                            String result = simpleDateFormat1.format(Long.parseLong(moduleExam.getUnlockDate()));
                            ll_backround.setBackgroundResource(R.drawable.wjj_no);
                            img_lock_pay.setVisibility(View.GONE);
                            circleProgressView.setVisibility(View.GONE);
                            rl_date.setVisibility(View.VISIBLE);
                            // Splitting the yyyy-MM-dd string on "-" gives year, month and day.
                            // Indexes 1 and 2 keep their leading zero, so month 3 prints as 03,
                            // and the year is dropped. The same formatting recurs in every mode 4
                            // branch below.
                            tv_date.setText(result.split("-")[1] + "月" + result.split("-")[2] + "日");
                            break;
                        default:
                            break;

                    }
                    break;
                // Matches case 0 in every unlock mode, drawable for drawable.
                case 1:
                    rl_left.setVisibility(View.GONE);
                    rl_right.setVisibility(View.VISIBLE);
                    switch (unlockMode) {
                        case 0:
                            ll_backround.setBackgroundResource(R.drawable.wjj_open);
                            img_lock_pay.setVisibility(View.GONE);
                            rl_date.setVisibility(View.GONE);
                            circleProgressView.setVisibility(View.VISIBLE);
                            totalNum = moduleExam.getItemCount();
                            rightNum = moduleExam.getExerciseCount();
                            if (rightNum == 0 || totalNum == 0) {
                                circleProgressView.setProgress(0);
                            } else {
                                circleProgressView.setProgress((int) ((float) rightNum / (float) totalNum * 100));

                            }
                            break;
                        case 1:
                            ll_backround.setBackgroundResource(R.drawable.wjj_no);
                            img_lock_pay.setVisibility(View.GONE);
                            rl_date.setVisibility(View.VISIBLE);
                            circleProgressView.setVisibility(View.GONE);
                            tv_date.setText("做完前一题");
                            break;
                        case 2:
                            ll_backround.setBackgroundResource(R.drawable.wjj_lock);
                            img_lock_pay.setVisibility(View.VISIBLE);
                            rl_date.setVisibility(View.GONE);
                            circleProgressView.setVisibility(View.GONE);
                            img_lock_pay.setBackgroundResource(R.drawable.ic_share_icon);
                            break;
                        case 3:
                            ll_backround.setBackgroundResource(R.drawable.wjj_lock);
                            img_lock_pay.setVisibility(View.VISIBLE);
                            rl_date.setVisibility(View.GONE);
                            circleProgressView.setVisibility(View.GONE);
                            img_lock_pay.setBackgroundResource(R.drawable.ic_ys);
                            break;
                        case 4:
                            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
                            String result = simpleDateFormat1.format(Long.parseLong(moduleExam.getUnlockDate()));
                            ll_backround.setBackgroundResource(R.drawable.wjj_no);
                            img_lock_pay.setVisibility(View.GONE);
                            circleProgressView.setVisibility(View.GONE);
                            rl_date.setVisibility(View.VISIBLE);
                            tv_date.setText(result.split("-")[1] + "月" + result.split("-")[2] + "日");
                            break;
                        default:
                            break;

                    }
                    break;
                // The progress circle is hidden up front, so the inner modes never touch it.
                // Unlike authorized case 2, mode 0 here shows img_lock_pay with ic_zsd_eye.
                case 2:
                    rl_left.setVisibility(View.VISIBLE);
                    rl_right.setVisibility(View.VISIBLE);
                    circleProgressView.setVisibility(View.GONE);
                    switch (unlockMode) {
                        case 0:
                            ll_backround.setBackgroundResource(R.drawable.zsd_open);
                            img_lock_pay.setVisibility(View.VISIBLE);
                            rl_date.setVisibility(View.GONE);
                            img_lock_pay.setBackgroundResource(R.drawable.ic_zsd_eye);
                            break;
                        case 1:
                            ll_backround.setBackgroundResource(R.drawable.zsd_no);
                            img_lock_pay.setVisibility(View.GONE);
                            rl_date.setVisibility(View.VISIBLE);
                            tv_date.setText("做完前一题");
                            break;
                        case 2:
                            ll_backround.setBackgroundResource(R.drawable.zsd_lock);
                            img_lock_pay.setVisibility(View.VISIBLE);
                            rl_date.setVisibility(View.GONE);
                            img_lock_pay.setBackgroundResource(R.drawable.ic_share_icon);
                            break;
                        case 3:
                            ll_backround.setBackgroundResource(R.drawable.zsd_lock);
                            img_lock_pay.setVisibility(View.VISIBLE);
                            rl_date.setVisibility(View.GONE);
                            img_lock_pay.setBackgroundResource(R.drawable.ic_ys);
                            break;
                        case 4:
                            SimpleDateFormat simpleDateFormat4 = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
                            String result = simpleDateFormat4.format(Long.parseLong(moduleExam.getUnlockDate()));
                            ll_backround.setBackgroundResource(R.drawable.zsd_no);
                            img_lock_pay.setVisibility(View.GONE);
                            rl_date.setVisibility(View.VISIBLE);
                            tv_date.setText(result.split("-")[1] + "月" + result.split("-")[2] + "日");
                            break;
                        default:
                            break;

                    }


                    break;

                // rl_right stays visible here even though authorized case 3 hides it. Modes 1 and
                // 4 keep the shiti_open background, and only modes 2 and 3 switch to shiti_lock.
                case 3:
                    rl_left.setVisibility(View.GONE);
                    rl_right.setVisibility(View.VISIBLE);
                    circleProgressView.setVisibility(View.GONE);
                    switch (unlockMode) {
                        case 0:
                            ll_backround.setBackgroundResource(R.drawable.shiti_open);
                            img_lock_pay.setVisibility(View.VISIBLE);
                            img_lock_pay.setBackgroundResource(R.drawable.ic_xieti);
                            rl_date.setVisibility(View.GONE);
                            break;
                        case 1:
                            ll_backround.setBackgroundResource(R.drawable.shiti_open);
                            img_lock_pay.setVisibility(View.GONE);
                            rl_date.setVisibility(View.VISIBLE);
                            tv_date.setText("做完前一题");
                            break;
                        case 2:
                            ll_backround.setBackgroundResource(R.drawable.shiti_lock);
                            img_lock_pay.setVisibility(View.VISIBLE);
                            rl_date.setVisibility(View.GONE);
                            img_lock_pay.setBackgroundResource(R.drawable.ic_share_icon);
                            break;
                        case 3:
                            ll_backround.setBackgroundResource(R.drawable.shiti_lock);
                            img_lock_pay.setVisibility(View.VISIBLE);
                            rl_date.setVisibility(View.GONE);
                            img_lock_pay.setBackgroundResource(R.drawable.ic_ys);

                            break;
                        case 4:
                            SimpleDateFormat simpleDateFormat5 = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
                            String result = simpleDateFormat5.format(Long.parseLong(moduleExam.getUnlockDate()));
                            ll_backround.setBackgroundResource(R.drawable.shiti_open);
                            img_lock_pay.setVisibility(View.GONE);
                            rl_date.setVisibility(View.VISIBLE);
                            tv_date.setText(result.split("-")[1] + "月" + result.split("-")[2] + "日");
                            break;
                        default:
                            break;

                    }

                    break;
                // Same as case 3 except in mode 4, where the background is ic_shiti_lock instead
                // of shiti_open.
                case 4:
                    rl_left.setVisibility(View.GONE);
                    rl_right.setVisibility(View.VISIBLE);
                    circleProgressView.setVisibility(View.GONE);
                    switch (unlockMode) {
                        case 0:
                            ll_backround.setBackgroundResource(R.drawable.shiti_open);
                            img_lock_pay.setVisibility(View.VISIBLE);
                            img_lock_pay.setBackgroundResource(R.drawable.ic_xieti);
                            rl_date.setVisibility(View.GONE);
                            break;
                        case 1:
                            ll_backround.setBackgroundResource(R.drawable.shiti_open);
                            img_lock_pay.setVisibility(View.GONE);
                            rl_date.setVisibility(View.VISIBLE);
                            tv_date.setText("做完前一题");
                            break;
                        case 2:
                            ll_backround.setBackgroundResource(R.drawable.shiti_lock);
                            img_lock_pay.setVisibility(View.VISIBLE);
                            rl_date.setVisibility(View.GONE);
                            img_lock_pay.setBackgroundResource(R.drawable.ic_share_icon);
                            break;
                        case 3:
                            ll_backround.setBackgroundResource(R.drawable.shiti_lock);
                            img_lock_pay.setVisibility(View.VISIBLE);
                            rl_date.setVisibility(View.GONE);
                            img_lock_pay.setBackgroundResource(R.drawable.ic_ys);

                            break;
                        case 4:
                            SimpleDateFormat simpleDateFormat5 = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
                            String result = simpleDateFormat5.format(Long.parseLong(moduleExam.getUnlockDate()));
                            ll_backround.setBackgroundResource(R.drawable.ic_shiti_lock);
                            img_lock_pay.setVisibility(View.GONE);
                            rl_date.setVisibility(View.VISIBLE);
                            tv_date.setText(result.split("-")[1] + "月" + result.split("-")[2] + "日");
                            break;
                        default:
                            break;

                    }

                    break;

                // Both side panels and the circle are hidden. Modes 0 to 3 all keep ic_fwb, and
                // they differ only in the icon or date shown; mode 4 alone switches to
                // ic_fwb_lock.
                case 6:
                    rl_left.setVisibility(View.GONE);
                    rl_right.setVisibility(View.GONE);
                    circleProgressView.setVisibility(View.GONE);
                    switch (unlockMode) {
                        case 0:
                            ll_backround.setBackgroundResource(R.drawable.ic_fwb);
                            img_lock_pay.setVisibility(View.VISIBLE);
                            img_lock_pay.setBackgroundResource(R.drawable.ic_fwb_eye);
                            rl_date.setVisibility(View.GONE);
                            break;
                        case 1:
                            ll_backround.setBackgroundResource(R.drawable.ic_fwb);
                            img_lock_pay.setVisibility(View.GONE);
                            rl_date.setVisibility(View.VISIBLE);
                            tv_date.setText("做完前一题");
                            break;
                        case 2:
                            ll_backround.setBackgroundResource(R.drawable.ic_fwb);
                            img_lock_pay.setVisibility(View.VISIBLE);
                            rl_date.setVisibility(View.GONE);
                            img_lock_pay.setBackgroundResource(R.drawable.ic_share_icon);
                            break;
                        case 3:
                            ll_backround.setBackgroundResource(R.drawable.ic_fwb);
                            img_lock_pay.setVisibility(View.VISIBLE);
                            rl_date.setVisibility(View.GONE);
                            img_lock_pay.setBackgroundResource(R.drawable.ic_ys);

                            break;
                        case 4:
                            SimpleDateFormat simpleDateFormat7 = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
                            String result = simpleDateFormat7.format(Long.parseLong(moduleExam.getUnlockDate()));
                            ll_backround.setBackgroundResource(R.drawable.ic_fwb_lock);
                            img_lock_pay.setVisibility(View.GONE);
                            rl_date.setVisibility(View.VISIBLE);
                            tv_date.setText(result.split("-")[1] + "月" + result.split("-")[2] + "日");
                            break;
                        default:
                            break;

                    }

                    break;
                // Identical to case 6 in every mode.
                case 7:
                    rl_left.setVisibility(View.GONE);
                    rl_right.setVisibility(View.GONE);
                    circleProgressView.setVisibility(View.GONE);
                    switch (unlockMode) {
                        case 0:
                            ll_backround.setBackgroundResource(R.drawable.ic_fwb);
                            img_lock_pay.setVisibility(View.VISIBLE);
                            img_lock_pay.setBackgroundResource(R.drawable.ic_fwb_eye);
                            rl_date.setVisibility(View.GONE);
                            break;
                        case 1:
                            ll_backround.setBackgroundResource(R.drawable.ic_fwb);
                            img_lock_pay.setVisibility(View.GONE);
                            rl_date.setVisibility(View.VISIBLE);
                            tv_date.setText("做完前一题");
                            break;
                        case 2:
                            ll_backround.setBackgroundResource(R.drawable.ic_fwb);
                            img_lock_pay.setVisibility(View.VISIBLE);
                            rl_date.setVisibility(View.GONE);
                            img_lock_pay.setBackgroundResource(R.drawable.ic_share_icon);
                            break;
                        case 3:
                            ll_backround.setBackgroundResource(R.drawable.ic_fwb);
                            img_lock_pay.setVisibility(View.VISIBLE);
                            rl_date.setVisibility(View.GONE);
                            img_lock_pay.setBackgroundResource(R.drawable.ic_ys);

                            break;
                        case 4:
                            SimpleDateFormat simpleDateFormat7 = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
                            String result = simpleDateFormat7.format(Long.parseLong(moduleExam.getUnlockDate()));
                            ll_backround.setBackgroundResource(R.drawable.ic_fwb_lock);
                            img_lock_pay.setVisibility(View.GONE);
                            rl_date.setVisibility(View.VISIBLE);
                            tv_date.setText(result.split("-")[1] + "月" + result.split("-")[2] + "日");
                            break;
                        default:
                            break;

                    }

                    break;
                // Both side panels are shown for every mode, and each mode hides the progress
                // circle itself. Modes 1 and 4 use bj_no, while modes 2 and 3 use bj_lock.
                case 5:
                    rl_left.setVisibility(View.VISIBLE);
                    rl_right.setVisibility(View.VISIBLE);
                    switch (unlockMode) {
                        case 0:
                            ll_backround.setBackgroundResource(R.drawable.bj_open);
                            img_lock_pay.setVisibility(View.GONE);
                            rl_date.setVisibility(View.GONE);
                            circleProgressView.setVisibility(View.GONE);
                            break;
                        case 1:
                            ll_backround.setBackgroundResource(R.drawable.bj_no);
                            img_lock_pay.setVisibility(View.GONE);
                            rl_date.setVisibility(View.VISIBLE);
                            tv_date.setText("做完前一题");
                            circleProgressView.setVisibility(View.GONE);
                            break;
                        case 2:
                            ll_backround.setBackgroundResource(R.drawable.bj_lock);
                            img_lock_pay.setVisibility(View.VISIBLE);
                            rl_date.setVisibility(View.GONE);
                            circleProgressView.setVisibility(View.GONE);
                            img_lock_pay.setBackgroundResource(R.drawable.ic_share_icon);
                            break;
                        case 3:
                            ll_backround.setBackgroundResource(R.drawable.bj_lock);
                            img_lock_pay.setVisibility(View.VISIBLE);
                            rl_date.setVisibility(View.GONE);
                            circleProgressView.setVisibility(View.GONE);
                            img_lock_pay.setBackgroundResource(R.drawable.ic_ys);

                            break;
                        case 4:
                            SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
                            String result = simpleDateFormat3.format(Long.parseLong(moduleExam.getUnlockDate()));
                            ll_backround.setBackgroundResource(R.drawable.bj_no);
                            img_lock_pay.setVisibility(View.GONE);
                            rl_date.setVisibility(View.VISIBLE);
                            circleProgressView.setVisibility(View.GONE);
                            tv_date.setText(result.split("-")[1] + "月" + result.split("-")[2] + "日");
                            break;
                        default:
                            break;

                    }
                    break;
                // Codes 9 and 10 ignore unlockMode and match the authorized layout exactly, so
                // authorization does not change how these rows look.
                case 9:
                    rl_left.setVisibility(View.GONE);
                    rl_right.setVisibility(View.GONE);
                    circleProgressView.setVisibility(View.GONE);
                    ll_backround.setBackgroundResource(R.drawable.ic_index_znlx);
                    img_lock_pay.setVisibility(View.GONE);
                    rl_date.setVisibility(View.GONE);
                    break;
                case 10:
                    rl_left.setVisibility(View.GONE);
                    rl_right.setVisibility(View.GONE);
                    circleProgressView.setVisibility(View.GONE);
                    ll_backround.setBackgroundResource(R.drawable.ic_index_qhlix);
                    img_lock_pay.setVisibility(View.GONE);
                    rl_date.setVisibility(View.GONE);
                    break;
                // Type 8 and unlisted codes change nothing here. unlockMode was still read above,
                // but it has no effect on these rows.
                default:
                    break;

            }

        }

    }
}
