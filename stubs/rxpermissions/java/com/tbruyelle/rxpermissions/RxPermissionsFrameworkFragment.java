/*
 * Part of the stand-in for RxPermissions (com.tbruyelle.rxpermissions, the 0.9 line for RxJava 1),
 * a library no registry serves: the headless platform fragment that asks the system, used in an
 * activity that is not a FragmentActivity.
 */
package com.tbruyelle.rxpermissions;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 * A fragment with no view; its permission requests go through the activity to the system, and
 * the activity hands the answers back to {@link #onRequestPermissionsResult}.
 */
@SuppressWarnings("deprecation")
public class RxPermissionsFrameworkFragment extends Fragment implements PermissionRequests.Host {

    final PermissionRequests mRequests = new PermissionRequests();

    public RxPermissionsFrameworkFragment() {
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
