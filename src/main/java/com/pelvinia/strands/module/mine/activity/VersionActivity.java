/*
 * Shows the installed app's version name. onCreate sets the layout with a title, and init reads
 * the version from the package manager into the bound text view.
 */
package com.pelvinia.strands.module.mine.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvinia.strands.R;
import com.pelvinia.strands.base.LightStatusBarActivity;

/**
 * 版本信息: shows the installed version of the app.
 */
public class VersionActivity extends LightStatusBarActivity {

    @BindView(R.id.tv_mine_version_info)
    TextView mTvMineVersionInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithDefaultTitle(R.layout.activity_version, "版本信息");
    }

    @Override
    protected void init() {
        try {
            // The running app's own package is installed, so the catch is not expected to run; if
            // it did, the text would stay unset.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            mTvMineVersionInfo.setText("当前版本: " + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
