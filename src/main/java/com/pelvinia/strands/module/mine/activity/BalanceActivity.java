/*
 * Shows the wallet balance and a paged list of transaction records filtered by tab. The balance is
 * drawn from the cached user and then refreshed from the server, which also rewrites the cache.
 * Selecting a tab and pulling to refresh both go through onRefresh, which empties the list, resets
 * page to 1 and calls loadData for the selected tab. The adapter's load-more callback calls
 * loadData with the current page. loadData appends each result, then advances or ends paging
 * depending on whether a full page came back.
 */
package com.pelvinia.strands.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvinia.strands.R;
import com.pelvinia.strands.api.UserApi;
import com.pelvinia.strands.api.WalletApi;
import com.pelvinia.strands.base.BaseActivity;
import com.pelvinia.strands.entity.TransactionRecordVo;
import com.pelvinia.strands.entity.UserEntity;
import com.pelvinia.strands.httprequest.ApiErrorHelper;
import com.pelvinia.strands.httprequest.BaseObserver;
import com.pelvinia.strands.httprequest.RetrofitUtil;
import com.pelvinia.strands.module.mine.adapter.TransactionRecordAdapter;
import com.pelvinia.strands.utils.DensityUtils;
import com.pelvinia.strands.utils.ItemSpacing;
import com.pelvinia.strands.utils.statusbar.StatusBarUtils;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.List;

