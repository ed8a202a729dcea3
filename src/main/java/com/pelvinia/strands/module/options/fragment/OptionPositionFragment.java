/*
 * Shows the user's option positions as a paged list and keeps the visible rows fresh. A full
 * reload comes from sendRequest, pull-to-refresh or the adapter's exercise callback; it resets to
 * page 1 and marks the list for clearing, while load-more fetches the next page of 10. Each page
 * that arrives starts a background thread that posts to a handler every 5 seconds. Each post
 * refetches from page 1 sized to the adapter's item count and copies only the on-screen rows over.
 * The isStop flag is set by onStop and at the start of every load, and cleared by onStart or a
 * finished load; it halts the poller and makes late poll results be dropped.
 */
package com.pelvinia.strands.module.options.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvinia.strands.R;
import com.pelvinia.strands.api.OrderApi;
import com.pelvinia.strands.base.fragment.BaseLazyFragment;
import com.pelvinia.strands.entity.OrderInfoVO;
import com.pelvinia.strands.httprequest.BaseObserver;
import com.pelvinia.strands.httprequest.RetrofitUtil;
import com.pelvinia.strands.module.options.adapter.OptionPositionAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 描述：期权持仓列表
 */

public class OptionPositionFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {
    private LinearLayoutManager linearLayoutManage;
    private OptionPositionAdapter mAdapter = null;
    private OrderApi mOrderApi = null;
    /**
     * Next page to request, starting at 1; set to -1 once a short page shows nothing more remains.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * While true, the poll loop exits at its next check and poll responses are ignored; it is true
     * during a page load and while the fragment is stopped.
     */
    private boolean  isStop = false ;
    /**
     * Set on every reload so that only the first page to arrive afterwards replaces the rows;
     * later pages append.
     */
    private boolean  isClearData = false ;
    // The page request in flight. A new one cancels it, so a stale page never lands after a
    // refresh.
    private Disposable mLoadDisposable;
    /**
     * The current poller. A loop whose thread has been replaced ends after its sleep, so a reload
     * never leaves two loops polling.
     */
    private volatile Thread thread ;
    /**
     * The no-argument Handler uses the looper of the thread that creates the fragment; the poll
     * thread posts here, so loadRealTimeData starts on that thread rather than on the poll thread.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadRealTimeData();
        }
    };
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_optionposition);
    }

    @Override
    public void initRetrofit() {
        super.initRetrofit();
        // mRetrofit is inherited; the super call comes before its use here.
        mOrderApi = mRetrofit.create(OrderApi.class);
    }

    @BindView(R.id.rv_optionPosition)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected void initView() {
        mAdapter = new OptionPositionAdapter(this);
        linearLayoutManage = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManage);
        // Item animations are off so the range updates every five seconds redraw rows without a
        // change animation.
        mRecyclerView.setItemAnimator(null);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Setting isStop ends the poller while the next page loads; the page's arrival starts a
        // fresh one.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isStop = true;
                mSwipeRefreshLayout.setRefreshing(false);
                loadData();
            }
        }, mRecyclerView);
        mAdapter.setEmptyView(R.layout.layout_emptyview);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void getHttpData() {

    }

    @Override
    protected void sendRequest() {
        // A full reload shows the spinner and jumps to the top, then sets the same state as
        // onRefresh (clear flag, page 1, poller stopped) before fetching.
        mSwipeRefreshLayout.setRefreshing(true);
        mRecyclerView.scrollToPosition(0);
        if(mRecyclerView != null) {

        }
        isClearData = true;
        page = 1;
        isStop = true;
        loadData();
    }


    private void loadData() {
        mOrderApi.getMyOrderList(page,pageSize, RetrofitUtil.getUserEntity(getContext()).getUserid(),"4").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<List<OrderInfoVO>>(getActivity()) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // onSubscribe runs before this request can deliver, so an earlier request still in
                // flight is cancelled first.
                if (mLoadDisposable != null) {
                    mLoadDisposable.dispose();
                }
                mLoadDisposable = d;
            }

            @Override
            public void onNext(List<OrderInfoVO> orderInfoVOS) {
                if (isClearData){
                    isClearData = false;
                    mAdapter.getData().clear();
                }
                mAdapter.addData(orderInfoVOS);
                // A full page means more may exist. For example, 10 rows on page 1 move page to 2
                // and re-arm load-more, while 7 rows set page to -1 and end load-more.
                if (orderInfoVOS.size() == pageSize) {
                    page++;
                    mAdapter.loadMoreComplete();
                }  else  {
                    page = -1;
                    mAdapter.loadMoreEnd();
                }
                mSwipeRefreshLayout.setRefreshing(false);
                // isStop is cleared before the new thread starts so its first loop check passes;
                // assigning thread makes any older loop fail its identity check and exit after its
                // sleep.
                isStop = false;
                // Poll the visible rows every 5 seconds until stopped
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (!isStop && thread == Thread.currentThread()){
                            handler.sendEmptyMessage(1);
                            try {
                                Thread.sleep(5000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                thread.start();
                mRecyclerView.setEnabled(true);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                isStop = false;
                // loadMoreFail leaves page unchanged, so retrying the footer requests the same
                // page again.
                mAdapter.loadMoreFail();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

    }


    @Override
    public void onStop() {
        super.onStop();
        // Ends the poll loop at its next check and makes poll responses that come back later be
        // dropped.
        isStop = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        isStop = false;
        if (thread != null){
            if (!thread.isAlive()){
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (!isStop && thread == Thread.currentThread()){
                            handler.sendEmptyMessage(1);
                            try {
                                Thread.sleep(5000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                thread.start();
            }
        }else {
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (!isStop && thread == Thread.currentThread()){
                        handler.sendEmptyMessage(1);
                        try {
                            Thread.sleep(5000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            thread.start();
        }

    }

    private void loadRealTimeData() {
        // Requests page 1 sized to getItemCount, so one response covers every loaded row; the
        // count can include the adapter's extra views such as the load-more footer, so it may
        // exceed the data size.
        mOrderApi.getMyOrderList(1,mAdapter.getItemCount(), RetrofitUtil.getUserEntity(getContext()).getUserid(),"4").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<List<OrderInfoVO>>(getActivity()) {
            @Override
            public void onNext(List<OrderInfoVO> orderInfoVOS) {
                // A response that arrives after onStop, or during a reload, is dropped so it
                // cannot overwrite rows.
                if (isStop)return;
                mSwipeRefreshLayout.setRefreshing(false);
                if (mAdapter.getData().size() == 0 ) return;
                // Example: with 12 rows and a fling reporting last position 12, lastVisPos is
                // clamped to 11; if first then exceeds last, first falls back to 0.
                int firstVisPos = linearLayoutManage.findFirstVisibleItemPosition();
                int lastVisPos = linearLayoutManage.findLastVisibleItemPosition();
                if(lastVisPos>=mAdapter.getData().size()){
                    //此处防止快速滑动到底部
                    lastVisPos = mAdapter.getData().size()-1;
                }
                if(firstVisPos>lastVisPos){
                    //此处防止快速滑动到顶部
                    firstVisPos=0;
                }
                // Rows are replaced by index. If the response is shorter, get throws and the loop
                // stops, e.g. with rows 3 to 8 visible and 6 rows returned, rows 3 to 5 update and
                // the rest keep their old values.
                for (int i =firstVisPos;i <= lastVisPos;i++){
                    try {
                        mAdapter.getData().set(i,orderInfoVOS.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
                // The whole clamped range is notified even if the copy loop stopped early.
                if (!isStop) mAdapter.notifyItemRangeChanged(firstVisPos,lastVisPos - firstVisPos + 1);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        isStop = true;
        page = 1;
        isClearData = true;
        loadData();
    }
}
