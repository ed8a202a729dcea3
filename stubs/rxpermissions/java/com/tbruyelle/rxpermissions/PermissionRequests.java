/*
 * Part of the stand-in for RxPermissions (com.tbruyelle.rxpermissions, the 0.9 line for RxJava 1),
 * a library no registry serves: the bookkeeping shared by its two headless fragments.
 */
package com.tbruyelle.rxpermissions;

import android.content.pm.PackageManager;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.subjects.AsyncSubject;

/**
 * Permissions asked for and not yet answered, each with the subject its answer goes to, and the
 * requests waiting for the fragment to be attached.
 */
final class PermissionRequests {

    interface Host {
        boolean isReady();

        void requestPermissions(String[] permissions, int requestCode);

        boolean shouldShowRationale(String permission);
    }

    private final Map<String, AsyncSubject<Permission>> mSubjects = new HashMap<>();
    private final SparseArray<String[]> mRequests = new SparseArray<>();
    private final List<String[]> mWaiting = new ArrayList<>();
    private int mLastRequestCode = 0;

    AsyncSubject<Permission> getSubject(String permission) {
        return mSubjects.get(permission);
    }

    void setSubject(String permission, AsyncSubject<Permission> subject) {
        mSubjects.put(permission, subject);
    }

    void request(Host host, String[] permissions) {
        if (!host.isReady()) {
            mWaiting.add(permissions);
            return;
        }
        // small request codes, which fragment requests allow
        mLastRequestCode = mLastRequestCode % 0xff + 1;
        mRequests.put(mLastRequestCode, permissions);
        host.requestPermissions(permissions, mLastRequestCode);
    }

    void flushWaiting(Host host) {
        List<String[]> waiting = new ArrayList<>(mWaiting);
        mWaiting.clear();
        for (String[] permissions : waiting) {
            request(host, permissions);
        }
    }

    /**
     * Sends each answer to its subject. A request the user dismissed comes back with empty arrays;
     * then every permission it asked for counts as denied.
     */
    void onResult(Host host, int requestCode, String[] permissions, int[] grantResults) {
        String[] asked = mRequests.get(requestCode);
        mRequests.remove(requestCode);
        Map<String, Boolean> answers = new HashMap<>();
        for (int i = 0; permissions != null && i < permissions.length; i++) {
            boolean granted = grantResults != null && i < grantResults.length
                    && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            answers.put(permissions[i], granted);
        }
        List<String> names = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                names.add(permission);
            }
        }
        if (asked != null) {
            for (String permission : asked) {
                if (!names.contains(permission)) {
                    names.add(permission);
                }
            }
        }
        for (String name : names) {
            AsyncSubject<Permission> subject = mSubjects.remove(name);
            if (subject == null) {
                continue;
            }
            Boolean granted = answers.get(name);
            boolean isGranted = granted != null && granted;
            subject.onNext(new Permission(name, isGranted, !isGranted && host.shouldShowRationale(name)));
            subject.onCompleted();
        }
    }
}
