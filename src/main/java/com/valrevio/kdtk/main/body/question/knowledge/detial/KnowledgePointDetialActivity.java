/*
 * Shows one study point in a single-page ViewPager that holds one KnowledgePointFragment, which
 * loads the point by its id. The fragment's favorite flag is shared state: the menu reads it each
 * time it opens, and the collection callbacks write it back after the presenter confirms. Menu
 * picks go to the presenter (collect or uncollect), the share dialog, the error-report screen, or
 * the saved font preference plus an RxBus post. Share results come back through the
 * PlatformActionListener methods, which close the dialog and show a toast.
 */
package com.valrevio.kdtk.main.body.question.knowledge.detial;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.bus.RxBus;
import com.valrevio.kdtk.main.body.course.coursedetail.ShareDialog;
import com.valrevio.kdtk.main.body.personal.yjfk.OpinionBackActivity;
import com.valrevio.kdtk.main.body.question.adapter.FragmentPagerCustomerAdapter;
import com.valrevio.kdtk.main.body.question.fragment.KnowledgePointFragment;
import com.valrevio.kdtk.main.body.question.knowledge.KnowledgePointContract;
import com.valrevio.kdtk.main.body.question.knowledge.KnowledgePointPresenter;
import com.valrevio.kdtk.main.body.question.view.PopupMenu;
import com.valrevio.kdtk.main.constant.Constants;
import com.valrevio.kdtk.main.model.AppContent;
import com.valrevio.kdtk.main.model.ChildrenModel;
import com.valrevio.kdtk.main.model.StudyPoint;
import com.valrevio.kdtk.main.model.TextFountSize;
import com.valrevio.kdtk.main.model.event.CollectEvent;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;
import com.valrevio.kdtk.main.pref.TextFontPref;

import java.util.HashMap;
import java.util.List;

/**
 * 考点详情: one collected knowledge point shown by a KnowledgePointFragment, with the menu of the
 * knowledge point screens (collect, share, report an error, font size). Extra "channelId": the
 * study point id, as a String or an int.
 */
