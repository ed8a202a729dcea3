/*
 * A view registers one BaseListener for both clicks and long clicks, and the caller hands it the
 * real handlers through the two setters. Each event reaches its handler only after checkNet
 * reports a connection. The warning goes through ToastUtils.showToastOnce, so repeated taps while
 * offline replace one toast rather than stacking them.
 */
package com.pelvinia.common.listener;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.pelvinia.common.utils.ToastUtils;

/**
 * Click and long-click listener that passes the event on only when the device has a network
 * connection; otherwise it shows a toast.
 */
public class BaseListener implements View.OnClickListener, View.OnLongClickListener {

    public interface CheckNetOnClickListener {
        void onCheckNetClick(View view);
    }

    public interface CheckNetOnLongClickListener {
        boolean onCheckNetLongClick(View view);
    }

    private CheckNetOnClickListener mCheckNetOnClickListener;
    private CheckNetOnLongClickListener mCheckNetOnLongClickListener;

    public void setCheckNetOnClickListener(CheckNetOnClickListener listener) {
        mCheckNetOnClickListener = listener;
    }

    public void setCheckNetOnLongClickListener(CheckNetOnLongClickListener listener) {
        mCheckNetOnLongClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no handler set, the network is not checked and no toast shows, because the null
        // test comes first.
        if (mCheckNetOnClickListener != null && checkNet(v.getContext())) {
            mCheckNetOnClickListener.onCheckNetClick(v);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (mCheckNetOnLongClickListener != null && checkNet(v.getContext())) {
            return mCheckNetOnLongClickListener.onCheckNetLongClick(v);
        }
        // False tells the view the long press was not consumed, both when it is blocked offline
        // and when no handler is set.
        return false;
    }

    private static boolean checkNet(Context context) {
        // Starts true so that a missing ConnectivityManager or a SecurityException counts as
        // connected.
        boolean connected = true;
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                // No active network at all, such as in airplane mode, counts as offline.
                connected = info != null && info.isConnected();
            }
        } catch (SecurityException e) {
            // Without ACCESS_NETWORK_STATE the state is unknown: let the click through.
        }
        if (!connected) {
            ToastUtils.showToastOnce(context, "网络不可用，请检查网络连接");
        }
        return connected;
    }
}