public class BalanceActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.iv_balance_back)
    ImageView iv_balance_back;
    @BindView(R.id.tv_balance_money)
    TextView tv_balance_money;
    @BindView(R.id.tl_balance_class)
    TabLayout tl_balance_class;
    @BindView(R.id.srl_balance)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rv_balance_list)
    RecyclerView rv_balance_list;
    /**
     * Next page to request: 1 after a refresh, raised by one after each full page, and set to -1
     * once a short page marks the end.
     */
    private int page = 1;
    private WalletApi mWalletApi;
    /**
     * A reply with exactly this many records is taken to mean more may follow.
     */
    private int pageSize = 20;
    private TransactionRecordAdapter mAdapter;
    private UserApi mUserApi;

    public static void start(Context context) {
        Intent starter = new Intent(context, BalanceActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
    }

    @Override
    public void setStatusBar() {
        StatusBarUtils.setColor(mActivity, ContextCompat.getColor(this, R.color.colorAccent),0);
    }

    @Override
    protected void init() {
        mWalletApi = retrofit.create(WalletApi.class);
        mUserApi = retrofit.create(UserApi.class);

        // The cached user must be present here; its stored balance fills the label before the
        // server reply arrives.
        UserEntity userEntity = RetrofitUtil.getUserEntity(this);
        tv_balance_money.setText(userEntity.getRemaindermoney());

        // Errors go to ApiErrorHelper.handleCommonError through a plain Consumer rather than a
        // BaseObserver, and the cache is overwritten on the io thread before the label updates.
        mUserApi.findUserByIdUsingPOST(userEntity.getUserid())
                .doOnNext(new Consumer<UserEntity>() {
                    @Override
                    public void accept(UserEntity entity) throws Exception {
                        RetrofitUtil.editUserInfo(BalanceActivity.this, entity);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserEntity>() {
                    @Override
                    public void accept(UserEntity entity) throws Exception {
                        tv_balance_money.setText(entity.getRemaindermoney());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ApiErrorHelper.handleCommonError(BalanceActivity.this, throwable);
                    }
                });

        rv_balance_list.addItemDecoration(new ItemSpacing(1));
        rv_balance_list.addItemDecoration(new PinnedHeaderItemDecoration.Builder(0).create());
        rv_balance_list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created before any tab is added, because adding the first tab triggers
        // onRefresh, which uses it.
        mAdapter = new TransactionRecordAdapter();
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Loads the next page for whichever tab is selected now, using the page value left
                // by the previous reply.
                loadData(tl_balance_class.getSelectedTabPosition());
            }
        }, rv_balance_list);
        mAdapter.setEmptyView(R.layout.layout_emptyview);
        rv_balance_list.setAdapter(mAdapter);

        tl_balance_class.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The spinner is turned on here because a tab change does not come from a swipe
                // gesture.
                mSwipeRefreshLayout.setRefreshing(true);
                onRefresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Set before the tabs are added: TabLayout selects the first tab added to an empty layout,
        // which fires onTabSelected above and starts the first load for position 0.
        mSwipeRefreshLayout.setRefreshing(true);
        tl_balance_class.addTab(tl_balance_class.newTab().setText("明细"));
        tl_balance_class.addTab(tl_balance_class.newTab().setText("收益"));
        tl_balance_class.addTab(tl_balance_class.newTab().setText("支出"));
        tl_balance_class.addTab(tl_balance_class.newTab().setText("充值"));

        // Both indicator margins are 20 dp, applied to every tab view created above.
        setUpIndicatorWidth(tl_balance_class, 20, 20);
        // The swipe listener is attached last, after the first load has already started through
        // the tab listener.
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }


    /**
     * Builds the request for tab position what and appends its result. Position 0 sends both
     * filter arguments as null, 1 and 2 set the fourth argument to 1 or 2, and 3 sets the third
     * argument to 1. Any other position, such as -1 when no tab is selected, leaves the observable
     * null and loads nothing.
     */
    private void loadData(int what) {
        clearDisposable();
        Observable<List<TransactionRecordVo>> listObservable = null;
        switch (what) {
            case 0:
                listObservable = mWalletApi.rechargeAndWithdrawListUsingPOST(page, pageSize, null, null);
                break;
            case 1:
                listObservable = mWalletApi.rechargeAndWithdrawListUsingPOST(page, pageSize, null, 1);
                break;
            case 2:
                listObservable = mWalletApi.rechargeAndWithdrawListUsingPOST(page, pageSize, null, 2);
                break;
            case 3:
                listObservable = mWalletApi.rechargeAndWithdrawListUsingPOST(page, pageSize, 1, null);
                break;
        }

        if (listObservable != null) {
            listObservable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<List<TransactionRecordVo>>(this) {
                        @Override
                        public void onNext(List<TransactionRecordVo> transactionRecordVos) {
                            mAdapter.addTransactionRecordVos(transactionRecordVos);

                            // With pageSize 20, a reply of 20 moves page from 1 to 2 and allows
                            // another load-more; a reply of 7 sets page to -1 and calls
                            // loadMoreEnd so no further load is requested.
                            if (transactionRecordVos.size() == pageSize) {
                                page++;
                                mAdapter.loadMoreComplete();
                            } else {
                                page = -1;
                                mAdapter.loadMoreEnd();
                            }

                            // The spinner is cleared on both success and failure, whether the call
                            // came from refresh or load-more.
                            mSwipeRefreshLayout.setRefreshing(false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // loadMoreFail leaves page unchanged, so the next loadData call asks
                            // for the same page again.
                            mAdapter.loadMoreFail();
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    });
        }
    }

    @OnClick({R.id.iv_balance_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_balance_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Empties the adapter's list in place and redraws before the first page is fetched, so
        // records of the previous tab do not mix with the new ones.
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();

        page = 1;
        loadData(tl_balance_class.getSelectedTabPosition());
    }

    /**
     * Reads TabLayout's private mTabStrip by reflection and gives each tab view equal width (width
     * 0, weight 1) with the given start and end margins in dp, which narrows each tab's bounds.
     * getDeclaredField looks only at the exact runtime class, so the field is found only when the
     * layout is a plain TabLayout, not a subclass.
     */
    protected void setUpIndicatorWidth(TabLayout tabLayout, int marginLeft, int marginRight) {
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field field = null;
        try {
            field = tabLayoutClass.getDeclaredField("mTabStrip");
            field.setAccessible(true);
        } catch (NoSuchFieldException e) {
            // A missing field is only logged, leaving field null.
            e.printStackTrace();
        }
        try {
            LinearLayout linearLayout = null;
            if (field != null) {
                linearLayout = (LinearLayout) field.get(tabLayout);
            }
            for (int i = 0; i < linearLayout.getChildCount(); i++) {
                View child = linearLayout.getChildAt(i);
                // Padding is removed so the margins alone set the gap around each tab's content.
                child.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                // setMarginStart and setMarginEnd exist only from API 17, so on older devices the
                // tabs get equal widths with no margins.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    // The dp values are converted to pixels with DensityUtils, using the
                    // application context, before being applied.
                    params.setMarginStart(DensityUtils.dp2px(mContext.getApplicationContext(), marginLeft));
                    params.setMarginEnd(DensityUtils.dp2px(mContext.getApplicationContext(), marginRight));
                }
                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
