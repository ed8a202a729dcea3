/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions, the 0.9 line for RxJava 1), a library
 * no registry serves. Written for this app from its callers: new RxPermissions(activity) and
 * requestEach(permissions...).
 */
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;
import rx.subjects.AsyncSubject;

/**
 * Asks the system for runtime permissions on behalf of an activity and emits one
 * {@link Permission} per permission, in the order asked.
 * <p>
 * A permission already granted is emitted at once. The others are asked for in one system
 * request, made through a headless fragment added to the activity (a support fragment), so the answers come back through the activity's
 * onRequestPermissionsResult. The request is made when the returned Observable is subscribed to.
 */
public class RxPermissions {

    static final String TAG = "RxPermissions";

    private final Activity mActivity;
    private PermissionRequests.Host mHost;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("RxPermissions.requestEach needs at least one permission");
        }
        return Observable.defer(new Func0<Observable<Permission>>() {
            @Override
            public Observable<Permission> call() {
                return request(permissions);
            }
        });
    }

    private Observable<Permission> request(String[] permissions) {
        List<Observable<Permission>> answers = new ArrayList<>();
        List<String> toAsk = new ArrayList<>();
        PermissionRequests requests = null;
        PermissionRequests.Host host = null;
        for (String permission : permissions) {
            if (isGranted(permission)) {
                answers.add(Observable.just(new Permission(permission, true, false)));
                continue;
            }
            if (host == null) {
                host = getHost();
                requests = requestsOf(host);
            }
            AsyncSubject<Permission> subject = requests.getSubject(permission);
            if (subject == null) {
                // not already being asked for: ask now
                subject = AsyncSubject.create();
                requests.setSubject(permission, subject);
                toAsk.add(permission);
            }
            answers.add(subject);
        }
        if (!toAsk.isEmpty()) {
            requests.request(host, toAsk.toArray(new String[toAsk.size()]));
        }
        return Observable.concat(Observable.from(answers));
    }

    private boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static PermissionRequests requestsOf(PermissionRequests.Host host) {
        return ((RxPermissionsFragment) host).mRequests;
    }

    /**
     * The activity's headless fragment, added the first time it is needed (the app's activities
     * are all FragmentActivities).
     */
    private PermissionRequests.Host getHost() {
        if (mHost != null && mHost.isReady()) {
            return mHost;
        }
        android.support.v4.app.FragmentManager manager =
                ((FragmentActivity) mActivity).getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = (RxPermissionsFragment) mHost;
        }
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            try {
                manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
            } catch (IllegalStateException busy) {
                // the manager is running transactions: the fragment is added after them and
                // asks once it is created
                manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            }
        }
        mHost = fragment;
        return mHost;
    }
}
