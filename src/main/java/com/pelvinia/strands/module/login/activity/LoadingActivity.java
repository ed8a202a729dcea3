/*
 * Splash screen that decides where the app starts. init checks whether the cached stock list is
 * older than two days and refreshes it if so. If a user is stored, it also sets up push and
 * refreshes that user's profile in the background. It then posts a delayed message, and the
 * handler routes to the guide if "lead_key" is still true, otherwise to login when no user is
 * stored, otherwise to the main screen. On the first run the delay starts only from the permission
 * request callback, and onDestroy drops any pending message.
 */
package com.pelvinia.strands.module.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.pelvinia.common.utils.PreferencesManager;
import com.pelvinia.strands.GuqibaoApplication;
import com.pelvinia.strands.R;
import com.pelvinia.strands.api.StockApi;
import com.pelvinia.strands.api.UserApi;
import com.pelvinia.strands.base.BaseActivity;
import com.pelvinia.strands.entity.StockInfoVO;
import com.pelvinia.strands.entity.UserEntity;
import com.pelvinia.strands.httprequest.ApiErrorHelper;
import com.pelvinia.strands.httprequest.BaseObserver;
import com.pelvinia.strands.httprequest.RetrofitUtil;
import com.pelvinia.strands.main.activity.MainActivity;
import com.pelvinia.strands.module.stock.data.DataSourceManager;
import com.pelvinia.strands.utils.TagAliasOperatorHelper;
import com.tbruyelle.rxpermissions.Permission;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import rx.functions.Action1;

public class LoadingActivity extends BaseActivity {

    private static final String TAG = "LoadingActivity";
    /**
     * Delay in milliseconds before the routing message is handled.
     */
    private static int DELAY_TIME = 2000;
    private static int WHAT_1 = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
    }
    /**
     * Handles the routing message. "lead_key" defaults to true, so an unset key counts as a first
     * run; LeadActivity sets it false.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Intent intent = new Intent();
            if (PreferencesManager.getInstance(mContext).get("lead_key", true)) {
                intent.setClass(mContext, LeadActivity.class);
                startActivity(intent);
                finish();
            } else {
                UserEntity userEntity = RetrofitUtil.getUserEntity(LoadingActivity.this);
                if(userEntity == null){//判断用户数据是否存在
                    // Passes 1 as the count that LoginActivity stores in its static sum and later
                    // hands to removeSomeActivity.
                    LoginActivity.start(LoadingActivity.this,1);
                    finish();
                    return true;
                }
                intent.setClass(mContext, MainActivity.class);
                startActivity(intent);
                finish();
            }
            return false;
        }
    });

    @Override
    protected void onDestroy() {
        // A splash left during its delay opens no next screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 400:
                // A result for request code 400 schedules the same delayed routing again.
                mHandler.sendEmptyMessageDelayed(WHAT_1, DELAY_TIME);
                break;
        }
    }

    @Override
    protected void init() {

        initStockData();
        // Routing does not wait for this profile call; the stored user is updated only when it
        // succeeds.
        UserEntity userEntity = RetrofitUtil.getUserEntity(this);
        if (userEntity != null) {
            TagAliasOperatorHelper.getInstance().initJPush
                    (this, userEntity);
            UserApi userApi = RetrofitUtil.getInstance(this).create(UserApi.class);
            userApi.findUserByIdUsingPOST(userEntity.getUserid())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<UserEntity>(LoadingActivity.this) {
                        @Override
                        public void onNext(UserEntity userEntity) {
                            RetrofitUtil.editUserInfo(LoadingActivity.this, userEntity);
                        }
                    });
        }
        boolean isFirst = PreferencesManager.getInstance(mContext).get("lead_key", true);
        if (isFirst) {
            initRxPermission();
            // The routing message is sent from the permission callback, so on a first run the
            // screen stays until the permission result arrives.
            requestPermission(6, new Action1<Permission>() {
                @Override
                public void call(Permission permission) {
                    mHandler.sendEmptyMessageDelayed(WHAT_1, DELAY_TIME);
                }
            });
        } else {
            mHandler.sendEmptyMessageDelayed(WHAT_1, DELAY_TIME);
        }
    }


    /**
     * 股票数据初始化
     */
    private void initStockData() {
        // The time is stored as a string of epoch milliseconds, and an empty value means the list
        // has never been saved.
        String updateTime = PreferencesManager.getInstance(this).get("DATA_UPDATE_TIME", "");
        if (updateTime != null && !"".equals(updateTime)) {
            // 172800000 ms is 48 hours: data saved three days ago triggers a refresh, data saved
            // one day ago does not.
            if (System.currentTimeMillis() - Long.parseLong(updateTime) >= 172800000L) {
                refreshStockData();
            }
        } else {
            refreshStockData();
        }

    }

    private void refreshStockData() {
        // Requests page 1 with size 20000 and flatMaps the result into the local insert, so fetch
        // and insert both run on the io scheduler. With no observeOn, the consumers also run off
        // the main thread and use the application context.
        retrofit.create(StockApi.class)
                .getBusstocklist(1, 20000, null)
                .flatMap(new Function<List<StockInfoVO>, ObservableSource<List<Long>>>() {
                    @Override
                    public ObservableSource<List<Long>> apply(List<StockInfoVO> stockInfoVOS) throws Exception {
                        return DataSourceManager.getDataSource().insertStock(stockInfoVOS);
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<List<Long>>() {
                    @Override
                    public void accept(List<Long> longs) throws Exception {
                        // The timestamp is stored only when at least one row id came back, so an
                        // empty result leaves the data stale and the next launch tries again.
                        if (longs.size() > 0) {
                            PreferencesManager.getInstance(GuqibaoApplication.getAppContext()).put("DATA_UPDATE_TIME", "" + System.currentTimeMillis());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ApiErrorHelper.handleCommonError(GuqibaoApplication.getAppContext(), throwable);
                    }
                });
    }
}
