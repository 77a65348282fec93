/*
 * A page of buttons that launch the other test screens, crash the app on purpose, or animate one
 * button around its layout. onCreateView inflates the layout and wires each button; most buttons
 * open an Activity through its static start method with getContext(). startTransition is bound by
 * method reference. On each click it reads the button's current gravity and translation to pick
 * the next state, so repeated clicks cycle the button. The lifecycle and visibility overrides call
 * super first, then report the event to VdsAgent.
 */
package com.valrevio.kdtk.test.test1_index;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transitionseverywhere.AutoTransition;
import com.transitionseverywhere.ChangeBounds;
import com.transitionseverywhere.ChangeTransform;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.util.UiUtils;
import com.valrevio.kdtk.test.test2_network.TestNetworkActivity;
import com.valrevio.kdtk.test.test3_rxbus.TestRxBusActivity;
import com.valrevio.kdtk.test.test5_glide.TestGlideActivity;
import com.valrevio.kdtk.test.test6_transition.TestTransitionActivity;
import com.valrevio.kdtk.test.test7_recycler.TestRecyclerActivity;
import com.valrevio.kdtk.test.test8_player.TestPlayerActivity;

@Instrumented
public final class TestBackboneFragment extends Fragment {

    /**
     * Takes no arguments, so no Bundle is attached.
     */
    public static TestBackboneFragment newInstance(){
        TestBackboneFragment instance = new TestBackboneFragment();

        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fr_test_backbone, container, false);

        // getContext() is read at click time, while the fragment is attached. TestActivity reopens
        // the tab screen, which hosts this same fragment again.
        root.findViewById(R.id.fr_test_backbone_btn_open_test).setOnClickListener(v -> {
            TestActivity.start(getContext());
        });

        root.findViewById(R.id.fr_test_backbone_btn_open_test_network).setOnClickListener(v -> {
            TestNetworkActivity.start(getContext());
        });

        root.findViewById(R.id.fr_test_backbone_btn_open_test_rxbus).setOnClickListener(v -> {
            TestRxBusActivity.start(getContext());
        });

        root.findViewById(R.id.fr_test_backbone_btn_open_test_glide).setOnClickListener(v -> {
            TestGlideActivity.start(getContext());
        });

        root.findViewById(R.id.fr_test_backbone_btn_open_test_recycler).setOnClickListener(v -> {
            TestRecyclerActivity.start(getContext());
        });

        root.findViewById(R.id.fr_test_backbone_btn_trans).setOnClickListener(this::startTransition);

        root.findViewById(R.id.fr_test_backbone_btn_open_test_trans).setOnClickListener(v -> {
            TestTransitionActivity.start(getContext());
        });

        root.findViewById(R.id.fr_test_backbone_btn_open_test_player).setOnClickListener(v -> {
            TestPlayerActivity.start(getContext(), null);
        });


        // Throws on the main thread with nothing to catch it, so the app process crashes.
        root.findViewById(R.id.fr_test_backbone_btn_open_test_crash).setOnClickListener(v -> {
            throw new RuntimeException("TestBackBoneFragment: 我崩溃叻，这是一个故意抛出的异常");
        });

        return root;
    }

    /**
     * Finds the container and the button through getView() rather than through the clicked view,
     * so it needs the fragment's view to exist.
     */
    public void startTransition(View view){

        ViewGroup viewRoot = (ViewGroup) getView().findViewById(R.id.fr_test_backbone);
        View btnTrans = getView().findViewById(R.id.fr_test_backbone_btn_trans);

        // Fresh params keep the WRAP_CONTENT size but drop any margins or weight the button had
        // from XML.
        LinearLayout.LayoutParams layoutParamsTarget = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        // Toggles the gravity: any value other than END|BOTTOM becomes END|BOTTOM, and END|BOTTOM
        // becomes START. After the first click, clicks therefore alternate between the two ends.
        layoutParamsTarget.gravity =
                (((LinearLayout.LayoutParams)btnTrans.getLayoutParams()).gravity != (Gravity.END | Gravity.BOTTOM))
                ?Gravity.END | Gravity.BOTTOM
                :Gravity.START;

        // ChangeBounds animates the position change and ChangeTransform the translation change.
        // AutoTransition adds fades and another bounds change. ORDERING_TOGETHER runs all three at
        // once over 250 ms.
        TransitionSet transition = new TransitionSet()
                .addTransition(new ChangeBounds())
                .addTransition(new ChangeTransform())
                .addTransition(new AutoTransition())
                .setOrdering(TransitionSet.ORDERING_TOGETHER)
                .setInterpolator(new FastOutSlowInInterpolator())
                .setDuration(250);


        // beginDelayedTransition snapshots viewRoot at this point, so it has to run before the
        // layout params and translation change. Changes made before this call would jump without
        // animation.
        TransitionManager.beginDelayedTransition(viewRoot, transition);

        btnTrans.setLayoutParams(layoutParamsTarget);

        // Moves translationY down by 8 dp per click until it passes 32 dp, then resets it to 0.
        // Starting from 0 the values run 8, 16, 24, 32, 40 dp; the next click sees 40 > 32 and
        // returns the button to 0.
        btnTrans.setTranslationY(btnTrans.getTranslationY() > UiUtils.dp2px(getContext(), 32)?0:btnTrans.getTranslationY() + UiUtils.dp2px(getContext(), 8));
    }

        @Override
        public void onHiddenChanged(boolean hidden) {
            super.onHiddenChanged(hidden);
            VdsAgent.onFragmentHiddenChanged(this, hidden);
        }

        @Override
        public void onPause() {
            super.onPause();
            VdsAgent.onFragmentPause(this);
        }

        @Override
        public void onResume() {
            super.onResume();
            VdsAgent.onFragmentResume(this);
        }

        /**
         * A ViewPager adapter tells this page through setUserVisibleHint whether it is the visible
         * tab, which onResume alone does not reflect.
         */
        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
        }
}
