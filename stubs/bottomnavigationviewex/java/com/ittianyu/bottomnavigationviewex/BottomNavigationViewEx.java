/*
 * Stand-in for BottomNavigationViewEx (com.ittianyu.bottomnavigationviewex), a library no registry
 * serves. Written for this app from its callers, on the design library's BottomNavigationView
 * (support 27): setCurrentItem and the three switches for shifting and animation.
 */
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.transition.Transition;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * A BottomNavigationView that can select an item by its index, as if the user tapped it, and can
 * turn off the shifting look (every item as wide as the others, every label shown) and the label
 * animations. The design library keeps those looks in private fields, which are set here
 * (support 27.0.2 names); where a field is missing the look simply stays.
 */
public class BottomNavigationViewEx extends BottomNavigationView {

    private static final String TAG = "BottomNavigationViewEx";

    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Selects the item at this index of the menu the way a tap does: the item-selected listener
     * is told (and decides whether the item becomes the checked one).
     */
    public void setCurrentItem(int index) {
        Menu menu = getMenu();
        if (index < 0 || index >= menu.size()) {
            return;
        }
        setSelectedItemId(menu.getItem(index).getItemId());
    }

    /**
     * With false, the checked item is no wider than the others (the menu's shifting mode, which
     * the design library turns on for more than three items).
     */
    public BottomNavigationViewEx enableShiftingMode(boolean enable) {
        BottomNavigationMenuView menuView = getMenuView();
        if (menuView != null) {
            setField(menuView, "mShiftingMode", enable);
            for (BottomNavigationItemView item : getItemViews(menuView)) {
                item.setShiftingMode(enable);
            }
            menuView.updateMenuView();
            menuView.requestLayout();
        }
        return this;
    }

    /**
     * With false, every item shows its label, not only the checked one.
     */
    public BottomNavigationViewEx enableItemShiftingMode(boolean enable) {
        BottomNavigationMenuView menuView = getMenuView();
        if (menuView != null) {
            for (BottomNavigationItemView item : getItemViews(menuView)) {
                item.setShiftingMode(enable);
            }
            menuView.updateMenuView();
        }
        return this;
    }

    /**
     * With false, the checked item's label neither grows nor moves, and checking runs no
     * transition.
     */
    public BottomNavigationViewEx enableAnimation(boolean enable) {
        BottomNavigationMenuView menuView = getMenuView();
        if (menuView == null || enable) {
            return this;
        }
        Object transition = getField(menuView, "mSet");
        if (transition instanceof Transition) {
            ((Transition) transition).setDuration(0);
        }
        for (BottomNavigationItemView item : getItemViews(menuView)) {
            Object small = getField(item, "mSmallLabel");
            Object large = getField(item, "mLargeLabel");
            if (small instanceof TextView && large instanceof TextView) {
                ((TextView) large).setTextSize(TypedValue.COMPLEX_UNIT_PX, ((TextView) small).getTextSize());
            }
            setField(item, "mShiftAmount", 0);
            setField(item, "mScaleUpFactor", 1f);
            setField(item, "mScaleDownFactor", 1f);
        }
        menuView.updateMenuView();
        return this;
    }

    private BottomNavigationMenuView getMenuView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BottomNavigationMenuView) {
                return (BottomNavigationMenuView) child;
            }
        }
        return null;
    }

    private static BottomNavigationItemView[] getItemViews(BottomNavigationMenuView menuView) {
        int count = 0;
        for (int i = 0; i < menuView.getChildCount(); i++) {
            if (menuView.getChildAt(i) instanceof BottomNavigationItemView) {
                count++;
            }
        }
        BottomNavigationItemView[] items = new BottomNavigationItemView[count];
        int index = 0;
        for (int i = 0; i < menuView.getChildCount(); i++) {
            View child = menuView.getChildAt(i);
            if (child instanceof BottomNavigationItemView) {
                items[index++] = (BottomNavigationItemView) child;
            }
        }
        return items;
    }

    private static Field findField(Object target, String name) throws NoSuchFieldException {
        Class<?> type = target.getClass();
        while (type != null) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static Object getField(Object target, String name) {
        try {
            return findField(target, name).get(target);
        } catch (Exception e) {
            Log.w(TAG, "No field " + name + " in " + target.getClass().getName());
            return null;
        }
    }

    private static void setField(Object target, String name, Object value) {
        try {
            findField(target, name).set(target, value);
        } catch (Exception e) {
            Log.w(TAG, "Cannot set " + name + " in " + target.getClass().getName());
        }
    }
}
