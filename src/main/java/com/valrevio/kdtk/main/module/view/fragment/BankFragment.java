/*
 * Shows the question-bank tab: a three-column grid of mixed rows filled by the presenter, a
 * toolbar that fades in as the list scrolls, and an ad dialog with a per-ad showing limit.
 * onCreateView finds the views, sets up the toolbar and adapter, asks the presenter for the list
 * and the ad, and registers for bus events. The presenter answers through updateRecycleView,
 * showAdverisment and updatePapeCard. Row clicks open a bank, the full bank list, an ad link or,
 * for a practice paper, an exam screen once that paper's card arrives. The toolbar alpha follows
 * one running scroll total, sumY, kept by the scroll listener.
 */
package com.valrevio.kdtk.main.module.view.fragment;

import android.animation.ArgbEvaluator;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.mvp.BaseImmerseFragment;
import com.valrevio.kdtk.main.body.adapter.recycleadapter.BankItemQuickAdapter;
import com.valrevio.kdtk.main.body.course.mainfragment.allcourse.MultipleItem;
import com.valrevio.kdtk.main.body.guide.PreferenceHelper;
import com.valrevio.kdtk.main.body.question.exam.ExamQuestionActivity;
import com.valrevio.kdtk.main.body.question.modulenew.ModuleNewActivity;
import com.valrevio.kdtk.main.body.question.turnutil.TurnActivityUtils;
import com.valrevio.kdtk.main.constant.SPConstants;
import com.valrevio.kdtk.main.inter.MultiItemClickListener;
import com.valrevio.kdtk.main.model.Advertisement;
import com.valrevio.kdtk.main.model.OfficialNotice;
import com.valrevio.kdtk.main.model.PracticeTodayCard;
import com.valrevio.kdtk.main.model.QuestionBankPractise;
import com.valrevio.kdtk.main.model.QuestionBankSubject;
import com.valrevio.kdtk.main.model.ZipDataResult;
import com.valrevio.kdtk.main.model.busevent.SubjectManagerEvent;
import com.valrevio.kdtk.main.module.contract.BankContract;
import com.valrevio.kdtk.main.module.presenter.BankPresenter;
import com.valrevio.kdtk.main.module.view.activity.QuestionBankMoreActivity;

import java.util.ArrayList;
import java.util.List;

import io.rong.eventbus.EventBus;

/**
 * 题库 tab of the main page: the zipped list of BankPresenter shown by BankItemQuickAdapter, the
 * pop-up ad, and a reload with the new selection when a bank screen posts SubjectManagerEvent.
 */
