/*
 * Shows one fragment in a container and hides every other visible fragment in a single
 * transaction.
 */
package com.pelvinia.strands.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * activity工具类
 */

public class ActivityUtils {

    public static void showSingleFragmentToActivity(FragmentManager fragmentManager,
                                                    Fragment      fragment, int frameId) {
        // The simple class name is used as the tag, so a second instance of the same class is
        // never added; the one already registered is shown instead and the passed fragment is
        // dropped.
        String tag = fragment.getClass().getSimpleName();

        // 隐藏其他的fragment
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        Fragment tagFragment = fragmentManager.findFragmentByTag(tag);
        if (tagFragment == null) {
            tagFragment = fragment;
            transaction.add(frameId, tagFragment, tag);
        } else {
            transaction.show(tagFragment);
        }

        // Every fragment the manager holds other than the target is hidden, including fragments in
        // other containers.
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment f : fragments) {
            if (!f.isHidden() && f != tagFragment) {
                transaction.hide(f);
            }
        }

        transaction.commit();
    }
}
