/*
 * A debug page that dumps two SharedPreferences stores as text on demand. Each refresh button
 * re-reads its store at click time and rewrites one TextView with every key = value pair. The
 * display is therefore a snapshot that does not follow later writes. refreshCookie opens the file
 * named CookiePersistence directly, while refreshPref goes through PrefHelper.getPref. The
 * lifecycle overrides report to VdsAgent after calling super.
 */
package com.valrevio.kdtk.test.test1_index;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.core.pref.PrefHelper;

import java.util.Map;

@Instrumented
public final class TestStatusFragment extends Fragment {

    public static TestStatusFragment newInstance(){
        return new TestStatusFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fr_test_status, container, false);

        root.findViewById(R.id.fr_test_status_btn_refresh_pref).setOnClickListener(v -> {
            refreshPref();
        });

        root.findViewById(R.id.fr_test_status_btn_refresh_cookie).setOnClickListener(v -> {
            refreshCookie();
        });

        return root;
    }

    private void refreshCookie(){
        // getView() is non-null only between onCreateView and onDestroyView. The buttons that call
        // this live inside that view, so clicks arrive within that window.
        TextView tvCookie = (TextView) getView().findViewById(R.id.fr_test_status_tv_cookie);

        StringBuilder cookieBuilder = new StringBuilder();

        // Opens the preference file by name. A name with no stored file gives an empty map, which
        // leaves the text view blank.
        SharedPreferences cookieSp = getContext().getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE);
        Map<String, ?> cookieSpAll = cookieSp.getAll();
        for (Map.Entry<String, ?> entry : cookieSpAll.entrySet()) {
            // Values print through string conversion, so a stored string set shows as a bracketed
            // list. Entries follow the map's unspecified iteration order, not sorted, and each is
            // followed by a blank line.
            cookieBuilder.append(entry.getKey()).append(" = ").append(entry.getValue()).append("\n\n");
        }
        tvCookie.setText(cookieBuilder.toString());

    }

    private void refreshPref(){
        TextView tvPref = (TextView) getView().findViewById(R.id.fr_test_status_tv_pref);
        StringBuilder prefBuilder = new StringBuilder();

        // Uses the same format as refreshCookie. An empty store yields an empty string, which
        // clears any earlier text.
        Map<String, ?> sp = PrefHelper.getPref(getContext()).getAll();
        for (Map.Entry<String, ?> entry : sp.entrySet()) {
            prefBuilder.append(entry.getKey()).append(" = ").append(entry.getValue()).append("\n\n");
        }
        tvPref.setText(prefBuilder.toString());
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

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
        }
}
