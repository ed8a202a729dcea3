/*
 * Shows the current user's order list, page by page, in a RecyclerView with pull-to-refresh and
 * load-more. Both the lazy first load (sendRequest) and a pull (onRefresh) reset the page to 1 and
 * raise isClearData, so the next page that arrives replaces the list, while the adapter's
 * load-more callback requests the next page and appends it. Every request goes through loadData,
 * whose observer advances the page counter on a full page and ends load-more on a short one.
 */
package com.pelvinia.strands.module.options.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvinia.strands.R;
import com.pelvinia.strands.api.OrderApi;
import com.pelvinia.strands.base.fragment.BaseLazyFragment;
import com.pelvinia.strands.entity.OrderInfoVO;
import com.pelvinia.strands.httprequest.BaseObserver;
import com.pelvinia.strands.httprequest.RetrofitUtil;
import com.pelvinia.strands.module.options.adapter.OptionSettlementAdapter;
import com.pelvinia.strands.view.WrapContentLinearLayoutManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class OptionSettlementFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_optionSettlement)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Created in initView; onNext relies on it existing before any response arrives.
     */
    private OptionSettlementAdapter mAdapter = null;
    /**
     * Becomes -1 after a short page and returns to 1 only through sendRequest or onRefresh.
     */
    private int page = 1;//分页页数
    private int pageSize = 10;//分页数量

    /**
     * Set by both refresh paths and consumed by the first successful onNext, which empties the
     * list before adding that page.
     */
    private boolean isClearData = false;//是否清除数据
    // The page request in flight. A new one cancels it, so a stale page never lands after a
    // refresh.
    private Disposable mLoadDisposable;
    private OrderApi mOrderApi;

    @Override
    public void getHttpData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate so the API exists before initView or any load runs.
        mOrderApi = mRetrofit.create(OrderApi.class);
        setContentView(R.layout.fragment_optionsettlement);
    }

    @Override
    protected void initView() {
        mAdapter = new OptionSettlementAdapter();
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Hides the pull-to-refresh spinner so only the adapter's load-more footer shows
                // progress.
                mSwipeRefreshLayout.setRefreshing(false);
                loadData();
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        // Shown by the adapter whenever its data list is empty, e.g. after a refresh that returns
        // no orders.
        mAdapter.setEmptyView(R.layout.layout_emptyview);
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void sendRequest() {
        // Entry point of the lazy base class; also scrolls back to the top so the replaced list is
        // seen from its first row.
        mSwipeRefreshLayout.setRefreshing(true);
        mRecyclerView.scrollToPosition(0);
        isClearData = true;
        page = 1;
        loadData();
    }

    @Override
    public void onRefresh() {
        isClearData = true;
        page = 1;
        loadData();
    }

    private void loadData() {
        //我的订单列表
        Log.e(TAG, "loadData: 结算页面");
        // Asks for the current page of pageSize orders for the stored user id, with "6" passed as
        // the fourth argument.
        mOrderApi.getMyOrderList(page, pageSize, RetrofitUtil.getUserEntity(getContext()).getUserid(), "6")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<OrderInfoVO>>(getActivity()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Only the newest request stays live, so a slower older response can't
                        // overwrite a refresh.
                        if (mLoadDisposable != null) {
                            mLoadDisposable.dispose();
                        }
                        mLoadDisposable = d;
                    }

                    @Override
                    public void onNext(List<OrderInfoVO> orderInfoVOS) {
                        // With 25 orders and pageSize 10: page 1 returns 10, page becomes 2; page
                        // 2 returns 10, page becomes 3; page 3 returns 5, so page becomes -1 and
                        // load-more ends.
                        if (isClearData) {
                            isClearData = false;
                            // Clears the backing list in place; addData on the next line then
                            // refreshes the view.
                            mAdapter.getData().clear();
                        }
                        mAdapter.addData(orderInfoVOS);
                        if (orderInfoVOS.size() == pageSize) {
                            page++;
                            mAdapter.loadMoreComplete();
                        } else {
                            page = -1;
                            mAdapter.loadMoreEnd();
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Page and isClearData stay as they were, so a retry asks for the same
                        // page, and after a failed refresh the old rows remain until a later
                        // success clears them.
                        super.onError(e);
                        mAdapter.loadMoreFail();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });

    }
}
