/*
 * Edits and saves the teacher-exam target. onCreate asks the presenter for the saved target, which
 * arrives in applcationTeacherDetial and fills the form. Tapping a row checks that the earlier
 * choices exist, then asks the presenter for a list. That list comes back in
 * updateTeacherApplyTarget, which opens a single-choice bottom sheet and stores the pick through
 * setArea, setSection or setSubject. The save button checks the fields in order and calls
 * saveTeacherApplication. saveSuccess then stores a title string for the bank home, may open the
 * registration-success screen, and finishes.
 */
package com.valrevio.kdtk.main.body.question.set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.model.ApplyCollege;
import com.valrevio.kdtk.main.model.ApplyMajor;
import com.valrevio.kdtk.main.model.ApplySubject;
import com.valrevio.kdtk.main.model.ImageHead;
import com.valrevio.kdtk.main.model.TeacherApplyTarget;
import com.valrevio.kdtk.main.model.TeacherTargetDetial;
import com.valrevio.kdtk.main.model.UserInfo;
import com.valrevio.kdtk.main.module.view.activity.RegisterSuccessActivity;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;
import com.valrevio.kdtk.main.pref.BankTopTitlePref;
import com.valrevio.kdtk.main.pref.UserInfoPref;
import com.valrevio.kdtk.main.widget.bottomsheet.personalinfodialog.BottomDialogFrag;
import com.valrevio.kdtk.main.widget.bottomsheet.personalinfodialog.CheckBoxBottomTargetSheetAdapter;
import com.valrevio.kdtk.main.widget.bottomsheet.personalinfodialog.TimesBottomSheetAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 设置报考目标 (教师版): 教师资格 picks 学段 then 学科; 教师招聘 picks 地区, 学段 then 学科. The saved
 * target is loaded first; each pick clears the picks that depend on it.
 */
public class SetQuestionActivity extends AppMvpActivity<SetQuestionContract.Presenter> implements SetQuestionContract.View, View.OnClickListener {

    /** Application types. */
    private static final int TYPE_QUALIFICATION = 1, TYPE_RECRUIT = 2;
    /** The target lists are those of the written exam (0; 1 would be the interview). */
    private static final int EXAM_WRITTEN = 0;
    /** Target list kinds, as SetQuestionPresenter reports them. */
    private static final int KIND_SECTION = 2, KIND_SUBJECT = 3, KIND_AREA = 4, KIND_AREA_SECTION = 5, KIND_AREA_SUBJECT = 6;

    /**
     * Visible only for the 教师招聘 type, because only that type has an area.
     */
    private View rlApplyArea;
    private TextView tvApplyType, tvApplyArea, tvApplySection, tvApplySubject;
    private BottomDialogFrag typeDialog;
    private BottomDialogFrag targetDialog;
    /** The target ticked in the open sheet, applied on its completion button. */
    private TeacherApplyTarget checkedTarget;

    /**
     * 0 means no type chosen yet; otherwise TYPE_QUALIFICATION or TYPE_RECRUIT.
     */
    private int applyType;
    /**
     * null means no area. It stays null for 教师资格 and is sent as null when saving that type.
     */
    private Integer areaId;
    private String areaName = "";
    /**
     * 0 means no section chosen, and the same holds for subjectId. The section and subject rows
     * and the save button check this value.
     */
    private int sectionId;
    private String sectionName = "";
    private int subjectId;
    private String subjectName = "";

