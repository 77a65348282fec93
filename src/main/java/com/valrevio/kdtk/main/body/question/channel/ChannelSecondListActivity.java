/*
 * Shows the children of one channel as a swipeable pager, one ChannelSecondFragment per child,
 * using the layout, tabs and fields that ModuleSecondListActivity supplies. requestData reads the
 * subject and parent ids from the launching Intent and asks the presenter for the list.
 * updateChannelList then replaces the old fragments with new ones and refreshes the pager and tab
 * adapters. The pager adapter holds the same fragment list instance this class fills, so that list
 * is cleared and refilled in place rather than replaced. An UpdateChannelEvent with index 2
 * records that an exercise was done and reloads the list.
 */
package com.valrevio.kdtk.main.body.question.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import com.valrevio.kdtk.main.body.adapter.fragmentadapter.ChannelSecondPagerAdapter;
import com.valrevio.kdtk.main.body.question.fragment.ChannelSecondFragment;
import com.valrevio.kdtk.main.body.question.modules.ModuleSecondListActivity;
import com.valrevio.kdtk.main.model.ChildrenModel;
import com.valrevio.kdtk.main.model.event.UpdateChannelEvent;
import com.valrevio.kdtk.main.widget.viewpager.ScalePageTransformer;

import java.util.ArrayList;
import java.util.List;

public class ChannelSecondListActivity extends ModuleSecondListActivity<ChannelSecondListContract.Presenter, ChildrenModel> implements
        ChannelSecondListContract.View, View.OnClickListener {
    protected List<ChannelSecondFragment> moduleSecondFragmentLists_;
    protected ChannelSecondPagerAdapter viewpagerAdapter;

    /**
     * Both launchers put the same three extras under the keys that requestData reads.
     * startForResult passes them through a Bundle and lets the caller match the result by
     * requestCode.
     */
    public static void start(Context context,String title, int subjectId, int pid) {
        Intent intent = new Intent(context, ChannelSecondListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("sujectId", subjectId);
        intent.putExtra("pid", pid);
        context.startActivity(intent);
    }
    public static void startForResult(Activity activity, String title, int subjectId, int pid, int requestCode) {
        Intent intent = new Intent(activity, ChannelSecondListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        bundle.putInt("sujectId", subjectId);
        bundle.putInt("pid", pid);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }


    public static final int REQUEST_Channel_SECOND = 12032;

    @Override
    public void requestData(int parentId) {
        Intent intent = getIntent();
        if (intent != null) {
            int subjectId = intent.getIntExtra("sujectId", 0);
            int pid = intent.getIntExtra("pid", 0);
            getPresenter().requestChannelList(subjectId, pid, 1);
        }
    }

    @Override
    public void initViewPager() {
        fm = getSupportFragmentManager();
        moduleSecondFragmentLists_ = new ArrayList<>();
        // Keeps two pages on each side alive, so neighbouring fragments are not recreated when the
        // user swipes.
        viewPager.setOffscreenPageLimit(2);
        // The adapter receives this exact list instance, and updateChannelList changes it in place
        // so the adapter sees the new fragments.
        viewpagerAdapter = new ChannelSecondPagerAdapter(fm, moduleSecondFragmentLists_);
        viewPager.setAdapter(viewpagerAdapter);
        viewPager.setPageTransformer(true, new ScalePageTransformer());
    }

    @Override
    public ChannelSecondListContract.Presenter createPresenter() {
        return new ChannelSecondListPresenter();
    }

    @Override
    public void updateFail(String msg) {
        showToast(msg);
    }
    @Override
    public void updateChannelList(List<ChildrenModel> childrenModelList, int subjectId) {
        // An empty result only shows the empty-state layout. The old pages and models are left as
        // they are, because the rebuild below runs only for a non-empty list.
        if (childrenModelList.size() > 0) {
            llVisiable.setVisibility(View.VISIBLE);
            llNnone.setVisibility(View.GONE);
        }else{
            llNnone.setVisibility(View.VISIBLE);
            llVisiable.setVisibility(View.GONE);
        }
        if (!childrenModelList.isEmpty()) {
            moduleSecondModels_ = childrenModelList;
            // The old fragments are removed and the removal is executed at once, so the manager no
            // longer holds them when the pager adapter adds the new ones.
            FragmentTransaction transaction = fm.beginTransaction();
            for (Fragment fragment:moduleSecondFragmentLists_){
                transaction.remove(fragment);
            }
            transaction.commit();
            fm.executePendingTransactions();
            moduleSecondFragmentLists_.clear();
            for (int i = 0; i < moduleSecondModels_.size(); i++) {
                ChannelSecondFragment channelSecondFragment_ = new ChannelSecondFragment();
                Bundle bundle = new Bundle();
                // subjectId is passed as a String, and each fragment gets its own child model as a
                // Parcelable.
                bundle.putString("subjectId", subjectId+"");
                bundle.putParcelable("childrenModel", moduleSecondModels_.get(i));
                channelSecondFragment_.setBundle(bundle);
                moduleSecondFragmentLists_.add(channelSecondFragment_);
            }
            // The pager and tab adapters are both notified only after the fragment list is
            // rebuilt, so their counts match the new models.
            viewpagerAdapter.setChannelSecondModel(moduleSecondModels_);
            viewpagerAdapter.notifyDataSetChanged();
            tabAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Logs every index it receives. Only index 2 sets hasDoExercise and reloads through
     * requestData, which reuses the ids from the Intent.
     */
    public void onEventMainThread(UpdateChannelEvent index) {
        Log.e("TAG", "  ---   "+index.getIndex());
        if (index.getIndex() == 2){
            hasDoExercise = true;
            requestData(parentId);
        }

    }
}