public class BankFragment extends BaseImmerseFragment<BankContract.Presenter> implements BankContract.View, View.OnClickListener,
        MultiItemClickListener<Object, QuestionBankPractise> {
    private View rootView;
    private static final String TAG = "BankFragment";
    /**
     * Built in initView. The onResume and onHiddenChanged refreshes and every presenter callback
     * go through it, so initView has to run before initData.
     */
    private BankItemQuickAdapter mockAdapter;
    /**
     * The row list handed to the adapter when it is built. The span-size lookup and the click
     * handler read rows from it by position, so it has to stay the list the adapter shows.
     */
    private ArrayList<MultipleItem> datas = new ArrayList<>();
    private Toolbar toolbar;
    private RecyclerView recycle;
    /**
     * The fade runs while the scroll total lies between these two pixel offsets: transparent at or
     * below startOffset, opaque at or above endOffset.
     */
    private int startOffset = 0;
    private int endOffset = 400;
    private int mOffset = 0;
    private int mScrollY = 0;
    private ArgbEvaluator evaluator = new ArgbEvaluator();
    /**
     * Running sum of every vertical scroll delta since the listener was added, so it measures the
     * distance from the top as long as the list starts there.
     */
    int sumY = 0;
    private float duration = 200;

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Hands the toolbar to ImmersionBar as the title bar; it uses the toolbar field that
        // initView fills.
        mImmersionBar.titleBar(toolbar).init();
    }

    public void initToolbar(Toolbar toolbar) {
        // The host is cast, so this fragment must sit in an AppCompatActivity. The toolbar becomes
        // that activity's action bar, with no up arrow and an empty title.
        AppCompatActivity mAppCompatActivity = (AppCompatActivity) getActivity();
        mAppCompatActivity.setSupportActionBar(toolbar);
        ActionBar actionBar = mAppCompatActivity
                .getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setTitle("");
        }
        // The toolbar background starts fully transparent, and the scroll listener raises it from
        // here.
        toolbar.getBackground().setAlpha(0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bank, container, false);
        // Order matters: initView finds toolbar and recycle and builds the adapter, which
        // initToolbar, initData and initListener all use, and the presenter's replies to initData
        // write into that adapter.
        initView(rootView);
        initToolbar(toolbar);
        initData();
        initListener();
        // Registration is tied to the view and undone in onDestroyView, so events only arrive
        // while the adapter exists.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Shown again on its tab: the rows bind again, so the target card reads the saved title.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mockAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Back from a screen it opened (the target card's 设置目标): the rows bind again, as above.
     */
    @Override
    public void onResume() {
        super.onResume();
        mockAdapter.notifyDataSetChanged();
    }

    private void initData() {
        // The list comes from the zipped requests; 5 is the position of the pop-up ad.
        getPresenter().requestZipData();
        getPresenter().requestAdvertisement(5);
    }

    /**
     * Posted by the bank and subject screens with the ids or codes now chosen.
     */
    public void onEventMainThread(SubjectManagerEvent event) {
        // This EventBus finds the method by its name and calls it on the main thread. The codes
        // pass straight to the presenter with no check here.
        getPresenter().saveCustomeAndRequest(event.getCodes());
    }

    private void initListener() {
        recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is the change since the last callback, so the sum is the total offset. A jump
                // past either bound in one call still lands in the matching branch.
                sumY += dy;
                if (sumY <= startOffset) {
                    toolbar.getBackground().setAlpha(0);
                } else if (sumY > startOffset && sumY < endOffset) {
                    // The fraction is divided by endOffset, which with startOffset at 0 spans the
                    // whole fade. For example, sumY 100 gives 100/400 = 0.25 and alpha
                    // round(63.75) = 64; sumY 399 gives alpha 254.
                    float precent = (float) (sumY - startOffset) / endOffset;
                    int alpha = Math.round(255 * precent);
                    toolbar.getBackground().setAlpha(alpha);
                    Log.i(TAG, "mOffset:" + mOffset + ",mScrollY:" + mScrollY);
                } else if (sumY >= endOffset) {
                    toolbar.getBackground().setAlpha(255);
                }

            }
        });
    }


    public void initView(View rootView) {
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        recycle = (RecyclerView) rootView.findViewById(R.id.recycle);
        recycle.setNestedScrollingEnabled(true);
        // Three spans: a bank takes one, the other rows all three.
        recycle.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mockAdapter = new BankItemQuickAdapter(getActivity(), datas);
        mockAdapter.openLoadAnimation();
        // Each row reports how many of the three columns it takes, read from datas at the given
        // position.
        mockAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return datas.get(position).getSpanSize();
            }
        });
        mockAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows are told apart by item type and cast to their model class, so a type-15 row
                // must be an AppliesBean and a type-18 row an Advertisement. Other types do
                // nothing here.
                MultipleItem item = datas.get(position);
                if (item.getItemType() == 15) {
                    QuestionBankSubject.AppliesBean bank = (QuestionBankSubject.AppliesBean) item;
                    // Opens the bank's module screen with its name and id; the other arguments are
                    // fixed.
                    ModuleNewActivity.start(getActivity(), bank.getName(), "", bank.getId(), 1, -1);
                } else if (item.getItemType() == 19) {
                    // The more screen gets a new ArrayList holding the adapter's banks, so adding
                    // or removing entries there leaves the adapter's own list alone.
                    QuestionBankMoreActivity.start(getActivity(),
                            new ArrayList<>((List<QuestionBankSubject.AppliesBean>) mockAdapter.getQuestionBanks()));
                } else if (item.getItemType() == 18) {
                    TurnActivityUtils.turnActivity(getActivity(), ((Advertisement) item).getLinkUrlTurn(), "1");
                }
            }
        });
        mockAdapter.setMultiItemClickListener(this);
        View headerView = getHeaderView();
        // Added as the adapter's header, so it sits above every data row.
        mockAdapter.addHeaderView(headerView);
        recycle.setAdapter(mockAdapter);
    }

    private View getHeaderView() {
        // The parent is passed only so the inflated header gets layout params; it is not attached
        // here.
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.bank_fragment_header, (ViewGroup) recycle.getParent(), false);
        return headerView;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the GrowingIO agent first.
        VdsAgent.onClick(this, view);
        view.getId();
    }

    @Override
    public BankContract.Presenter createPresenter() {return new BankPresenter();}

    @Override
    public void updateRecycleView(List<MultipleItem> data, ZipDataResult zipDataResult) {
        // Replaces the shown rows in one call, together with the subject list from the zip result.
        mockAdapter.replaceData(data, zipDataResult.getQuestionBankSubjects());
    }

    @Override
    public void refreshFailed(String msg) {
        showToast(msg);
    }

    @Override
    public void nestedItemClick(Object targetContent) {
    }

    /**
     * A paper of a practice strip: its card is asked for, and updatePapeCard opens it.
     */
    @Override
    public void footBannerClick(int position, QuestionBankPractise practise) {
        getPresenter().requestPaperCard(practise.getId());
    }

    @Override
    public void updateQuetionBankTop(List<Advertisement> data) {
    }

    @Override
    public void updatePapeCard(PracticeTodayCard data) {
        Bundle bundle = new Bundle();
        bundle.putInt("excerType", 10);
        // The card's paper id goes in as a string, with the card's name as the title and a fixed
        // excerType of 10.
        bundle.putString("paperId", data.getExamPaperId() + "");
        bundle.putString("title", data.getName());
        ExamQuestionActivity.start(getActivity(), bundle);
    }

    /**
     * Shows the first ad in a dialog, at most six times for the same ad id (as the older home did).
     */
    @Override
    public void showAdverisment(List<Advertisement> advertisementLists) {
        if (advertisementLists == null || advertisementLists.isEmpty()) {
            return;
        }
        // Only the first ad of the list is considered.
        final Advertisement ad = advertisementLists.get(0);
        // The showing count and the last ad id are stored in shared preferences as strings. The
        // count is read back with Integer.parseInt, so the stored text must be a decimal number.
        String times = PreferenceHelper.readString(getActivity(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.INDEX_SHOW_TIMES, "1");
        String shownId = PreferenceHelper.readString(getActivity(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.INDEX_SHOW_URL, "");
        // A new ad id resets the count to 0 and is saved as the last shown id. For the same id, a
        // count above 5 ends here. Trace: the first showing writes 1, the next five write 2 to 6,
        // and the seventh call reads 6 and returns.
        if (!shownId.equals("" + ad.getId())) {
            times = "0";
            PreferenceHelper.write(getActivity(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.INDEX_SHOW_URL, "" + ad.getId());
        } else if (Integer.parseInt(times) > 5) {
            return;
        }
        // The count is written before the dialog is built, so a showing counts even if the image
        // never loads.
        PreferenceHelper.write(getActivity(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.INDEX_SHOW_TIMES, "" + (Integer.parseInt(times) + 1));
        View view = getLayoutInflater().inflate(R.layout.activity_index_activity, null);
        final Dialog dialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
        dialog.setContentView(view);
        // A tap outside does not close it. The image opens the ad's link and then dismisses, and
        // the delete view just dismisses.
        dialog.setCanceledOnTouchOutside(false);
        ImageView image = (ImageView) view.findViewById(R.id.img_activity);
        // If the image fails to load, Glide shows the bundled example drawable instead.
        Glide.with(this).load(ad.getImage()).error(R.drawable.img_adexample).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TurnActivityUtils.turnActivity(getActivity(), ad.getLinkUrlTurn(), "1");
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.img_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void updateNewsList(OfficialNotice officialNoticeLists) {

    }
}
