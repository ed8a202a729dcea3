/*
 * Hosts the bottom-navigation main screen: four tabs swap fragments into one container, each
 * created lazily and reused, while the option tab opens a separate activity. On creation it wires
 * the navigation, prompts for notification permission, refreshes the session token, loads the
 * service phone number and checks for an app update. Its network calls run on the io scheduler and
 * deliver on the main thread. A local broadcast receiver logs pushed custom messages, and the
 * stock list can be downloaded into the data source with a download time kept in preferences.
 */
package com.pelvinia.strands.main.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.MenuItem;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.pelvinia.common.utils.PreferencesManager;
import com.pelvinia.common.utils.ToastUtils;
import com.pelvinia.strands.R;
import com.pelvinia.strands.api.ConfigApi;
import com.pelvinia.strands.api.StockApi;
import com.pelvinia.strands.api.UserApi;
import com.pelvinia.strands.base.BaseActivity;
import com.pelvinia.strands.entity.StockInfoVO;
import com.pelvinia.strands.entity.SysConfig;
import com.pelvinia.strands.entity.UserEntity;
import com.pelvinia.strands.httprequest.ApiErrorHelper;
import com.pelvinia.strands.httprequest.BaseObserver;
import com.pelvinia.strands.httprequest.RetrofitUtil;
import com.pelvinia.strands.module.home.fragment.HomeFragment;
import com.pelvinia.strands.module.mine.fragment.MineFragment;
import com.pelvinia.strands.module.news.fragment.NewsFragment;
import com.pelvinia.strands.module.options.activity.OptionActivity;
import com.pelvinia.strands.module.options.fragment.OptionsFragment;
import com.pelvinia.strands.module.stock.data.DataSourceManager;
import com.pelvinia.strands.module.stock.fragment.StockFragment;
import com.pelvinia.strands.utils.ActivityUtils;
import com.pelvinia.strands.utils.ExampleUtil;
import com.pelvinia.strands.utils.VersionUtils;
import com.pelvinia.strands.utils.statusbar.StatusBarUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    //定义广播名称
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    BottomNavigationViewEx navigation;
    @BindView(R.id.fl_main)
    FrameLayout fl_main;
    /**
     * Static, so it can be read without a reference to the activity; it is true only between
     * onResume and onPause.
     */
    public static boolean isForeground = false;
    /**
     * Index of the shown fragment tab, used by changeFragment and by onResume's setCurrentItem. It
     * is never set to 2, because the option tab opens an activity instead. So after e.g. stock (1)
     * and then option, returning restores the stock tab.
     */
    private int mCurrPosition;
    private HomeFragment mHomeFragment;
    private StockFragment mStockFragment;
    private NewsFragment mNewsFragment;
    private OptionsFragment mOptionsFragment;
    private MineFragment mMineFragment;
    /**
     * Stays empty until initPhoneNumber's response arrives, and also when the config list is
     * empty.
     */
    public  String phoneNumber="";
    private StockApi mStockApi=null;
    private MessageReceiver mMessageReceiver;

    @SuppressLint("RestrictedApi")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.navigation_home:
                mCurrPosition = 0;
                changeFragment(mCurrPosition);
                return true;
            case R.id.navigation_stock:
                mCurrPosition = 1;
                changeFragment(mCurrPosition);
                return true;
            case R.id.navigation_option:
                // The position is left unchanged here, so the previous fragment stays in the
                // container while OptionActivity is on top.
                openActivity(OptionActivity.class);
                return true;
            case R.id.navigation_news:
                mCurrPosition = 3;
                changeFragment(mCurrPosition);
                return true;
            case R.id.navigation_mine:
                mCurrPosition = 4;
                changeFragment(mCurrPosition);
                return true;
            default:
                break;
        }
        // Unknown item ids return false, so the navigation view does not mark them selected.
        return false;
    }

    /**
     * Registers through LocalBroadcastManager, so only broadcasts sent inside this app process
     * reach the receiver.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    //类似前台消息起到提示作用
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Any exception while building the text is caught and dropped below, so a bad
                // intent cannot crash the receiver.
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    // E.g. message "hi" with empty extras yields "message : hi\n"; a non-empty
                    // extras string adds a second "extras : ..." line.
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                    if (!ExampleUtil.isEmpty(extras)) {
                        showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                    }
                    /**
                     * 显示自定义消息
                     * */
                    setCostomMsg(showMsg.toString());
                }
            } catch (Exception e) {
            }
        }
    }

    //显示自定义消息
    private void setCostomMsg(String msg) {
        // The custom message is only logged, not shown on screen.
        Log.e(TAG, "setCostomMsg: JPush收到自定义消息" + msg);
    }

    //检测是否开启了消息权限通知
    private void checkNotifications() {
        // When notifications are off, the user gets a toast and is sent to this app's settings
        // page to enable them.
        boolean isEnabled = NotificationManagerCompat.from(MainActivity.this).areNotificationsEnabled();
        if (!isEnabled) {
            ToastUtils.showToastDefault(this, "请允许App使用通知权限");
            Intent localIntent = new Intent();
            // 跳转到应用详情设置页
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // API 9 and up use the standard app-details settings action with a package URI. Older
            // versions fall back to the legacy InstalledAppDetails screen with the package passed
            // as an extra.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.setData(Uri.fromParts("package", MainActivity.this.getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                localIntent.setAction(Intent.ACTION_VIEW);
                localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                localIntent.putExtra("com.android.settings.ApplicationPkgName", MainActivity.this.getPackageName());
            }
            startActivity(localIntent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The navigation must be wired before anything else touches it; the requests below each
        // complete on their own, in no fixed order.
        init();
        checkNotifications();
        //先检测token
        refreshToken();

        initPhoneNumber();
        //检测是否要升级APP
        new VersionUtils(this).checkVersion();
    }

    /**
     * The stored value is a millisecond timestamp string. An empty value always triggers a
     * download, and a non-numeric one makes Long.parseLong throw here.
     */
    private void initStockData() {
        String updateTime = PreferencesManager.getInstance(this).get("DATA_UPDATE_TIME", "");
        if (null == updateTime || "".equals(updateTime)) {
            showLoading("正在请求股票数据");
            refreshStockData();
        } else {
            long diffTime = System.currentTimeMillis() - Long.parseLong(updateTime);
            // 48 hours is 172,800,000 ms, which fits in an int. Data saved at T is refreshed once
            // now reaches T + 172,800,000, since the test is >=.
            int time=48*60*60*1000;
            if (diffTime >= time) {
                showLoading("正在请求股票数据");
                refreshStockData();
            }
        }

    }
    /**
     * The downloaded list is flatMapped straight into the data source insert, and subscribeOn(io)
     * keeps the request off the main thread. Unlike the other calls here it uses plain consumers,
     * so it hides the loading indicator and routes errors itself.
     */
    private void refreshStockData() {
        mStockApi=retrofit.create(StockApi.class);
        mStockApi.getBusstocklist(1, 20000, null)
                .flatMap(new Function<List<StockInfoVO>, ObservableSource<List<Long>>>() {
                    @Override
                    public ObservableSource<List<Long>> apply(List<StockInfoVO> stockInfoVOS) throws Exception {
                        return DataSourceManager.getDataSource().insertStock(stockInfoVOS);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Long>>() {
                    @Override
                    public void accept(List<Long> longs) throws Exception {
                        // The timestamp is saved only when the insert returns at least one id. An
                        // empty result keeps the old time, so the next initStockData check
                        // downloads again.
                        if (longs.size() > 0) {
                            PreferencesManager.getInstance(MainActivity.this).put("DATA_UPDATE_TIME", "" + System.currentTimeMillis());
                        }
                        hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // This error path gives the same feedback as BaseObserver, but loading
                        // must be hidden explicitly.
                        ApiErrorHelper.handleCommonError(MainActivity.this, throwable);
                        hideLoading();
                    }
                });
    }
    private void initPhoneNumber() {
        //加载电话号码
        ConfigApi mConfigApi = retrofit.create(ConfigApi.class);
        mConfigApi.syscoflist2("CONFIG_SERVICE_TEL").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<List<SysConfig>>(this) {
            @Override
            public void onNext(List<SysConfig> sysConfigs) {
                if (sysConfigs != null && !sysConfigs.isEmpty()) {
                    // Only the first config entry's value is used.
                    phoneNumber = sysConfigs.get(0).getValue();
                }
            }
        });

    }


    /**
     * The refreshed user goes through editUserInfo, which keeps the stored token when the response
     * has none and updates the header interceptor. A failure goes through BaseObserver's common
     * handling, e.g. the token-expiry dialog for code 101.
     */
    private void refreshToken() {
        UserApi userApi = retrofit.create(UserApi.class);
        Observable<UserEntity> observable = userApi.refeshToken();
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<UserEntity>(MainActivity.this) {
            @Override
            public void onNext(UserEntity userEntity) {
                RetrofitUtil.editUserInfo(MainActivity.this, userEntity);
            }
        });
    }

    /**
     * Empty; the update check runs through VersionUtils in onCreate.
     */
    private void checkVersion() {
    }

    @Override
    protected void onResume() {
        isForeground = true;
        if (navigation != null) {
            // Restores the last fragment tab after returning, e.g. from OptionActivity, whose tap
            // had marked the option item selected.
            navigation.setCurrentItem(mCurrPosition);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void init() {
        // Animation and shifting modes are turned off so items keep a fixed layout; the listener
        // set here drives onNavigationItemSelected.
        navigation = findViewById(R.id.navigation);
        navigation.enableAnimation(false);
        navigation.enableShiftingMode(false);
        navigation.enableItemShiftingMode(false);
        navigation.setOnNavigationItemSelectedListener(this);

    }


    // 设置默认状态栏颜色
    @Override
    public void setStatusBar() {
        // Tints the status bar with the accent color; the final 0 is passed as the alpha argument.
        StatusBarUtils.setColor(mActivity, ContextCompat.getColor(mContext, R.color.colorAccent), 0);
    }


    /**
     * Each fragment is created on its first selection and its reference kept, so later switches
     * reuse the same instance. Positions other than 0, 1, 3 and 4 change nothing.
     */
    private void changeFragment(int position) {
        switch (position) {
            case 0:
                if (mHomeFragment == null)
                    mHomeFragment = HomeFragment.newInstance(HomeFragment.class);
                ActivityUtils.showSingleFragmentToActivity(this.getSupportFragmentManager(), mHomeFragment, R.id.fl_main);
                break;
            case 1:
                if (mStockFragment == null)
                    mStockFragment = StockFragment.newInstance(StockFragment.class);
                ActivityUtils.showSingleFragmentToActivity(this.getSupportFragmentManager(), mStockFragment, R.id.fl_main);
                break;
            case 3:
                if (mNewsFragment == null)
                    mNewsFragment = NewsFragment.newInstance(NewsFragment.class);
                ActivityUtils.showSingleFragmentToActivity(this.getSupportFragmentManager(), mNewsFragment, R.id.fl_main);
                break;
            case 4:
                if (mMineFragment == null)
                    mMineFragment = MineFragment.newInstance(MineFragment.class);
                ActivityUtils.showSingleFragmentToActivity(this.getSupportFragmentManager(), mMineFragment, R.id.fl_main);
                break;
            default:
                break;
        }
    }
}
