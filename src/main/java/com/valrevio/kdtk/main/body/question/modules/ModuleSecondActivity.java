/*
 * Fills the base screen's pager with one fragment per second-level module of a parent. The base
 * onCreate calls initViewPager, then requestData with the parentId extra. The presenter replies
 * through updateModuleSecondList, which rebuilds the fragments and refreshes both the pager and
 * the tab strip. An event with index 2 marks that an exercise was done and reloads the list, so
 * going back reports RESULT_OK.
 */
package com.valrevio.kdtk.main.body.question.modules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import com.valrevio.kdtk.main.body.adapter.fragmentadapter.ModuleSecondPagerAdapter;
import com.valrevio.kdtk.main.body.question.fragment.ModuleSecondFragment;
import com.valrevio.kdtk.main.model.ModuleSecondModel;
import com.valrevio.kdtk.main.model.event.UpdateModuleEvent;
import com.valrevio.kdtk.main.widget.viewpager.ScalePageTransformer;

import java.util.ArrayList;
import java.util.List;

public class ModuleSecondActivity
        extends ModuleSecondListActivity<ModuleSecondListContract.Presenter, ModuleSecondModel>
                implements ModuleSecondListContract.View, View.OnClickListener {

   /**
    * The pager adapter receives this instance at construction; updateModuleSecondList clears and
    * refills the same instance.
    */
   protected List<ModuleSecondFragment> moduleSecondFragmentLists_;

    protected ModuleSecondPagerAdapter viewpagerAdapter;
    /**
     * Request code for callers of startForResult.
     */
    public static final int REQUEST_MODULE_SECOND = 12023;


    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ModuleSecondActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, ModuleSecondActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initViewPager() {
        fm = getSupportFragmentManager();
        moduleSecondFragmentLists_ = new ArrayList<>();
        // Keeps up to two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);
        viewpagerAdapter = new ModuleSecondPagerAdapter(fm, moduleSecondFragmentLists_);
        viewPager.setAdapter(viewpagerAdapter);
        viewPager.setPageTransformer(true, new ScalePageTransformer());
    }

    @Override
    public void requestData(int parentId) {
        getPresenter().requestModuleSecondList(parentId);
    }

    @Override
    public void updateModuleSecondList(List<ModuleSecondModel> moduleSecondModels) {
        // An empty list shows the none layout and leaves the current fragments and models as they
        // were.
        if (moduleSecondModels.size() > 0) {
            llVisiable.setVisibility(View.VISIBLE);
            llNnone.setVisibility(View.GONE);
        } else {
            llNnone.setVisibility(View.VISIBLE);
            llVisiable.setVisibility(View.GONE);
        }
        if (!moduleSecondModels.isEmpty()) {
            moduleSecondModels_ = moduleSecondModels;
            // The old fragments are removed in one transaction, and executePendingTransactions
            // applies it at once. This way the manager no longer holds them when the new fragments
            // are built and the pager is notified.
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            for (Fragment f : moduleSecondFragmentLists_) {
                fragmentTransaction.remove(f);
            }
            fragmentTransaction.commit();
            fm.executePendingTransactions();
            moduleSecondFragmentLists_.clear();
            for (int i = 0; i < moduleSecondModels_.size(); i++) {
                ModuleSecondFragment channelSecondFragment_ = new ModuleSecondFragment();
                Bundle bundle = new Bundle();
                // Each fragment gets its index, the subject id and its own model; for example, the
                // third model gets position 2.
                bundle.putInt("position", i);
                bundle.putInt("subjectId", subjectId);
                bundle.putParcelable("childrenModel", moduleSecondModels_.get(i));
                channelSecondFragment_.setArguments(bundle);
                moduleSecondFragmentLists_.add(channelSecondFragment_);
            }
            viewpagerAdapter.setModuleSecondModel(moduleSecondModels_);
            viewpagerAdapter.notifyDataSetChanged();
            // The tab strip reads its count from the pager adapter, so it is refreshed after the
            // pager.
            tabAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Delivered on the main thread by the EventBus that the base onCreate registers this activity
     * with.
     */
    public void onEventMainThread(UpdateModuleEvent updateModuleEvent) {
        Log.e("TAG", "  ---   " + updateModuleEvent.getIndex());
        if (updateModuleEvent.getIndex() == 2) {
            hasDoExercise = true;
            requestData(parentId);
        }

    }
    @Override
    public ModuleSecondListContract.Presenter createPresenter() {
        return new ModuleSecondListPresenter();
    }

}
