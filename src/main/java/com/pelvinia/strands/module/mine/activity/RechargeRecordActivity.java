/*
 * Lists the user's recharge records in pages of 20, with pull-to-refresh and load-more. init wires
 * up the list and loads page 1. Each response is appended through the adapter and then either
 * advances the page or marks the end. A refresh clears the list and starts again from page 1. A
 * failure stops the spinner and marks the load-more as failed.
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

public class RechargeRecordActivity extends LightStatusBarActivity implements SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.rv_recharge_record)
    RecyclerView mRvRechargeRecord;
    @BindView(R.id.srl_recharge_record)
    SwipeRefreshLayout mSrlRechargeRecord;

    public static void start(Context context) {
        Intent starter = new Intent(context, RechargeRecordActivity.class);
        context.startActivity(starter);
    }

    private TransactionRecordAdapter mAdapter;
    private WalletApi mWalletApi;
    /**
     * Next page to request, starting at 1. It is set to -1 once a short page shows there is no
     * more data, and a refresh resets it.
     */
    private int page = 1;
    private int pageSize = 20;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithDefaultTitle(R.layout.activity_recharge_record, "充值记录");
    }

    protected void init() {

        mWalletApi = retrofit.create(WalletApi.class);
        mSrlRechargeRecord.setOnRefreshListener(this);
        mRvRechargeRecord.setLayoutManager(new LinearLayoutManager(this));
        mRvRechargeRecord.addItemDecoration(new ItemSpacing(4));
        mRvRechargeRecord.addItemDecoration(new PinnedHeaderItemDecoration.Builder(0).create());
        mAdapter = new TransactionRecordAdapter();
        mAdapter.setColorRecharge(getResources().getColor(R.color.bankCardGold));
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The adapter calls this as the list nears its bottom; it requests whatever page
                // is current.
                loadData();
            }
        }, mRvRechargeRecord);
        mRvRechargeRecord.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.layout_emptyview);
        // The spinner is switched on by hand because setting it does not call onRefresh;
        // loadData's callbacks switch it off.
        mSrlRechargeRecord.setRefreshing(true);
        loadData();
    }

    @Override
    public void onRefresh() {
        // The old records are cleared before the page is reset, so the new first page is not
        // appended after them.
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        page = 1;
        loadData();
    }

    private void loadData() {
        mWalletApi.rechargeAndWithdrawListUsingPOST(page, pageSize , 1, null).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<TransactionRecordVo>>(this) {
                    @Override
                    public void onNext(List<TransactionRecordVo> transactionRecordVOS) {
                        mAdapter.addTransactionRecordVos(transactionRecordVOS);
                        // A full page means more may follow: 20 records move page from 1 to 2 and
                        // re-enable load-more, while 7 records end the list and set page to -1. A
                        // final page of exactly 20 leads to one more request, which ends the list
                        // if it returns fewer.
                        if (transactionRecordVOS.size() == pageSize) {
                            page++;
                            mAdapter.loadMoreComplete();
                        } else {
                            page = -1;
                            mAdapter.loadMoreEnd();
                        }
                        mSrlRechargeRecord.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mSrlRechargeRecord.setRefreshing(false);
                        // page is left unchanged on failure, so the next load asks for the same
                        // page again.
                        mAdapter.loadMoreFail();
                    }
                });
    }
}
