// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2.RxPermissions), which no reachable registry
// serves. Written from the app's calls: request(...) emits true at once when every permission is already
// granted; otherwise it asks the framework through a headless fragment of the activity and emits whether
// all were granted once the answer comes back.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxPermissions {

    private static final String TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                if (allGranted(permissions)) {
                    emitter.onNext(true);
                    emitter.onComplete();
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // Before runtime permissions, a permission not granted at install cannot be asked for.
                    emitter.onNext(false);
                    emitter.onComplete();
                } else {
                    RequestFragment fragment = new RequestFragment();
                    fragment.permissions = permissions;
                    fragment.emitter = emitter;
                    FragmentManager fm = activity.getFragmentManager();
                    fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
                    fm.executePendingTransactions();
                }
            }
        });
    }

    private boolean allGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks for the permissions when attached and reports the answer to the emitter. */
    public static class RequestFragment extends Fragment {

        String[] permissions;
        ObservableEmitter<Boolean> emitter;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Re-created by the system after the request was lost: nobody is waiting for it.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
            if (requestCode != REQUEST_CODE || emitter == null) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            emitter.onNext(granted);
            emitter.onComplete();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
