/*
 * Part of the stand-in for RxPermissions (com.tbruyelle.rxpermissions, the 0.9 line for RxJava 1),
 * a library no registry serves: the headless support fragment that asks the system, used in a
 * FragmentActivity.
 */
package com.tbruyelle.rxpermissions;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

/**
 * A fragment with no view; its permission requests go through the activity to the system, and
 * the activity hands the answers back to {@link #onRequestPermissionsResult}.
 */
public class RxPermissionsFragment extends Fragment implements PermissionRequests.Host {

    final PermissionRequests mRequests = new PermissionRequests();

    public RxPermissionsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequests.flushWaiting(this);
    }

    // requestPermissions(String[], int) of Host is the fragment's own

    @Override
    public boolean isReady() {
        return isAdded();
    }

    @Override
    public boolean shouldShowRationale(String permission) {
        return isAdded() && shouldShowRequestPermissionRationale(permission);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mRequests.onResult(this, requestCode, permissions, grantResults);
    }
}