    public static void start(Context context, Bundle bundle) {
        Intent starter = new Intent(context, SetQuestionActivity.class);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_set_question);
        setImmersionBar(findViewById(R.id.include_topbar_ll)).statusBarDarkFont(true, 0.2f).init();
        ((TextView) findViewById(R.id.topbar_tv_center)).setText("设置报考目标");
        findViewById(R.id.topbar_tv_right).setVisibility(View.GONE);
        findViewById(R.id.topbar_iv_left).setOnClickListener(this);
        findViewById(R.id.rl_apply_type).setOnClickListener(this);
        findViewById(R.id.rl_apply_section).setOnClickListener(this);
        findViewById(R.id.rl_apply_subject).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        rlApplyArea = findViewById(R.id.rl_apply_area);
        rlApplyArea.setOnClickListener(this);
        tvApplyType = (TextView) findViewById(R.id.tv_apply_type);
        tvApplyArea = (TextView) findViewById(R.id.tv_apply_area);
        tvApplySection = (TextView) findViewById(R.id.tv_apply_section);
        tvApplySubject = (TextView) findViewById(R.id.tv_apply_subject);
        // The saved target is filled in through applcationTeacherDetial before the user edits
        // anything.
        getPresenter().requestInfo();
    }

    @Override
    public SetQuestionContract.Presenter createPresenter() {
        return new SetQuestionPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPresenter().listenEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getPresenter().stopEvent();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.topbar_iv_left:
                finish();
                break;
            case R.id.rl_apply_type:
                showTypes();
                break;
            case R.id.rl_apply_area:
                // The area row can only be tapped while it is visible, which means the type is
                // 教师招聘.
                getPresenter().getTeacherArea(EXAM_WRITTEN);
                break;
            case R.id.rl_apply_section:
                // The section list depends on the type: 教师资格 fetches all sections, while 教师招聘
                // first needs an area and then fetches that area's sections.
                if (applyType == 0) {
                    showToast("请先选择报考类型");
                } else if (applyType == TYPE_QUALIFICATION) {
                    getPresenter().getTeacherSection(EXAM_WRITTEN);
                } else if (areaId == null) {
                    showToast("请先选择报考地区");
                } else {
                    getPresenter().getTeacherSectionByArea(areaId, EXAM_WRITTEN);
                }
                break;
            case R.id.rl_apply_subject:
                // A subject needs a section. The type chooses between the by-section list and the
                // by-area list.
                if (sectionId == 0) {
                    showToast("请先选择报考学段");
                } else if (applyType == TYPE_QUALIFICATION) {
                    getPresenter().getTeacherSubjectBySection(sectionId, EXAM_WRITTEN);
                } else {
                    getPresenter().getTeacherSubjectByArea(sectionId, EXAM_WRITTEN);
                }
                break;
            case R.id.btn_save:
                // The fields are checked in dependency order, so only the first missing one is
                // reported. For example, a 教师招聘 target with no area shows "请选择报考地区" even when the
                // section is also empty.
                if (applyType == 0) {
                    showToast("请选择报考类型");
                } else if (applyType == TYPE_RECRUIT && areaId == null) {
                    showToast("请选择报考地区");
                } else if (sectionId == 0) {
                    showToast("请选择报考学段");
                } else if (subjectId == 0) {
                    showToast("请选择报考学科");
                } else {
                    // The saved user's nickname and avatar are sent along with the target.
                    UserInfo userInfo = UserInfoPref.get(this);
                    getPresenter().saveTeacherApplication(applyType, applyType == TYPE_RECRUIT ? areaId : null,
                            areaName, sectionId, sectionName, subjectId, subjectName, userInfo.getNickName(), userInfo.getAvatar());
                }
                break;
        }
    }

    private void showTypes() {
        // Each pair's first value is the type constant itself, so the tapped position can be
        // turned back into applyType.
        final List<Pair<Integer, String>> types = new ArrayList<>();
        types.add(new Pair<>(TYPE_QUALIFICATION, "教师资格"));
        types.add(new Pair<>(TYPE_RECRUIT, "教师招聘"));
        typeDialog = new BottomDialogFrag<>();
        typeDialog.setCancelableOutside(true);
        TimesBottomSheetAdapter typeAdapter = new TimesBottomSheetAdapter(this, types);
        // The currently chosen type is pre-selected in the sheet.
        typeAdapter.setSelectItem(applyType);
        typeAdapter.setOnCheckBoxClickListener(new TimesBottomSheetAdapter.OnCheckedChangeListener() {
            @Override
            public void onCheckChange(int position, boolean isChecked) {
                // Choosing a different type clears the area and, through it, the section and
                // subject. Tapping the current type again keeps them.
                if (types.get(position).first != applyType) {
                    setApplyType(types.get(position).first);
                    setArea(null, "");
                }
                typeDialog.dismiss();
            }
        });
        typeDialog.setAdapter(typeAdapter);
        showSheet(typeDialog, "types");
    }

    private void showSheet(BottomDialogFrag dialog, String tag) {
        // A DialogFragment is shown through VdsAgent.showDialogFragment; anything else is shown
        // directly.
        if (!(dialog instanceof DialogFragment)) {
            dialog.show(getSupportFragmentManager(), tag);
        } else {
            VdsAgent.showDialogFragment((DialogFragment) dialog, getSupportFragmentManager(), tag);
        }
    }

    private void setApplyType(int type) {
        applyType = type;
        // Any value other than the two types gives a blank label, and the area row is hidden
        // unless the type is 教师招聘.
        tvApplyType.setText(type == TYPE_QUALIFICATION ? "教师资格" : type == TYPE_RECRUIT ? "教师招聘" : "");
        rlApplyArea.setVisibility(type == TYPE_RECRUIT ? View.VISIBLE : View.GONE);
    }

    /** Also clears the section and subject. */
    private void setArea(Integer id, String name) {
        // Through setSection and setSubject, setting an area also resets the section and subject
        // to 0 and "".
        areaId = id;
        areaName = name;
        tvApplyArea.setText(name);
        setSection(0, "");
    }

    /** Also clears the subject. */
    private void setSection(int id, String name) {
        sectionId = id;
        sectionName = name;
        tvApplySection.setText(name);
        setSubject(0, "");
    }

    private void setSubject(int id, String name) {
        subjectId = id;
        subjectName = name;
        tvApplySubject.setText(name);
    }

    @Override
    public void applcationTeacherDetial(TeacherTargetDetial detail) {
        // A missing detail, or a type that is empty or not all digits, leaves the form empty.
        if (detail == null || TextUtils.isEmpty(detail.getType()) || !TextUtils.isDigitsOnly(detail.getType())) {
            return;
        }
        setApplyType(Integer.parseInt(detail.getType()));
        // The order matters, because each setter clears the choices after it. The area is set
        // first, and this wipes the section and subject; they are then restored from the detail
        // only when their ids are present. An empty area id becomes null.
        setArea(TextUtils.isEmpty(detail.getAreaId()) ? null : Integer.valueOf(detail.getAreaId()), detail.getAreaName());
        if (!TextUtils.isEmpty(detail.getSectionId())) {
            setSection(Integer.parseInt(detail.getSectionId()), detail.getSectionName());
        }
        if (!TextUtils.isEmpty(detail.getSubjectId())) {
            setSubject(Integer.parseInt(detail.getSubjectId()), detail.getSubjectName());
        }
    }

    /**
     * Shows the list in a sheet; ticking one target unticks the others, and the completion button
     * takes the ticked one.
     */
    @Override
    public void updateTeacherApplyTarget(final List<TeacherApplyTarget> targets, int kind) {
        // An empty list shows a toast and opens no sheet.
        if (targets.isEmpty()) {
            showToast("暂无可选项");
            return;
        }
        // The pick is reset for each new sheet, so a target ticked in an earlier, closed sheet
        // cannot be applied here.
        checkedTarget = null;
        targetDialog = new BottomDialogFrag<>();
        targetDialog.setCancelableOutside(true);
        final CheckBoxBottomTargetSheetAdapter targetAdapter = new CheckBoxBottomTargetSheetAdapter(this, targets, kind);
        targetAdapter.setOnCheckBoxClickListener(new CheckBoxBottomTargetSheetAdapter.OnCheckedTargetChangeListener() {
            @Override
            public boolean onCheckChange(int position, boolean isChecked, int type) {
                // Ticking an item makes it the only selected id, and unticking clears the
                // selection. This makes the multi-select adapter act as a single choice.
                checkedTarget = isChecked ? targets.get(position) : null;
                targetAdapter.setSelectItems(isChecked ? Collections.singletonList(targets.get(position).getId())
                        : Collections.<String>emptyList());
                targetAdapter.resetView();
                return true;
            }
        });
        targetAdapter.setOnCheckedTargetCompleteListener(new CheckBoxBottomTargetSheetAdapter.OnCheckedTargetCompleteListener() {
            @Override
            public void onCompletion(int type) {
                // Pressing complete with nothing ticked keeps the sheet open.
                if (checkedTarget == null) {
                    showToast("请选择一项");
                    return;
                }
                // The target id is a string and must be numeric. The kind chooses the setter: for
                // example, kind 5 calls setSection, which also clears the subject. A kind not
                // listed sets nothing, but the sheet still closes.
                int id = Integer.parseInt(checkedTarget.getId());
                switch (type) {
                    case KIND_AREA:
                        setArea(id, checkedTarget.getName());
                        break;
                    case KIND_SECTION:
                    case KIND_AREA_SECTION:
                        setSection(id, checkedTarget.getName());
                        break;
                    case KIND_SUBJECT:
                    case KIND_AREA_SUBJECT:
                        setSubject(id, checkedTarget.getName());
                        break;
                }
                targetDialog.close(false);
            }
        });
        targetDialog.setAdapter(targetAdapter);
        showSheet(targetDialog, "targets");
    }

    @Override
    public void saveSuccess() {
        showToast("报考目标设置成功");
        // The question-bank home titles its target card with the saved target.
        BankTopTitlePref.set(this, (applyType == TYPE_RECRUIT ? areaName + " " : "") + sectionName + " " + subjectName);
        // Type "1": the setup that follows registering (SetPersonalInfoActivity) ends at 注册成功.
        if ("1".equals(getIntent().getStringExtra("type"))) {
            startRegisterSuccess();
        }
        // finish runs in both cases, so after registration this screen is replaced by the success
        // screen.
        finish();
    }

    @Override
    public void startRegisterSuccess() {
        RegisterSuccessActivity.start(this);
    }

    /**
     * The postgraduate-target and avatar calls of the presenter are not used on this screen.
     */
    @Override
    public void selectApplyCollege(ApplyCollege applyCollege) {
    }

    @Override
    public void selectApplyMajor(ApplyMajor applyMajor) {
    }

    @Override
    public void updateApplySubject(List<ApplySubject> applySubjects) {
    }

    @Override
    public void uploadAvatorSuccess(ImageHead imageHead) {
    }

    @Override
    public void uploadAvatorFail(String msg) {
    }
}
