/*
 * Lets the user set an exam target of year, attempt count, college, major and subjects, then saves
 * it through the presenter. On start the presenter loads any saved target into applcationDetial,
 * which overwrites the defaults set in initData. The college and major are picked in child
 * activities whose results come back to onActivityResult under request codes 1001 and 1003.
 * Subjects are picked in a bottom sheet filled by updateApplySubject. The steps have a fixed
 * order: a major needs a college and subjects need a major, so a new college clears the major and
 * subjects, and a new major clears the subjects. After a successful save an IndexEvent is posted
 * and the screen closes.
 */
package com.valrevio.kdtk.main.module.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.core.util.CalendarUtils;
import com.valrevio.kdtk.core.util.StringUtils;
import com.valrevio.kdtk.core.util.ToastUtil;
import com.valrevio.kdtk.main.model.ApplicationDetial;
import com.valrevio.kdtk.main.model.ApplyCollege;
import com.valrevio.kdtk.main.model.ApplyCollegeMajor;
import com.valrevio.kdtk.main.model.ApplyMajor;
import com.valrevio.kdtk.main.model.ApplySubject;
import com.valrevio.kdtk.main.model.event.IndexEvent;
import com.valrevio.kdtk.main.module.contract.SetTargetContract;
import com.valrevio.kdtk.main.module.presenter.SetTargetPresenter;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;
import com.valrevio.kdtk.main.pref.BankTopTitlePref;
import com.valrevio.kdtk.main.pref.UserInfoPref;
import com.valrevio.kdtk.main.widget.bottomsheet.base.BaseBottomSheetFrag;
import com.valrevio.kdtk.main.widget.bottomsheet.base.OnCompletionListener;
import com.valrevio.kdtk.main.widget.bottomsheet.personalinfodialog.BottomDialogFrag;
import com.valrevio.kdtk.main.widget.bottomsheet.personalinfodialog.CheckBoxBottomSheetAdapter;
import com.valrevio.kdtk.main.widget.bottomsheet.personalinfodialog.TimesBottomSheetAdapter;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 个人中心设置目标
 */
public class SetTargetActivity extends AppMvpActivity<SetTargetContract.Presenter> implements View.OnClickListener, SetTargetContract.View {
    private static final String TAG = SetTargetActivity.class.getSimpleName();
    private String academyName;
    private RelativeLayout rlTestYear, rlTestCount, rlApplyCollege, rlApplyMajor, rlApplySubject;// 考试年份,考试次数,报考院校,报考专业,报考科目
    private ImageView imgBack;// 返回
    private Button btnSave;// 保存
    private TextView tvTimes, tvApplyCollege, tvApplyMajor, tvApplySubject, tvYear;// 考试次数,报考院校,报考专业,报考科目,报考年份
    /**
     * Each pair holds the attempt count stored in applyTimes (first) and the label shown in
     * tvTimes (second).
     */
    private List<Pair<Integer, String>> timesLists;// 历史考试次数
    private BottomDialogFrag bottomTimesDialog; // 历史考试次数
    private BottomDialogFrag bottomSubjectDialog; // 更多科目

    /**
     * Created once with the subject sheet; it keeps a reference to applyTempSubjectLists, so that
     * list is refilled in place rather than replaced.
     */
    private CheckBoxBottomSheetAdapter checkBoxBottomSheetAdapter; // 更多科目

    private List<String> yearLists;// 报考年份
    private List<ApplySubject> applySubjectLists;// 科目列表

    /**
     * Subjects shown in the sheet; their checked flags are the live selection while the sheet is
     * open.
     */
    private List<ApplySubject> applyTempSubjectLists = new ArrayList<>();//科目列表

    /**
     * Rebuilt by setTempSelectArray from the checked flags, so they always mirror the sheet before
     * the user confirms.
     */
    private List<String> applySubjectTempSelectCodes = new ArrayList<>();//科目code列表
    private List<String> applySubjectTempSelectNames = new ArrayList<>();//科目name列表

    /**
     * Copied from the temp lists when the user confirms; subjectCodes is built from them only when
     * 2 to 4 codes are chosen.
     */
    private List<String> applySubjectFinallyCodes = new ArrayList<>();//科目code列表
    private List<String> applySubjectFinallyNames = new ArrayList<>();//科目name列表

