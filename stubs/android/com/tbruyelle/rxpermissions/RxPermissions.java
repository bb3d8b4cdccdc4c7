/*
 * Each subscription checks the named permissions and emits at once when all are granted. Otherwise
 * it adds a RequestFragment that holds the subscriber and requests only the missing names. The
 * fragment's result callback removes the fragment and calls emit. emit takes the system's answer
 * for the names that were asked and a fresh check for the rest.
 */
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Stand-in for RxPermissions (RxJava 1 API) over Android's permission check and request. Granted
 * permissions are answered at once; the others are asked for through a headless fragment added to
 * the activity, whose onRequestPermissionsResult answers them. Call on the main thread.
 */
public class RxPermissions {
    private static final String FRAGMENT_TAG = "com.tbruyelle.rxpermissions.request";
    private static final int REQUEST_CODE = 42;

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** Emits one Permission for each name, in order, then completes. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(new Observable.OnSubscribe<Permission>() {
            @Override
            public void call(Subscriber<? super Permission> subscriber) {
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
                if (missing.isEmpty()) {
                    emit(subscriber, permissions, new String[0], new int[0]);
                    return;
                }
                RequestFragment fragment = new RequestFragment();
                fragment.rxPermissions = RxPermissions.this;
                fragment.subscriber = subscriber;
                fragment.permissions = permissions;
                FragmentManager manager = activity.getFragmentManager();
                manager.beginTransaction().add(fragment, FRAGMENT_TAG).commit();
                manager.executePendingTransactions();
                fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
            }
        });
    }

    private void emit(Subscriber<? super Permission> subscriber, String[] permissions, String[] asked, int[] results) {
        for (String permission : permissions) {
            boolean granted = ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            for (int i = 0; i < asked.length; i++) {
                if (asked[i].equals(permission)) {
                    granted = results[i] == PackageManager.PERMISSION_GRANTED;
                }
            }
            subscriber.onNext(new Permission(permission, granted,
                    !granted && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)));
        }
        subscriber.onCompleted();
    }

    /** Receives the system's answer and removes itself. */
    public static class RequestFragment extends Fragment {
        RxPermissions rxPermissions;
        Subscriber<? super Permission> subscriber;
        String[] permissions;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] results) {
            if (requestCode != REQUEST_CODE || subscriber == null) {
                return;
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            rxPermissions.emit(subscriber, permissions, asked, results);
        }
    }
}
