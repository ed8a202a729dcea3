package com.pelvinia.strands.utils;

import android.app.Activity;

import com.pelvinia.common.BaseAppManager;

/**
 * Finishes screens through the activity registry kept by BaseAppManager.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /**
     * Finishes every live activity whose class is not cls. It is usually called just before cls
     * is started, so in effect it closes every screen that is open now.
     */
    public void finishOtherActivity(Class<?> cls) {
        for (Activity activity : BaseAppManager.getInstance().getActivities()) {
            if (activity.getClass() != cls) {
                activity.finish();
            }
        }
    }
}