    private String applyYear = "";//报考年份
    private int applyTimes = 1; // 报考次数
    private String applyCollegeCode = ""; // 报考院校code
    private String applyCollegeName = ""; // 报考院校Name用于展示
    private String applyAcademyName = ""; // 报考学院
    private String applyMajorCode = ""; // 报考专业code
    private String applyMajorName = ""; // 报考专业
    private String direction = "";// 专业方向
    /**
     * Comma-joined subject codes without spaces, such as "101,201"; saving is refused while it is
     * empty.
     */
    private String subjectCodes = ""; // 报考科目

    /**
     * Codes from the saved target, used as the initially checked items when the subject sheet is
     * first built.
     */
    private List<String> subjectSelected; // 已经勾选的科目

    private String turnType = "1";

    /**
     * The isFromPersonal extra is read in saveSuccess to choose which IndexEvent is posted.
     */
    public static void start(Context context, boolean isFromPersonal) {
        Intent starter = new Intent(context, SetTargetActivity.class);
        starter.putExtra("isFromPersonal", isFromPersonal);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_set_target);
        //设置沉浸式
        View topbar = findViewById(R.id.include_topbar_ll);
        setImmersionBar(topbar).statusBarDarkFont(true,0.2f).init();
        // initView must run first because initListener and initData use the views it looks up.
        initView();
        initListener();
        initData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            turnType = bundle.getString("turnType");
        }
        // The reply arrives in applcationDetial and replaces the default year and attempt count
        // set in initData.
        getPresenter().requestInfo();
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    public void initView() {
        imgBack = (ImageView) findViewById(R.id.topbar_iv_left);
        TextView title = (TextView) findViewById(R.id.topbar_tv_center);
        title.setText("设置考研目标");
        rlTestYear = (RelativeLayout) findViewById(R.id.rl_test_year);
        rlTestCount = (RelativeLayout) findViewById(R.id.rl_test_count);
        rlApplyCollege = (RelativeLayout) findViewById(R.id.rl_apply_college);
        rlApplyMajor = (RelativeLayout) findViewById(R.id.rl_apply_major);
        rlApplySubject = (RelativeLayout) findViewById(R.id.rl_apply_subject);

        tvTimes = (TextView) findViewById(R.id.tv_test_count);
        tvApplyCollege = (TextView) findViewById(R.id.tv_apply_college);
        tvApplyMajor = (TextView) findViewById(R.id.tv_apply_major);
        tvApplySubject = (TextView) findViewById(R.id.tv_apply_subject);
        tvYear = (TextView) findViewById(R.id.tv_year);
        btnSave = (Button) findViewById(R.id.btn_save);

    }

    private void initListener() {
        rlTestYear.setOnClickListener(this);
        rlTestCount.setOnClickListener(this);
        rlApplyCollege.setOnClickListener(this);
        rlApplyMajor.setOnClickListener(this);
        rlApplySubject.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    /**
     * Offers the four years after the current one; if getYear returns Y the choices are Y+1 to
     * Y+4, and Y+1 with attempt 1 is the default.
     */
    public void initData() {
        yearLists = new ArrayList<>();
        int year = CalendarUtils.getYear();
        // The int addition runs before the string concatenation, so this adds the number Y+1 as
        // text, not Y followed by "1".
        yearLists.add(year + 1 + "");
        yearLists.add(year + 2 + "");
        yearLists.add(year + 3 + "");
        yearLists.add(year + 4 + "");
        timesLists = new ArrayList<>();
        timesLists.add(new Pair<Integer, String>(1, "第1次"));
        timesLists.add(new Pair<Integer, String>(2, "第2次"));
        timesLists.add(new Pair<Integer, String>(3, "第3次"));
        timesLists.add(new Pair<Integer, String>(4, "第4次"));

        String times = timesLists.get(0).second;
        tvTimes.setText(times);

        applyYear = year + 1 + "";
        tvYear.setText(applyYear);

    }

    @Override
    public SetTargetContract.Presenter createPresenter() {
        return new SetTargetPresenter();
    }


    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.topbar_iv_left:// 返回
                finish();
                break;
            case R.id.rl_test_year:// 报考年份
                showYear();
                break;
            case R.id.rl_test_count:// 历史考试次数
                showTimes(this);
                break;
            case R.id.rl_apply_college:// 跳转到选择院校页面
                // The chosen college comes back in onActivityResult under request code 1001.
                SetTargetCollegeActivity.startForResult(this, bundle, 1001);
                break;
            case R.id.rl_apply_major: // 报考专业
                // The major list depends on the college, so nothing opens until a college code is
                // set.
                if (StringUtils.isEmpty(applyCollegeCode)) {
                    showToast("请先选择报考院校");
                } else {
                    SetTargetMajorActivity.startForResult(this, applyCollegeCode, 1003);
                }
                break;
            case R.id.rl_apply_subject: // 报考科目
                if (StringUtils.isEmpty(applyCollegeCode)) {
                    showToast("请先选择报考院校");
                } else if (StringUtils.isEmpty(applyMajorCode)) {
                    showToast("请先选择报考专业");
                } else {
                    // The presenter answers through updateApplySubject, which fills and opens the
                    // subject sheet.
                    getPresenter().requestSubject(applyCollegeCode, applyAcademyName, applyMajorCode, direction);
                }
                break;
            case R.id.btn_save: // 保存
                if (StringUtils.isEmpty(applyCollegeCode)) {
                    showToast("请选择报考院校");
                } else if (StringUtils.isEmpty(applyMajorCode)) {
                    showToast("请选择报考专业");
                } else if (StringUtils.isEmpty(subjectCodes)) {
                    showToast("请选择报考科目");
                } else {
                    // Year and attempt count are not checked because initData or the loaded target
                    // always gives them values; nickname and avatar come from the stored user
                    // info.
                    getPresenter().saveSetInfo(applyYear, applyTimes, applyCollegeCode, applyAcademyName, applyMajorCode, applyMajorName, direction, subjectCodes, UserInfoPref.get(SetTargetActivity.this).getNickName(), UserInfoPref.get(SetTargetActivity.this).getAvatar());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are applied only with RESULT_OK, so a cancelled picker leaves the current
        // choices as they are.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            //直接拿到选中的院校name/code
            String collegeName = data.getStringExtra("collegeName");
            applyCollegeCode = data.getStringExtra("collegeCode");
            tvApplyCollege.setText(collegeName);
            // The major, direction and subjects belong to the previous college, so they are
            // cleared along with their labels.
            tvApplyMajor.setText("");
            tvApplySubject.setText("");
            applyMajorCode = "";
            subjectCodes = "";
            direction = "";
        } else if (requestCode == 1003 && resultCode == RESULT_OK) {
            //拿到选中的专业
            ApplyCollegeMajor applyCollegeMajor = data.getParcelableExtra("ApplyCollegeMajor");
            applyAcademyName = applyCollegeMajor.getAcademyName();
            applyMajorName = applyCollegeMajor.getMajorName();
            applyMajorCode = applyCollegeMajor.getMajorCode();
            direction = applyCollegeMajor.getDirection();

            // The major is shown as "name:direction", the same format applcationDetial uses.
            tvApplyMajor.setText(applyMajorName + ":" + direction);
            tvApplySubject.setText("");
            // A new major can have different subjects, so the earlier subject choice is dropped.
            subjectCodes = "";

        }
    }

    /**
     * 历史考试次数
     *
     * @param context
     */
    public void showTimes(Context context) {
        // The sheet and its adapter are built once and reused, so later openings keep the last
        // selection.
        if (null == bottomTimesDialog) {
            bottomTimesDialog = new BottomDialogFrag<>();
            bottomTimesDialog.setCancelableOutside(true);
            final TimesBottomSheetAdapter timesBottomSheetAdapter = new TimesBottomSheetAdapter(this,timesLists);
            timesBottomSheetAdapter.setOnCheckBoxClickListener(new TimesBottomSheetAdapter.OnCheckedChangeListener() {
                @Override
                public void onCheckChange(int position, boolean isChecked) {
                    if (isChecked) {
                        // position indexes timesLists; the pair's count goes into applyTimes and
                        // its label into tvTimes.
                        applyTimes = timesLists.get(position).first;
                        tvTimes.setText(timesLists.get(position).second);
                        // setSelectItem receives the count value from the pair, not the list
                        // position.
                        timesBottomSheetAdapter.setSelectItem(applyTimes);
                        timesBottomSheetAdapter.resetView();
                        // The sheet closes half a second after the pick, and the isAdded check
                        // skips the dismiss if it has already been closed.
                        tvTimes.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (bottomTimesDialog.isAdded()) {
                                    bottomTimesDialog.dismissAllowingStateLoss();
                                }
                            }
                        }, 500);
                    }
                }
            });
            bottomTimesDialog.setAdapter(timesBottomSheetAdapter);
        }
        FragmentManager fm = getSupportFragmentManager();
        // A DialogFragment is shown through VdsAgent so the GrowingIO agent records it; otherwise
        // the plain show call is used.
        if (!(bottomTimesDialog instanceof DialogFragment)) {
            bottomTimesDialog.show(fm, "times");
        } else {
            VdsAgent.showDialogFragment((DialogFragment) bottomTimesDialog, fm, "times");
        }

    }


    /**
     * 显示考试年份
     */
    public void showYear() {
        // A new picker is built on every call; options1 is the index into yearLists.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                applyYear = yearLists.get(options1);
                tvYear.setText(applyYear);
            }
        }).setLineSpacingMultiplier(2.0f).setTitleText("报考年份").setLineSpacingMultiplier(1.0F).setTextColorCenter(Color.BLACK) // 设置选中项文字颜色
                .setContentTextSize(20).build();
        pvOptions.setPicker(yearLists);
        // Same as for the sheets: a Dialog is shown through VdsAgent, anything else through its
        // own show.
        if (!((Object) pvOptions instanceof Dialog)) {
            pvOptions.show();
        } else {
            VdsAgent.showDialog((Dialog) (Object) pvOptions);
        }
    }

    @Override
    public void saveSuccess() {
        showToast("考研目标设置成功");
        // The question-bank home titles its target card with the target college and major.
        BankTopTitlePref.set(this, tvApplyCollege.getText() + " " + applyMajorName);
        // Posts IndexEvent "1" when opened from the personal centre and "2" otherwise, then closes
        // the screen.
        boolean isFromPersonnal = getIntent().getBooleanExtra("isFromPersonal", false);
        if (isFromPersonnal) {
            EventBus.getDefault().post(new IndexEvent("1"));
        } else {
            EventBus.getDefault().post(new IndexEvent("2"));
        }
        finish();
    }

    @Override
    public void applcationDetial(ApplicationDetial applicationDetial) {
        if (applicationDetial != null) {
            // Builds the attempt label in the same "第N次" form used by timesLists.
            tvTimes.setText("第" + applicationDetial.getApplyTimes() + "次");
            tvApplyCollege.setText(applicationDetial.getApplyCollegeName());
            // direction is set before the major label is built because the label appends it after
            // a colon.
            direction = applicationDetial.getDirection();
            tvApplyMajor.setText(applicationDetial.getApplyMajorName() + ":" + direction);
            tvYear.setText(applicationDetial.getApplyYear());

            applyTimes = applicationDetial.getApplyTimes(); // 报考次数
            applyCollegeCode = applicationDetial.getApplyCollegeCode(); // 报考院校code
            applyAcademyName = applicationDetial.getApplyAcademyName(); // 报考学院
            applyMajorCode = applicationDetial.getApplyMajorCode(); // 报考专业code
            applyMajorName = applicationDetial.getApplyMajorName(); // 报考专业
            subjectCodes = applicationDetial.getSubjectCodes();
            applyYear = applicationDetial.getApplyYear();
            // Spaces are removed before splitting, so "101, 201" becomes "101,201", then the codes
            // "101" and "201", and the label shows 2 subjects.
            subjectCodes = subjectCodes.replace(" ", "");
            String[] subjects = subjectCodes.split(",");//格式：科目1code,科目2code
            // Arrays.asList gives a fixed-size list backed by the array; it is only read, as the
            // initial selection of the sheet.
            subjectSelected = Arrays.asList(subjects);
            tvApplySubject.setText("你选择了" + subjects.length + "个科目");
        }
    }

    /**
     * The college is taken from the child activity result in onActivityResult.
     */
    @Override
    public void selectApplyCollege(ApplyCollege applyCollege) {
        //不在此处理
    }

    @Override
    public void selectApplyMajor(ApplyMajor applyMajor) {

    }


    @Override
    public void updateApplySubject(List<ApplySubject> applySubjectLists) {
        // Refilled in place because the adapter holds this same list object.
        applyTempSubjectLists.clear();
        applyTempSubjectLists.addAll(applySubjectLists);
        if (null == bottomSubjectDialog) {
            bottomSubjectDialog = new BottomDialogFrag<>();
            bottomSubjectDialog.setCancelableOutside(true);
            checkBoxBottomSheetAdapter = new CheckBoxBottomSheetAdapter(this, applyTempSubjectLists);
            // Preselects the saved codes only when the adapter is first built; later sheets keep
            // the adapter's own selection.
            checkBoxBottomSheetAdapter.setSelectItems(subjectSelected);
            checkBoxBottomSheetAdapter.setOnCheckBoxClickListener(new CheckBoxBottomSheetAdapter.OnCheckedChangeListener() {
                @Override
                public boolean onCheckChange(int position, boolean isChecked) {
                    boolean changeSwitch = true;
                    // Checking a fifth subject while four are already selected is refused with a
                    // toast and the callback returns false; unchecking is always accepted and
                    // returns true.
                    if (isChecked && applySubjectTempSelectCodes.size() >= 4) {
                        ToastUtil.ShortToast("请选择2-4个科目", false);
                        changeSwitch = false;
                    } else {
                        // Updates the model flag first, then rebuilds the temp code and name lists
                        // from all flags.
                        applyTempSubjectLists.get(position).setChecked(isChecked);
                        setTempSelectArray();
                        changeSwitch = true;
                    }

                    return changeSwitch;
                }
            });
            checkBoxBottomSheetAdapter.setOnComplishListener(new OnCompletionListener() {
                @Override
                public void onCompletion() {
                    // Confirmation snapshots the temp selection; 0 codes or 1 code shows a toast
                    // and keeps the sheet open, and 2 to 4 codes are accepted.
                    applySubjectFinallyCodes.clear();
                    applySubjectFinallyNames.clear();
                    applySubjectFinallyCodes.addAll(applySubjectTempSelectCodes);
                    applySubjectFinallyNames.addAll(applySubjectTempSelectNames);
                    if (applySubjectFinallyCodes.isEmpty()) {
                        showToast("请选择报考科目");
                    } else if (applySubjectFinallyCodes.size() <= 1) {
                        showToast("请至少选择两门科目");
                    } else {
                        //拿到选中的科目
                        subjectCodes = applySubjectFinallyCodes.toString().trim().replace(" ", "").replace("[", "").replace("]", "");
                        tvApplySubject.setText("你选择了" + applySubjectFinallyCodes.size() + "个科目");
                        // After closing, the confirmed codes become the adapter's selected items
                        // for the next opening.
                        bottomSubjectDialog.close(false);
                        checkBoxBottomSheetAdapter.setSelectItems(applySubjectFinallyCodes);
                    }
                }
            });
            bottomSubjectDialog.setAdapter(checkBoxBottomSheetAdapter);
        } else {
            // The sheet already exists, so the adapter is only told that the refilled list
            // changed.
            checkBoxBottomSheetAdapter.notifyDatasetChanged();
        }
        FragmentManager fm = getSupportFragmentManager();
        // Each time the sheet starts, the temp lists are rebuilt from the current flags, so the
        // four-subject limit counts what is checked now.
        bottomSubjectDialog.setOnDialogStartListener(new BaseBottomSheetFrag.OnDialogStartListener() {
            @Override
            public void onDialogStart() {
                setTempSelectArray();
            }
        });
        if (!(bottomSubjectDialog instanceof DialogFragment)) {
            bottomSubjectDialog.show(fm, "subjects");
        } else {
            VdsAgent.showDialogFragment((DialogFragment) bottomSubjectDialog, fm, "subjects");
        }
    }

    /**
     * Scans in list order, so codes and names stay at matching indexes.
     */
    private void setTempSelectArray() {
        applySubjectTempSelectCodes.clear();
        applySubjectTempSelectNames.clear();
        for (int i = 0; i < applyTempSubjectLists.size(); i++) {
            if (applyTempSubjectLists.get(i).isChecked()) {
                applySubjectTempSelectCodes.add(applyTempSubjectLists.get(i).getCode());
                applySubjectTempSelectNames.add(applyTempSubjectLists.get(i).getName());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter starts listening on each resume and stops in onDestroy.
        getPresenter().listenEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getPresenter().stopEvent();
    }
}
