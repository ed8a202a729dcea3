/*
 * Shows a paged list of withdrawal records that the user can pull to refresh. init() sets up the
 * list and requests page 1. Each response is appended to the list. A full page of pageSize items
 * moves page forward and lets the adapter ask for more, while a short page ends paging. Swiping
 * down clears the list and starts again at page 1. The refresh, load-more and response paths all
 * share page, and only the response handler moves it forward.
 */
package com.pelvinia.strands.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvinia.strands.R;
import com.pelvinia.strands.api.WalletApi;
import com.pelvinia.strands.base.LightStatusBarActivity;
import com.pelvinia.strands.entity.TransactionRecordVo;
import com.pelvinia.strands.httprequest.BaseObserver;
import com.pelvinia.strands.module.mine.adapter.TransactionRecordAdapter;
import com.pelvinia.strands.utils.ItemSpacing;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class WithdrawalRecordActivity extends LightStatusBarActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_recharge_record)
    RecyclerView mRvRechargeRecord;
    @BindView(R.id.srl_recharge_record)
    SwipeRefreshLayout mSrlRechargeRecord;
    private WalletApi                  mWalletApi;
    /**
     * Next page to request, starting at 1; set to -1 once a short page shows that no more records
     * remain.
     */
    private int                        page     = 1;
    private int                        pageSize = 20;
    private TransactionRecordAdapter mAdapter;

    public static void start(Context context) {
        Intent starter = new Intent(context, WithdrawalRecordActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithDefaultTitle(R.layout.activity_recharge_record, "提款记录");
    }

    @Override
    protected void init() {
        // retrofit is inherited; the API must exist before loadData() runs at the end of init().
        mWalletApi = retrofit.create(WalletApi.class);
        mSrlRechargeRecord.setOnRefreshListener(this);
        mRvRechargeRecord.setLayoutManager(new LinearLayoutManager(this));
        mRvRechargeRecord.addItemDecoration(new ItemSpacing(4));
        mRvRechargeRecord.addItemDecoration(new PinnedHeaderItemDecoration.Builder(0).create());
        mAdapter = new TransactionRecordAdapter();
        mAdapter.setColorRecharge(getResources().getColor(R.color.bankCardGold));
        // The adapter calls loadData() when the user scrolls to the end, and the request uses the
        // current page value.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData();
            }
        },mRvRechargeRecord);
        mRvRechargeRecord.setAdapter(mAdapter);

        mAdapter.setEmptyView(R.layout.layout_emptyview);
        // Shows the spinner for the first load; both onNext and onError turn it off.
        mSrlRechargeRecord.setRefreshing(true);
        loadData();
    }

    @Override
    public void onRefresh() {
        // The old rows are cleared and page is reset before the reload, so the first page replaces
        // the list instead of extending it.
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        page = 1;
        loadData();
    }

    private void loadData() {
        // The request runs on the io scheduler, and its results arrive on the main thread, where
        // the adapter and refresh layout may be touched.
        mWalletApi.rechargeAndWithdrawListUsingPOST(page, pageSize, 2, null).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<List<TransactionRecordVo>>(this) {
            @Override
            public void onNext(List<TransactionRecordVo> transactionRecordVos) {
                mAdapter.addTransactionRecordVos(transactionRecordVos);
                // With pageSize 20, a reply of 20 records moves page from 1 to 2 and allows
                // another load, while a reply of 7 records puts the adapter in its end state.
                if (transactionRecordVos.size()==pageSize){
                    page++;
                    mAdapter.loadMoreComplete();
                }else {
                    page = -1;
                    mAdapter.loadMoreEnd();
                }
                mSrlRechargeRecord.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                // super.onError runs the shared error handling first; page stays unchanged, so the
                // next load asks for the same page again.
                super.onError(e);
                mSrlRechargeRecord.setRefreshing(false);
                mAdapter.loadMoreFail();
            }
        });
    }
}
