/*
 * init creates the config service client and writes the installed version name into the version
 * label. A single click handler routes four views. About-us fetches a clause list from the config
 * service and opens the first entry's content as a web page. The other three start the version
 * page, the feedback screen or an update check, with no request of their own here.
 */
package com.pelvinia.strands.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvinia.strands.R;
import com.pelvinia.strands.api.ConfigApi;
import com.pelvinia.strands.base.H5Activity;
import com.pelvinia.strands.base.LightStatusBarActivity;
import com.pelvinia.strands.entity.ClauseInfoVo;
import com.pelvinia.strands.httprequest.BaseObserver;
import com.pelvinia.strands.utils.VersionUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Settings screen. Shows the installed version name and opens about-us, version info, feedback and
 * the version check.
 */
public class SettingsActivity extends LightStatusBarActivity {

	@BindView(R.id.tv_mine_version)
	TextView mTvMineVersion;
	private ConfigApi mConfigApi;


    public static void start(Context context) {
        Intent starter = new Intent(context, SettingsActivity.class);
        context.startActivity(starter);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_settings, "设置");
	}

	@Override
	protected void init() {

		mConfigApi = retrofit.create(ConfigApi.class);
		PackageManager packageManager = getPackageManager();
		try {
			// Flags of 0 ask only for the basic package info, which includes the version name.
			PackageInfo packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
			mTvMineVersion.setText("当前版本: " + packageInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			// If the app's own package cannot be found, the label keeps its layout text and only
			// the stack trace is printed.
			e.printStackTrace();
		}
	}

	@OnClick({R.id.tv_mine_about_us, R.id.tv_mine_version_page, R.id.tv_mine_feedback, R.id.fl_mine_version})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_mine_about_us:
				// The loading indicator is shown with empty text before the request is built.
				showLoading("");
				mConfigApi.findInfClauseInfoList("CLAUS_ABOUT_US")
						.filter(new Predicate<List<ClauseInfoVo>>() {
							@Override
							public boolean test(List<ClauseInfoVo> clauseInfoVos) throws Exception {
								// An empty list is dropped here, so get(0) below never runs on it
								// and no page opens. The observer then sees completion without
								// receiving any item.
								return clauseInfoVos.size() > 0;
							}
						})
						.map(new Function<List<ClauseInfoVo>, ClauseInfoVo>() {
							@Override
							public ClauseInfoVo apply(List<ClauseInfoVo> clauseInfoVos) throws Exception {
								return clauseInfoVos.get(0);
							}
						})
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new BaseObserver<ClauseInfoVo>(this) {
							@Override
							public void onNext(ClauseInfoVo clauseInfoVo) {
								// The clause content is used directly as the page URL.
								String url = clauseInfoVo.getContent();
								H5Activity.start(SettingsActivity.this,url, "关于我们",1);
							}
						});
				break;
			case R.id.tv_mine_version_page:
				startActivity(new Intent(this, VersionActivity.class));
				break;
			case R.id.tv_mine_feedback:
				FeedbackActivity.start(this);
				break;
			case R.id.fl_mine_version:
		        new VersionUtils(this).checkVersion(true);
				break;
		}
	}
}
