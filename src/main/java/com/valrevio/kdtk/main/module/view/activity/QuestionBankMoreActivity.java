/*
 * Hosts four question-bank fragments in one container, lets four tab layouts switch between them,
 * and keeps the list of selected subjects that the caller passes in through start. Each fragment
 * is found by a tag equal to its class's simple name. A show method adds the fragment on first
 * use, hides the other three and shows it in one transaction, so instances survive switching.
 * setEnable disables the tab that leads to the shown fragment and enables the rest. On leaving,
 * through either the toolbar back layout or the system back key, the selected subject ids are
 * joined with commas and posted on the EventBus as a SubjectManagerEvent.
 */
package com.valrevio.kdtk.main.module.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.model.QuestionBankSubject;
import com.valrevio.kdtk.main.model.busevent.SubjectManagerEvent;
import com.valrevio.kdtk.main.module.contract.QuestionBankMoreContract;
import com.valrevio.kdtk.main.module.presenter.QuestionBankMorePresenter;
import com.valrevio.kdtk.main.module.view.fragment.CredentialsFragment;
import com.valrevio.kdtk.main.module.view.fragment.CredentialsInterViewFragment;
import com.valrevio.kdtk.main.module.view.fragment.InstitutionsFragment;
import com.valrevio.kdtk.main.module.view.fragment.InstitutionsInterViewFragment;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class QuestionBankMoreActivity extends AppMvpActivity<QuestionBankMoreContract.Presneter> implements QuestionBankMoreContract.View, View.OnClickListener {

    private static final String TAG = QuestionBankMoreActivity.class.getSimpleName();
    private LinearLayout llCredential;
    private LinearLayout llInstitution;
    private RelativeLayout rlBack;
    private TextView tvTitle;
    private LinearLayout llCredentialInterView;
    private LinearLayout llInstitutionInterView;
    /**
     * Holds the selected subjects shared by getSelectedQuestionBanks, addSelected2QuestionBanks
     * and the string built on back, so every one of them reads or changes this same list.
     */
    private List<QuestionBankSubject.AppliesBean> selData;
    /**
     * Intent extra key written by start and read in onCreate; both must use the same key for the
     * list to arrive.
     */
    private static final String SELECTED_QUESTION = "selected_question_bank";

    /**
     * Puts the subjects into the intent as a parcelable list extra, so each element must be
     * Parcelable for the Intent to carry it.
     */
    public static void start(Context context, ArrayList<QuestionBankSubject.AppliesBean> data) {
        Intent starter = new Intent(context, QuestionBankMoreActivity.class);
        starter.putParcelableArrayListExtra(SELECTED_QUESTION, data);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_more_question_bank);
        View toolbar = findViewById(R.id.toolbar);
        // Lays the toolbar under an immersive status bar that uses dark status-bar text.
        setImmersionBar(toolbar).statusBarDarkFont(true, 0.2f).init();
        Intent intent = getIntent();
        // This is null when the activity was launched without the extra or with a null list, and
        // the back path reads selData.size(), so a non-null list must come in through start.
        selData = intent.getParcelableArrayListExtra(SELECTED_QUESTION);
        initView();
        initListener();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * Returns the live list, not a copy, so a caller that changes it also changes what is posted
     * on back.
     */
    public List<QuestionBankSubject.AppliesBean> getSelectedQuestionBanks() {
        return this.selData;
    }

    /**
     * Builds an entry holding only the id and puts it at index 0, so the newest selection comes
     * first in the posted string. There is no check for an id already present, so a repeated id
     * appears twice. Example: with [5, 7] and subjectId 9 the list becomes [9, 5, 7].
     */
    public void addSelected2QuestionBanks(int subjectId) {
        QuestionBankSubject.AppliesBean data = new QuestionBankSubject.AppliesBean();
        data.setId(subjectId);
        selData.add(0, data);
    }

    /**
     * Refreshes one fragment chosen by type: 0 is the InstitutionsFragment, 1 the
     * CredentialsFragment, 2 the InstitutionsInterViewFragment and 3 the
     * CredentialsInterViewFragment. Any other value does nothing. A fragment that has not been
     * added has no tag match and is skipped.
     */
    public void notifyDatasetChanged(int type) {
        if (type == 0) {
            InstitutionsFragment fragment = (InstitutionsFragment) getSupportFragmentManager()
                    .findFragmentByTag(InstitutionsFragment.class.getSimpleName());
            if (fragment != null) {
                fragment.notifyDatasetChanged();
            }
        } else if (type == 1) {
            CredentialsFragment fragment = (CredentialsFragment) getSupportFragmentManager()
                    .findFragmentByTag(CredentialsFragment.class.getSimpleName());
            if (fragment != null) {
                fragment.notifyDatasetChanged();
            }
        } else if (type == 2) {
            InstitutionsInterViewFragment fragment = (InstitutionsInterViewFragment) getSupportFragmentManager()
                    .findFragmentByTag(InstitutionsInterViewFragment.class.getSimpleName());
            if (fragment != null) {
                fragment.notifyDatasetChanged();
            }
        } else if (type == 3) {
            CredentialsInterViewFragment fragment = (CredentialsInterViewFragment) getSupportFragmentManager()
                    .findFragmentByTag(CredentialsInterViewFragment.class.getSimpleName());
            if (fragment != null) {
                fragment.notifyDatasetChanged();
            }
        }
    }


    /**
     * Sends every tab and the back layout to onClick; it must run after initView has looked the
     * views up, or these fields are still null.
     */
    private void initListener() {
        llCredential.setOnClickListener(this);
        llInstitution.setOnClickListener(this);
        llCredentialInterView.setOnClickListener(this);
        llInstitutionInterView.setOnClickListener(this);
        rlBack.setOnClickListener(this);
    }

    /**
     * Views are looked up before initFragment runs, because initFragment calls setEnable on the
     * tab layouts.
     */
    public void initView() {
        rlBack = (RelativeLayout) findViewById(R.id.rl_left_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("更多题库");
        llCredential = (LinearLayout) findViewById(R.id.ll_credential);
        llInstitution = (LinearLayout) findViewById(R.id.ll_institution);
        llCredentialInterView = (LinearLayout) findViewById(R.id.ll_credential_interview);
        llInstitutionInterView = (LinearLayout) findViewById(R.id.ll_institution_interview);
        initFragment();
    }

    /**
     * Shows the InstitutionsFragment as the starting page. After recreation the fragment manager
     * has already restored that fragment under its tag, so it is reused, and the isAdded check
     * keeps it from being added twice. The ll_credential tab, which onClick ties to this fragment,
     * starts disabled.
     */
    private void initFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(
                InstitutionsFragment.class.getSimpleName());
        if (fragment == null) {
            fragment = InstitutionsFragment.newInstance();
        }
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.more_question_container, fragment,
                         InstitutionsFragment.class.getSimpleName()).commit();
        }
        setEnable(llCredential, false);
        setEnable(llInstitution, true);
        setEnable(llCredentialInterView, true);
        setEnable(llInstitutionInterView, true);
    }

    @Override
    public QuestionBankMoreContract.Presneter createPresenter() {
        return new QuestionBankMorePresenter();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The tabs map to fragments as follows: ll_credential shows the InstitutionsFragment,
        // ll_credential_interview the InstitutionsInterViewFragment, ll_institution the
        // CredentialsFragment and ll_institution_interview the CredentialsInterViewFragment. The
        // pairing does not follow the names, so change the layout ids and the show methods
        // together.
        switch (view.getId()) {
            case R.id.rl_left_back:
                // Goes through onBackPressed so the toolbar back posts the selection the same way
                // the system back key does.
                onBackPressed();
                break;
            case R.id.ll_credential:
                showInstitutionsFragment();
                break;
            case R.id.ll_credential_interview:
                showInstitutionsInterViewFragment();
                break;
            case R.id.ll_institution:
                showCredentialFragment();
                break;
            case R.id.ll_institution_interview:
                showCredentialInterViewFragment();
                break;
            default:
                break;
        }
    }

    /**
     * 显示证书类别fragment
     */
    public void showInstitutionsFragment() {
        // Reuses the tagged instance if one exists, so its state is kept; otherwise it creates one
        // that is added below.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(
                InstitutionsFragment.class.getSimpleName());
        if (fragment == null) {
            fragment = InstitutionsFragment.newInstance();
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment credentials = getSupportFragmentManager()
                .findFragmentByTag(CredentialsFragment.class.getSimpleName());
        // Each other fragment is hidden only when a lookup by its tag finds it, so hide is never
        // given null here.
        if (credentials != null) {
            ft.hide(credentials);
        }
        Fragment cur = getSupportFragmentManager()
                .findFragmentByTag(CredentialsInterViewFragment.class.getSimpleName());
        if (cur != null) {
            ft.hide(getSupportFragmentManager()
                            .findFragmentByTag(CredentialsInterViewFragment.class.getSimpleName()));
        }
        Fragment cur1 = getSupportFragmentManager()
                .findFragmentByTag(InstitutionsInterViewFragment.class.getSimpleName());
        if (cur1 != null) {
            ft.hide(getSupportFragmentManager()
                            .findFragmentByTag(InstitutionsInterViewFragment.class.getSimpleName()));
        }
        // Adding and showing in the same transaction lets the first display and later switches
        // follow one path. commit is asynchronous, so a fragment added here cannot be found by its
        // tag until the transaction has run.
        if (!fragment.isAdded()) {
            ft.add(R.id.more_question_container, fragment,
                   InstitutionsFragment.class.getSimpleName());
        }
        ft.show(fragment).commit();
        // Disables the ll_credential tab and its children while this fragment is shown, so it
        // cannot be clicked again, and re-enables the other three tabs.
        setEnable(llCredential, false);
        setEnable(llInstitution, true);
        setEnable(llCredentialInterView, true);
        setEnable(llInstitutionInterView, true);
    }

    /**
     * 显示学校类别fragment
     */
    public void showCredentialFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(
                CredentialsFragment.class.getSimpleName());
        if (fragment == null) {
            fragment = CredentialsFragment.newInstance();
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Hides the InstitutionsFragment without a null check and relies on initFragment having
        // added it when the activity was created.
        ft.hide(getSupportFragmentManager()
                        .findFragmentByTag(InstitutionsFragment.class.getSimpleName()));
        Fragment cur = getSupportFragmentManager()
                .findFragmentByTag(CredentialsInterViewFragment.class.getSimpleName());
        if (cur != null) {
            ft.hide(getSupportFragmentManager()
                            .findFragmentByTag(CredentialsInterViewFragment.class.getSimpleName()));
        }
        Fragment cur1 = getSupportFragmentManager()
                .findFragmentByTag(InstitutionsInterViewFragment.class.getSimpleName());
        if (cur1 != null) {
            ft.hide(getSupportFragmentManager()
                            .findFragmentByTag(InstitutionsInterViewFragment.class.getSimpleName()));
        }
        if (!fragment.isAdded()) {
            ft.add(R.id.more_question_container, fragment,
                   CredentialsFragment.class.getSimpleName());
        }
        ft.show(fragment).commit();
        // ll_institution is the tab that leads here, so it becomes the disabled one.
        setEnable(llInstitution, false);
        setEnable(llCredential, true);
        setEnable(llCredentialInterView, true);
        setEnable(llInstitutionInterView, true);
    }

    /**
     * 显示证书面试fragment
     */
    public void showInstitutionsInterViewFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(
                InstitutionsInterViewFragment.class.getSimpleName());
        if (fragment == null) {
            fragment = InstitutionsInterViewFragment.newInstance();
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Same precondition as in showCredentialFragment: the InstitutionsFragment is expected to
        // exist from initFragment.
        ft.hide(getSupportFragmentManager()
                        .findFragmentByTag(InstitutionsFragment.class.getSimpleName()));
        Fragment cur = getSupportFragmentManager()
                .findFragmentByTag(CredentialsInterViewFragment.class.getSimpleName());
        if (cur != null) {
            ft.hide(getSupportFragmentManager()
                            .findFragmentByTag(CredentialsInterViewFragment.class.getSimpleName()));
        }
        Fragment cur1 = getSupportFragmentManager()
                .findFragmentByTag(CredentialsFragment.class.getSimpleName());
        if (cur1 != null) {
            ft.hide(getSupportFragmentManager()
                            .findFragmentByTag(CredentialsFragment.class.getSimpleName()));
        }
        if (!fragment.isAdded()) {
            ft.add(R.id.more_question_container, fragment,
                   InstitutionsInterViewFragment.class.getSimpleName());
        }
        ft.show(fragment).commit();
        // For this fragment the disabled tab is ll_credential_interview.
        setEnable(llInstitution, true);
        setEnable(llCredential, true);
        setEnable(llCredentialInterView, false);
        setEnable(llInstitutionInterView, true);
    }

    /**
     * 显示学校面试fragment
     */
    public void showCredentialInterViewFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(
                CredentialsInterViewFragment.class.getSimpleName());
        if (fragment == null) {
            fragment = CredentialsInterViewFragment.newInstance();
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Relies again on the InstitutionsFragment added in initFragment.
        ft.hide(getSupportFragmentManager()
                        .findFragmentByTag(InstitutionsFragment.class.getSimpleName()));
        Fragment cur = getSupportFragmentManager()
                .findFragmentByTag(InstitutionsInterViewFragment.class.getSimpleName());
        if (cur != null) {
            ft.hide(getSupportFragmentManager()
                            .findFragmentByTag(InstitutionsInterViewFragment.class.getSimpleName()));
        }
        Fragment cur1 = getSupportFragmentManager()
                .findFragmentByTag(CredentialsFragment.class.getSimpleName());
        if (cur1 != null) {
            ft.hide(getSupportFragmentManager()
                            .findFragmentByTag(CredentialsFragment.class.getSimpleName()));
        }
        if (!fragment.isAdded()) {
            ft.add(R.id.more_question_container, fragment,
                   CredentialsInterViewFragment.class.getSimpleName());
        }
        ft.show(fragment).commit();
        // For this fragment the disabled tab is ll_institution_interview.
        setEnable(llCredential, true);
        setEnable(llInstitution, true);
        setEnable(llCredentialInterView, true);
        setEnable(llInstitutionInterView, false);
    }

    /**
     * Sets the flag on the view and then recursively on every descendant, so child text and icons
     * can draw their disabled state too. Recursion ends at views that are not ViewGroups.
     */
    private void setEnable(View v, boolean enable) {
        v.setEnabled(enable);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                setEnable(((ViewGroup) v).getChildAt(i), enable);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Posts the selection before super finishes the activity, so the event goes out while this
        // screen still holds the list.
        onBacksaveSubjects();
        super.onBackPressed();
    }

    private void onBacksaveSubjects() {
        StringBuffer allSubjects = getSubjectsStringBuffer();
        // Sends the ids as one string with any surrounding whitespace and inner spaces removed.
        // Example: ids 9, 5 and 7 post "9,5,7", and an empty list posts an empty string.
        EventBus.getDefault()
                .post(new SubjectManagerEvent(allSubjects.toString().trim().replace(" ", "")));
    }

    @NonNull
    private StringBuffer getSubjectsStringBuffer() {
        StringBuffer allSubjects = new StringBuffer();
        // Joins the ids with commas and no trailing comma. For ids 9, 5 and 7 the loop appends 9,
        // then a comma, then 5, then a comma, then 7. The comma is skipped after the last index,
        // size() - 1.
        for (int i = 0; i < this.selData.size(); i++) {
            allSubjects.append(selData.get(i).getId());
            if (i < selData.size() - 1) {
                allSubjects.append(",");
            }
        }
        return allSubjects;
    }
}
