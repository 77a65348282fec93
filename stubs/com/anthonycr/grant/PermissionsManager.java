/* Stand-in for Grant (com.anthonycr.grant), not served: a small working replacement that asks for runtime
 * permissions through the framework (ContextCompat.checkSelfPermission / requestPermissions) and reports
 * the outcome to a PermissionsResultAction. */
package com.anthonycr.grant;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Requests permissions and calls the waiting actions back. On a FragmentActivity the request goes
 * through a headless fragment, so the result arrives even when the activity does not forward
 * onRequestPermissionsResult; activities that do forward it to {@link #notifyPermissionsChange}
 * are handled too (an action is only called back once).
 */
public class PermissionsManager {

    private static final int REQUEST_CODE = 0x6B;
    private static final String FRAGMENT_TAG = "grant_permission_request";
    private static final PermissionsManager INSTANCE = new PermissionsManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Pending> pending = new ArrayList<>();

    public static PermissionsManager getInstance() {
        return INSTANCE;
    }

    /**
     * Calls {@code action} back at once when all permissions are already held, otherwise asks the
     * user for the missing ones. May be called from any thread; the callback runs on the main thread.
     */
    public void requestPermissionsIfNecessaryForResult(final Activity activity, String[] permissions,
                                                       final PermissionsResultAction action) {
        final List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    action.onGranted();
                }
            });
            return;
        }
        synchronized (pending) {
            pending.add(new Pending(action, missing));
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                String[] request = missing.toArray(new String[0]);
                if (activity instanceof FragmentActivity) {
                    RequestFragment fragment = new RequestFragment();
                    ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                            .add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
                    fragment.requestPermissions(request, REQUEST_CODE);
                } else {
                    ActivityCompat.requestPermissions(activity, request, REQUEST_CODE);
                }
            }
        });
    }

    /**
     * Feeds a permission result to the waiting actions: an action whose permissions are now all
     * granted gets onGranted, one with a refused permission gets onDenied(permission). Empty arrays
     * mean the request was cancelled, which counts as a refusal for every waiting action.
     */
    public void notifyPermissionsChange(@NonNull String[] permissions, @NonNull int[] results) {
        List<Runnable> callbacks = new ArrayList<>();
        synchronized (pending) {
            Iterator<Pending> it = pending.iterator();
            while (it.hasNext()) {
                final Pending p = it.next();
                String denied = permissions.length == 0 ? p.waiting.iterator().next() : null;
                for (int i = 0; i < permissions.length && i < results.length; i++) {
                    if (!p.waiting.contains(permissions[i])) {
                        continue;
                    }
                    if (results[i] == PackageManager.PERMISSION_GRANTED) {
                        p.waiting.remove(permissions[i]);
                    } else {
                        denied = permissions[i];
                        break;
                    }
                }
                if (denied != null) {
                    it.remove();
                    final String permission = denied;
                    callbacks.add(new Runnable() {
                        @Override
                        public void run() {
                            p.action.onDenied(permission);
                        }
                    });
                } else if (p.waiting.isEmpty()) {
                    it.remove();
                    callbacks.add(new Runnable() {
                        @Override
                        public void run() {
                            p.action.onGranted();
                        }
                    });
                }
            }
        }
        for (Runnable callback : callbacks) {
            runOnMain(callback);
        }
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private static final class Pending {
        final PermissionsResultAction action;
        final Set<String> waiting;

        Pending(PermissionsResultAction action, List<String> permissions) {
            this.action = action;
            this.waiting = new HashSet<>(permissions);
        }
    }

    /**
     * Headless fragment that makes the request and receives its result, then removes itself.
     */
    public static class RequestFragment extends Fragment {

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            if (requestCode == REQUEST_CODE) {
                getInstance().notifyPermissionsChange(permissions, grantResults);
            }
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
