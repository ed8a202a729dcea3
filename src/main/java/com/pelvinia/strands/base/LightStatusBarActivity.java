/*
 * Base activity that, after the usual BaseActivity setup, switches the status bar to light mode
 * when created.
 */
package com.pelvinia.strands.base;

import android.os.Bundle;

import com.pelvinia.common.utils.StatusBarUtils;

public abstract  class LightStatusBarActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.statusBarLightMode(this); //状态栏亮色模式

    }
}
