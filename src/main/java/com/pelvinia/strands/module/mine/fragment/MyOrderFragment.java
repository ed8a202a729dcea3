/*
 * Lists the current user's orders for one status as a paged, pull-to-refresh list, and keeps the
 * rows on screen fresh by polling. sendRequest and pull-to-refresh reload page 1, and load-more
 * fetches the next page. sendGetOrderListRequest merges each page into MyOrderAdapter and decides
 * whether more pages exist. After a successful load, a background thread posts to handler every 5
 * seconds, and loadRealTimeData re-fetches all loaded rows to overwrite the visible ones. The
 * volatile isStop flag links them: loads set it, responses clear it, onDestroy sets it for good.
 */
package com.pelvinia.strands.module.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvinia.strands.R;
import com.pelvinia.strands.api.OrderApi;
import com.pelvinia.strands.base.fragment.BaseLazyFragment;
import com.pelvinia.strands.entity.OrderInfoVO;
import com.pelvinia.strands.entity.UserEntity;
import com.pelvinia.strands.httprequest.BaseObserver;
import com.pelvinia.strands.httprequest.RetrofitUtil;
import com.pelvinia.strands.module.mine.activity.MyOrderActivity;
import com.pelvinia.strands.module.mine.activity.OrderDetailActivity;
import com.pelvinia.strands.module.mine.adapter.MyOrderAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MyOrderFragment extends BaseLazyFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rv_common)
    RecyclerView mRecyclerView;

    @BindView(R.id.rv_srf)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * 初始化第一页
     */
    private int mPageIndex = 1;
    /**
     * Rows per page. A page that returns fewer than this many rows marks the end of the list.
     */
    private int mPageSize = 10;
    private LinearLayoutManager linearLayoutManage;

    /**
     * 列表适配器
     */
    private MyOrderAdapter mAdapter = null;

    private OrderApi mOrderApi = null;
    private UserEntity mUserEntity = null;
    /**
     * Status filter read from the arguments. A value of -1 sends an empty status string, and any
     * other value is sent through object2Str.
     */
    private int mOrderStatus;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_rv_refresh);
        initData();

    }

    @Override
    public void initRetrofit() {
        super.initRetrofit();
        // Runs after super.initRetrofit(). Every request in this class goes through mOrderApi.
        mOrderApi = mRetrofit.create(OrderApi.class);
    }


    /**
     * The user is read once here, so later requests keep using this entity. The status is stored
     * under the fragment's simple class name, and with no arguments mOrderStatus stays 0.
     */
    private void initData() {
        mUserEntity = RetrofitUtil.getUserEntity(mContext);
        // 获取订单状态
        Bundle args = getArguments();
        if (args != null) {
            mOrderStatus = args.getInt(getClass().getSimpleName());
        }
    }

    @Override
    protected void initView() {
        initRefresh();

        mAdapter = new MyOrderAdapter();
        linearLayoutManage = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManage);
        // 解决局部刷新闪屏
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // 无数据时显示的view
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_emptyview, null, false);
        mAdapter.setEmptyView(emptyView);

        // Load-more needs mAdapter and the RecyclerView to be set up, so it is wired last.
        initLoadMore();

    }

    @Override
    public void getHttpData() {

    }

    private void initRefresh() {
        // 刷新的旋转色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent,
                R.color.blue,
                R.color.colorPrimaryDark);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from page 1 and sets isStop, so a poll result that
                // arrives meanwhile is discarded. isClearData stays unset, and page 1 replaces the
                // list through setNewData.
                mPageIndex = 1;
                isStop = true;
                sendGetOrderListRequest();
            }
        });
    }

    private void initLoadMore() {
        //加载更多
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The listener can fire while loading is disabled, so only an enabled adapter
                // moves to the next page, for example page 2 after the first 10 rows.
                if (mAdapter.isLoadMoreEnable()) {
                    mPageIndex ++;
                    isStop = true;
                    sendGetOrderListRequest();
                }
            }
        }, mRecyclerView);

        //不满一页时不触发加载更多
        mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
    }

    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that created the fragment. The message content is ignored, and each message triggers one
     * poll.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadRealTimeData();
        }
    };

    /**
     * 自动刷新数据
     */
    private void loadRealTimeData() {
        // Skips the poll when checkObject reports the user entity. sendGetOrderListRequest uses
        // the negated test before it reads the user id.
        if (checkObject(mUserEntity)) {
            return;
        }
        // Asks for page 1 with a page size equal to the adapter's item count, so one request
        // returns every loaded row. With 30 rows loaded, it asks for 30 rows from the start.
        mOrderApi.getMyOrderList(1, mAdapter.getItemCount(), mUserEntity.getUserid(), mOrderStatus == -1 ? "" : object2Str(mOrderStatus))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<OrderInfoVO>>(getActivity()) {
                    @Override
                    public void onNext(List<OrderInfoVO> orderInfoVOS) {
                        // isStop is set by a reload or load-more started after this poll went out.
                        // The poll result is dropped so it cannot overwrite rows being reloaded.
                        if(!isStop){
                            mSwipeRefreshLayout.setRefreshing(false);
                            if(mAdapter.getData().size() != 0){
                                int begin = linearLayoutManage.findFirstVisibleItemPosition();
                                int last = linearLayoutManage.findLastVisibleItemPosition();
                                // Clamps the visible range to the data list. For example, visible
                                // rows 3 to 12 with 8 orders give last = 7, and rows 3 to 7 are
                                // updated. If begin still exceeds last, the range restarts at 0.
                                last = last < mAdapter.getData().size() ? last : mAdapter.getData().size() - 1;
                                if(begin > last){
                                    begin = 0;
                                }
                                // 只替换可见范围内的数据
                                for(int i = begin; i <= last; i++){
                                    // An index past the end of the fresh list throws, which stops
                                    // the copy at the last row the server still returned.
                                    try{
                                        mAdapter.getData().set(i, orderInfoVOS.get(i));
                                    }catch(Exception e){
                                        e.printStackTrace();
                                        break;
                                    }
                                }

                                if(!isStop){
                                    // Only the replaced range is notified, so rows outside the
                                    // viewport keep their old data until a later poll covers them.
                                    mAdapter.notifyItemRangeChanged(begin, last - begin + 1);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    protected void sendRequest() {
        // The host's loading indicator is shown only when the host is MyOrderActivity.
        if(mActivity instanceof MyOrderActivity){
            ((MyOrderActivity)mActivity).showLoading("");
        }
        isStop = true;
        mPageIndex = 1;
        // isClearData makes the next successful response empty the list before any rows are added,
        // even if that response is null.
        isClearData = true;
        sendGetOrderListRequest();
    }

    private boolean isClearData;

    /**
     * Public entry that does the same full reload as sendRequest.
     */
    public void orderChange() {
        sendRequest();
    }

    private void sendGetOrderListRequest(){
        if(!checkObject(mUserEntity)){
            // Uses the base class's sendRequest(observable, observer) helper. The status argument
            // follows the same -1 rule as polling.
            sendRequest(mOrderApi.getMyOrderList(mPageIndex, mPageSize, mUserEntity.getUserid(), mOrderStatus == -1 ? "" : object2Str(mOrderStatus)),
                    new BaseObserver<List<OrderInfoVO>>(mActivity) {
                @Override
                public void onNext(List<OrderInfoVO> orderInfoVOS) {
                    if(isClearData){
                        isClearData = false;
                        mAdapter.getData().clear();
                    }
                    if(orderInfoVOS != null){
                        // Page 1 replaces the list and later pages append to it; for example,
                        // pages 1 and 2 of 10 rows give 20 rows.
                        if(mPageIndex == 1){
                            mAdapter.setNewData(orderInfoVOS);
                        }else{
                            mAdapter.addData(orderInfoVOS);
                        }
                        // A short page, such as 7 of 10, marks the end. A full page leaves
                        // load-more on, so a list of exactly 20 rows needs one more empty request
                        // to learn that it has ended.
                        if(orderInfoVOS.size() < mPageSize){
                            // 不足一页，没有更多数据
                            mAdapter.setEnableLoadMore(false);
                            mAdapter.loadMoreEnd();
                        }else{
                            mAdapter.setEnableLoadMore(true);
                            mAdapter.loadMoreComplete();
                        }
                        // Clearing isStop lets polling run again now that the list matches the
                        // server.
                        isStop = false;
                        // A poller still in its 5 s sleep resumes, since the loop reads isStop only
                        // between sleeps; a new one starts only when none is alive.
                        if (thread == null || !thread.isAlive()) {
                            thread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    while (!isStop) {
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
                    // This also runs when the list is null, so the spinner stops on every
                    // response.
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    mAdapter.loadMoreComplete();
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    mAdapter.loadMoreFail();
                    mSwipeRefreshLayout.setRefreshing(false);
                    // A failed load-more asks for the same page again on retry.
                    if (mPageIndex > 1) {
                        mPageIndex--;
                    }
                    // Re-enables polling on the rows already shown after the failed load.
                    isStop = false;
                }
            });
        }
    }


    /**
     * volatile because the main thread writes it and each poller thread reads it on every loop.
     */
    private volatile boolean isStop = false;



    @Override
    public void onStop() {
        // onStop does not touch isStop, so polling keeps running while the fragment is stopped.
        // Only onDestroy ends it.
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loop ends once the poller wakes from its current sleep, at most 5 seconds later.
        isStop = true;
    }

    /**
     * The current poller. It is replaced only after the previous one has finished.
     */
    Thread thread;

    @Override
    public void onStart() {
        super.onStart();
        // Resumes polling on every start. Every branch creates the same loop, and a new thread
        // starts only when the field holds no live poller.
        isStop = false;
        if (thread != null) {
            if (!thread.isAlive()) {
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (!isStop) {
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
        } else {
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (!isStop) {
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

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        // Passes the tapped order as an extra, keyed by OrderInfoVO's simple class name.
        intent.putExtra(OrderInfoVO.class.getSimpleName(), mAdapter.getItem(position));
        startActivity(intent);
    }
}