public class KnowledgePointDetialActivity extends AppMvpActivity<KnowledgePointContract.Presenter>
        implements KnowledgePointContract.View, View.OnClickListener, PopupMenu.OnItemClickListener, PlatformActionListener {

    private PopupMenu popupMenu;
    private ShareDialog shareDialog;
    private KnowledgePointFragment knowledgePointFragment;
    private int studyPointId;

    public static void start(Context context, Bundle bundle) {
        Intent starter = new Intent(context, KnowledgePointDetialActivity.class);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Like the other knowledge point screens, the page is rebuilt rather than restored.
        if (savedInstanceState != null) {
            // Removing the key before super.onCreate keeps FragmentActivity from recreating the
            // old fragment, so the instance built below is the only one the pager knows.
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_knowledge_point);
        setImmersionBar(findViewById(R.id.toolbar)).statusBarDarkFont(true, 0.2f).init();
        popupMenu = new PopupMenu(this, false);
        popupMenu.setOnItemClickListener(this);
        shareDialog = new ShareDialog(this);
        ((TextView) findViewById(R.id.tv_title)).setText("考点详情");
        findViewById(R.id.rl_left_back).setOnClickListener(this);
        findViewById(R.id.rl_right).setOnClickListener(this);
        ((ImageView) findViewById(R.id.img_more)).setBackgroundResource(R.drawable.ic_horizontal_colon);
        findViewById(R.id.ll_second_title).setVisibility(View.GONE);
        findViewById(R.id.tv_third_subject_title).setVisibility(View.GONE);
        findViewById(R.id.tv_order_num).setVisibility(View.GONE);
        findViewById(R.id.ll_none_content).setVisibility(View.GONE);

        // Reading the extra as an Object and going through String.valueOf accepts both forms: "42"
        // and 42 both give 42. The extra must be present and numeric, or parseInt throws.
        studyPointId = Integer.parseInt(String.valueOf(getIntent().getExtras().get("channelId")));
        knowledgePointFragment = new KnowledgePointFragment();
        Bundle arguments = new Bundle();
        // The fragment loads the point's details by this id.
        arguments.putParcelable("studyPoint", new StudyPoint(studyPointId, "", "", 0, 0, 0, "", 0, false));
        knowledgePointFragment.setArguments(arguments);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_page);
        // The adapter has exactly one page and returns the same fragment instance every time, so
        // the activity can keep calling isFavorite and setFavorite on it.
        viewPager.setAdapter(new FragmentPagerCustomerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return knowledgePointFragment;
            }

            @Override
            public int getCount() {
                return 1;
            }
        });
    }

    @Override
    public KnowledgePointContract.Presenter createPresenter() {
        return new KnowledgePointPresenter();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rl_left_back:
                onBackPressed();
                break;
            case R.id.rl_right:
                // The menu's collect state is refreshed from the fragment just before it is shown,
                // so it matches the latest favorite flag, wherever that was changed.
                popupMenu.setCollect(knowledgePointFragment.isFavorite());
                popupMenu.showLocation(R.id.rl_right);
                break;
        }
    }

    /**
     * menuIndex: 1 collect, 2 share, 3 report an error, 4 to 6 font size small to large.
     */
    @Override
    public void onClick(PopupMenu.MENUITEM item, String menuIndex) {
        switch (menuIndex) {
            case "1":
                // Collection type 2 (study point) with the point id as refId.
                if (knowledgePointFragment.isFavorite()) {
                    getPresenter().cancleCollection(2, null, null, 0, studyPointId);
                } else {
                    getPresenter().addCollection(2, null, null, 0, studyPointId);
                }
                break;
            case "2":
                // The share link is the site base plus the point id. For id 42 it ends with
                // "/knowledge/42".
                shareDialog.setShareUrl(Constants.net_url + "/knowledge/" + studyPointId);
                shareDialog.setShareTitle("考点详情");
                shareDialog.setShareContent("我在民师题库学习知识点，顿觉豁然开朗");
                shareDialog.show(this);
                break;
            case "3":
                Bundle bundle = new Bundle();
                bundle.putInt("referenceId", studyPointId);
                bundle.putInt("subjectId", 0);
                // Report type "4" with subjectId 0 marks the error report as being about a study
                // point, with referenceId holding its id.
                bundle.putString("type", "4");
                OpinionBackActivity.start(this, bundle);
                break;
            case "4":
            case "5":
            case "6":
                // Menu indexes 4 to 6 map to font sizes 1 to 3. For example, "5" gives "2". The
                // size is saved for later screens and posted on RxBus so that listeners can apply
                // it now.
                String fontSize = String.valueOf(Integer.parseInt(menuIndex) - 3);
                TextFontPref.set(this, new TextFountSize(fontSize));
                RxBus.getDefault().post(new CollectEvent(false, fontSize));
                break;
        }
    }

    @Override
    public void addCollectScuu() {
        showToast("收藏成功");
        popupMenu.setCollect(true);
        knowledgePointFragment.setFavorite(true);
    }

    @Override
    public void cancleCollectScuu() {
        showToast("取消收藏成功");
        popupMenu.setCollect(false);
        knowledgePointFragment.setFavorite(false);
    }

    /**
     * Lists, chapters and customer service are not requested on this screen.
     */
    @Override
    public void updateKnowledgePointList(List<StudyPoint> moduleLists) {
    }

    @Override
    public void updateKnowledgeFail(String message) {
        showToast(message);
    }

    @Override
    public void updateChlidrenList(List<ChildrenModel> strChildrenModel) {
    }

    @Override
    public void updateAppContent(AppContent appContent) {
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        shareDialog.dismiss();
        showToast("分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        shareDialog.dismiss();
        showToast("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        shareDialog.dismiss();
        showToast("分享取消");
    }
}
