package com.pelvinia.common;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry of the app's live activities. RootActivity adds each activity in onCreate and removes
 * it in onDestroy, so everything that finishes screens (BaseAppManager here, strands AppManager)
 * works on this one list. Activities are kept in creation order: the last one is the top.
 */
public class BaseAppManager {

    private static final BaseAppManager INSTANCE = new BaseAppManager();

    private final List<Activity> mActivities = new ArrayList<>();

    private BaseAppManager() {
    }

    public static BaseAppManager getInstance() {
        return INSTANCE;
    }

    /**
     * Entries of another Application instance (a previous process run in the same VM) are dropped
     * first, so the list only ever holds activities of the running application.
     */
    public synchronized void addActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        Application application = activity.getApplication();
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            Activity old = mActivities.get(i);
            if (old == activity || old.getApplication() != application) {
                mActivities.remove(i);
            }
        }
        mActivities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * A copy of the activities that are neither finishing nor destroyed, oldest first.
     */
    public synchronized List<Activity> getActivities() {
        List<Activity> list = new ArrayList<>();
        for (Activity activity : mActivities) {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                list.add(activity);
            }
        }
        return list;
    }

    /**
     * Finishes the top sum activities; a sum larger than the list finishes them all.
     */
    public void removeSomeActivity(int sum) {
        List<Activity> list = getActivities();
        for (int i = 0; i < sum && i < list.size(); i++) {
            list.get(list.size() - 1 - i).finish();
        }
    }

    public void finishAllActivity() {
        for (Activity activity : getActivities()) {
            activity.finish();
        }
    }
}
