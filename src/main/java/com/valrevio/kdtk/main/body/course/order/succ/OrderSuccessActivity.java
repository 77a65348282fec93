/*
 * Shows the screen after a successful payment. It reads the order id, course id and a business
 * type from the launching extras, picks the tip and button labels by business type, and asks the
 * presenter for an order coupon and a list of recommended courses. The presenter answers through
 * updateOrderCoupon, which pops a coupon dialog whose send button opens a share dialog, and
 * through updateCustomCourses, which fills the recommended-course grid. The go-on and start
 * buttons route to the main page, a course detail page, a target-college page or a practice
 * module, chosen by the business type read in onCreate.
 */
package com.valrevio.kdtk.main.body.course.order.succ;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.main.body.course.MockCourseGridRecyclerAdapter;
import com.valrevio.kdtk.main.body.course.coursedetail.CourseDetailActivity;
import com.valrevio.kdtk.main.body.course.coursedetail.ShareDialog;
import com.valrevio.kdtk.main.body.course.coursedetail.livecourse.LiveCourseDetailActivity;
import com.valrevio.kdtk.main.body.mainpagenew.MainPageNewActivity;
import com.valrevio.kdtk.main.body.question.modulenew.ModuleNewActivity;
import com.valrevio.kdtk.main.body.webview.WebViewActivity;
import com.valrevio.kdtk.main.constant.Constants;
import com.valrevio.kdtk.main.model.Course;
import com.valrevio.kdtk.main.model.CustomerCourseIndex;
import com.valrevio.kdtk.main.model.OrderCoupon;
import com.valrevio.kdtk.main.module.view.activity.SetTargetCollegeActivity;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderSuccessActivity extends AppMvpActivity<OrderSuccessContract.Presenter> implements OrderSuccessContract.View, View.OnClickListener,PlatformActionListener {
    private static final String TAG = OrderSuccessActivity.class.getSimpleName();
    private RelativeLayout rlLeftBack;
    private TextView tvGoScan;
    private TextView tvStartClass;
    private ImageView imgBanner;
    private TextView tvTitle;
    TextView tv_tips;
    /**
     * Read once in onCreate from "bizTypePay"; getInt yields 0 when the key is absent, which falls
     * into the final else branch in both onCreate and onClick. Values 1 and 6 share the course
     * branch and 20 has its own branch.
     */
    private int bizType;
    private String orderId_="";
    private String courseId_ = "";

    MockCourseGridRecyclerAdapter customAdapter;
    /**
     * Only filled when bizType is 1 or 6, defaulting to 1 if the extra is missing; in onClick only
     * the value 2 selects the live-course detail page.
     */
    private int courseType_;

    /**
     * Base share link; the order id is appended in onCreate once it has been read from the extras.
     */
    private  String shareUrl = Constants.ACTIVIT_URL+"/activity/coupon/?oid=";
    private ShareDialog shareDialog;

    public static void start(Context context,Bundle bundle){
        Intent intent = new Intent(context, OrderSuccessActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Request code used by startForResult, so a calling activity can recognise this screen's
     * result in its own onActivityResult.
     */
    public static final int ORDERSUCCESUUCODE = 170;
    public static void startForResult(Activity context, Bundle bundle) {
        Intent intent = new Intent(context, OrderSuccessActivity.class);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, ORDERSUCCESUUCODE);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_pay_success);
        View decorView = findViewById(R.id.title_backround);
        setImmersionBar(decorView)
                .statusBarDarkFont(true, 0.2f)
                .init();

        initView();
        // The extras must carry "orderId" as a decimal string, because it is later parsed with
        // Integer.parseInt for the coupon request.
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            bizType = bundle.getInt("bizTypePay");
            orderId_ = bundle.getString("orderId");
            courseId_ = bundle.getString("courseId");
            if(bizType == 1||bizType == 6){
                courseType_ = bundle.getInt("courseType",1);
            }
        }

        // The share dialog is built after the extras are read so that the URL gets the real order
        // id; built earlier, it would get only the empty default.
        shareDialog = new ShareDialog(this);
        shareDialog.setShareContent("考教师不是一个人的战场，快来和我并肩战斗");
        shareDialog.setShareUrl(shareUrl+orderId_);
        shareDialog.setShareTitle("民师题库——刷好题上好课");

        if(bizType==1||bizType==6){
            tv_tips.setText("购买课程成功！");
            tvGoScan.setText("继续浏览");
            tvStartClass.setText("开始上课");
        }else if(bizType == 20){
            //资料包
            tv_tips.setText("购买笔记资料成功！");
            tvGoScan.setText("返回首页");
            tvStartClass.setText("继续浏览");
        }else {
            tv_tips.setText("购买题库成功！");
            tvGoScan.setText("返回首页");
            tvStartClass.setText("开始练习");
        }

        // Both requests start together and finish independently; their results come back through
        // updateOrderCoupon and updateCustomCourses, in whichever order they arrive.
        getPresenter().requestOrderCoupon(Integer.parseInt(orderId_));
        getPresenter().requestCustomCourse();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    public void initView() {
        rlLeftBack = (RelativeLayout) findViewById(R.id.rl_left_back);
        tvGoScan = (TextView) findViewById(R.id.tv_go_on);
        tvStartClass = (TextView) findViewById(R.id.tv_start);
        imgBanner = (ImageView) findViewById(R.id.img);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tv_tips = (TextView) findViewById(R.id.tv_tips);

        tvTitle.setText("支付成功");
        rlLeftBack.setOnClickListener(this);
        tvGoScan.setOnClickListener(this);
        tvStartClass.setOnClickListener(this);

        // 为您精选的课程
        RecyclerView rvCustom = (RecyclerView) findViewById(R.id.fr_all_course_rv_custom);
        // With nested scrolling off and auto-measure on, the grid measures its full content height
        // inside its parent instead of scrolling on its own.
        rvCustom.setNestedScrollingEnabled(false);
        rvCustom.getLayoutManager().setAutoMeasureEnabled(true);
        customAdapter = new MockCourseGridRecyclerAdapter();
        customAdapter.setItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                // Items whose course type is the string "1" open the recorded-course detail page;
                // any other value, including a different spelling of 1, opens the live-course
                // page.
                if(customAdapter.getItems().get(position).getCourseType().equals("1")){
                    CourseDetailActivity.start(OrderSuccessActivity.this, customAdapter.getItems().get(position).getId(), 0,0);
                }else {
                    LiveCourseDetailActivity.start(OrderSuccessActivity.this, customAdapter.getItems().get(position).getId(), 0,0);
                }
            }
        });
        rvCustom.setAdapter(customAdapter);
    }

    @Override
    public OrderSuccessContract.Presenter createPresenter() {
        return new OrderSuccessPresenter();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_left_back:
                finish();
                break;
            // Both branches open the main page and finish this screen; only the "index" extra
            // differs: "1" after a course purchase and "0" otherwise.
            case R.id.tv_go_on://返回
                if(bizType==1||bizType==6){
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("index","1");
                    MainPageNewActivity.start(OrderSuccessActivity.this, bundle1);
                    finish();
                }else {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("index","0");
                    MainPageNewActivity.start(OrderSuccessActivity.this, bundle1);
                    finish();
                }
                break;
            case R.id.tv_start://开始

                if(bizType==1||bizType==6){
                    // courseId_ must be a numeric string here; the value 2 for courseType_ chooses
                    // the live page, and the 1 passed along is the second argument of the detail
                    // start methods, whereas the recommended-grid clicks pass 0.
                    long courseID_ = Long.parseLong(courseId_);

                    if (courseType_ == 2) {
                        LiveCourseDetailActivity.start(this, courseID_,
                                1, 0);
                    } else {
                        CourseDetailActivity.start(this, courseID_,
                                1, 0);
                    }
                }else if(bizType == 20){
                    //资料包
                    SetTargetCollegeActivity.start(this, 1);
                }else {
                    // The constant is split on "&@": part 0 is used as the subject name and part 2
                    // as the numeric subject id, so it needs at least three parts; for example
                    // "a&@b&@3" gives name "a" and id 3.
                    String[] nameAndCode = Constants.SubjectNameAndCode.split("&@");
                    String name=nameAndCode[0];
                    int subjectId=Integer.parseInt(nameAndCode[2]);
                    ModuleNewActivity.start(this, name,
                            "", subjectId, 2, Integer.parseInt(courseId_));
                    finish();
                }
                break;
        }
    }

    @Override
    public void refreshFailed(String msg) {
        showErrorMessage(msg);
    }

    @Override
    public void updateCustomCourses(List<CustomerCourseIndex> courses) {
        // Flattens every index entry's course list into one list in order; an empty input leaves
        // the list empty, which clears the grid.
        List<Course> courseLists = new ArrayList<>();
        if(courses.size()>0) {
            for (CustomerCourseIndex customerCourseIndex : courses) {
                courseLists.addAll(customerCourseIndex.getCourseVOList());
            }
            customAdapter.setItems(courseLists);
            customAdapter.notifyDataSetChanged();
        }else {
            customAdapter.setItems(courseLists);
            customAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateOrderCoupon(OrderCoupon orderCoupon) {
        // A null coupon shows nothing, so no dialog appears for orders without a coupon.
        if(orderCoupon!=null){
           showYouhuiQuanDialog(orderCoupon);
        }
    }

    private void showYouhuiQuanDialog(final OrderCoupon orderCoupon) {
        View view = getLayoutInflater().inflate(R.layout.dialog_youhuiquan, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView img_delete = (ImageView) view.findViewById(R.id.img_delete);
        Button btnSend = (Button) view.findViewById(R.id.btn_login);

        LinearLayout llRuleOne = (LinearLayout)view.findViewById(R.id.ll_rule_one);

        ImageView  imgIcon = (ImageView) view.findViewById(R.id.img_01);

        TextView textViewNum = (TextView)view.findViewById(R.id.tv_coupon_num);
        TextView textViewPrice = (TextView)view.findViewById(R.id.tv_coupon_price);

        // Both texts are built by string concatenation. The price is the per-coupon fee times the
        // quantity, for example 3 coupons at 5 each show 15.
        textViewNum.setText(""+orderCoupon.getQuantity());
        textViewPrice.setText(""+orderCoupon.getInviteFeeYuan()*orderCoupon.getQuantity());

        // Glide loads the banner into the icon and shows the local fallback drawable if loading
        // fails.
        Glide.with(this)
                .load(orderCoupon.getBanner())
                .centerCrop()
                .error(R.drawable.img_yhj).into(imgIcon);

        llRuleOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewActivity.start(OrderSuccessActivity.this,"优惠券分享活动规则",Constants.ACTIVIT_URL+ "/activity/coupon/rule/", "2");
            }
        });

        // Sending opens the share dialog prepared in onCreate, with this order's link, and closes
        // the coupon dialog.
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.show(OrderSuccessActivity.this );
                dialog.dismiss();
            }
        });
        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // The window spans the full width, and its vertical offset is set to the display height;
        // the placement this gives depends on the dialog style's gravity.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        // Touching outside does not close the dialog; only the close icon or the send button
        // dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * These three share callbacks each close the share dialog and show a short toast for success,
     * failure or cancellation.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        shareDialog.dismiss();
        Toast.makeText(this,"分享成功",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        shareDialog.dismiss();
        Toast.makeText(this,"分享失败",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        shareDialog.dismiss();
        Toast.makeText(this,"分享取消",Toast.LENGTH_SHORT).show();
    }
}
