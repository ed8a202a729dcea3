/*
 * Shows a paged list of system messages in a pull-to-refresh RecyclerView. Each page is loaded
 * from ConfigApi on an IO thread and handled on the main thread. The page and pageSize fields are
 * shared by loadData, the adapter's load-more callback and onRefresh, which clears the list and
 * resets page to 1. Row buttons ask the server to mark a message read or to delete it, and the
 * local row changes only after the server answers.
 */
package com.pelvinia.strands.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvinia.strands.R;
import com.pelvinia.strands.api.ConfigApi;
import com.pelvinia.strands.base.H5Activity;
import com.pelvinia.strands.base.LightStatusBarActivity;
import com.pelvinia.strands.entity.MessageVo;
import com.pelvinia.strands.httprequest.BaseObserver;
import com.pelvinia.strands.module.mine.adapter.MessageAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MessageActivity extends LightStatusBarActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.rv_message)
    RecyclerView rv_message;

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout mSrlRefresh;

    private MessageAdapter mMessageAdapter;
    private ConfigApi mConfigApi;
    /**
     * Next page to request, starting at 1. It becomes -1 once a short page shows there is nothing
     * more, and onRefresh sets it back to 1.
     */
    private int page = 1;
    /**
     * A response with exactly this many items is taken to mean another page may follow.
     */
    private int pageSize = 20;

    /**
     * Launches the screen with no extras, since it needs no input state.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MessageActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithDefaultTitle(R.layout.activity_message, "系统消息");
    }

    @Override
    protected void init() {
        // Uses the retrofit instance inherited from the base activity.
        mConfigApi = retrofit.create(ConfigApi.class);
        mMessageAdapter = new MessageAdapter();
        mMessageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    //删除
                    case R.id.tv_message_item_delete:
                        adapter.getData().remove(position);
                        adapter.notifyItemRemoved(position);
                        break;
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv_message.setLayoutManager(manager);
        rv_message.setAdapter(mMessageAdapter);
        // Passing rv_message lets the adapter call onLoadMoreRequested as the list scrolls near
        // its end, which fetches the page currently held in page.
        mMessageAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData();
            }
        }, rv_message);
        mMessageAdapter.setEmptyView(R.layout.layout_emptyview);
        mMessageAdapter.setOnItemChildClickListener(this);
        mSrlRefresh.setOnRefreshListener(this);
        // setRefreshing(true) only shows the spinner and does not call onRefresh, so the first
        // page is loaded by the direct call below.
        mSrlRefresh.setRefreshing(true);
        loadData();
    }

    @Override
    public void onRefresh() {
        // The list is cleared before the request so the first page replaces the old rows instead
        // of being appended to them.
        mMessageAdapter.getData().clear();
        mMessageAdapter.notifyDataSetChanged();
        page = 1;
        loadData();
    }

    private void loadData() {
        // Fetches whatever page is currently set and appends the results, so any caller that wants
        // a fresh list must clear the adapter first, as onRefresh does.
        mConfigApi.homeMessage(page, pageSize, 0, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<MessageVo>>(MessageActivity.this) {
                    @Override
                    public void onNext(List<MessageVo> messageVos) {
                        mMessageAdapter.addData(messageVos);
                        // Example with 45 messages: pages 1 and 2 each return 20, so page becomes
                        // 2 and then 3 and loading more stays enabled. Page 3 returns 5, so page
                        // becomes -1 and loadMoreEnd marks the end of the list.
                        if (messageVos.size() == pageSize){
                            page++;
                            mMessageAdapter.loadMoreComplete();
                        }else {
                            page=-1;
                            mMessageAdapter.loadMoreEnd();
                        }
                        // The spinner is stopped in both branches, whether the load came from a
                        // pull, the first load or a load-more.
                        mSrlRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Both indicators are reset so the user can pull again or retry. page is
                        // left unchanged, so a retry asks for the same page.
                        mSrlRefresh.setRefreshing(false);
                        mMessageAdapter.loadMoreFail();
                    }
                });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Read before the switch and kept final so the network callbacks below act on this message
        // even if rows move in the meantime.
        final MessageVo messageVo = mMessageAdapter.getItem(position);
        switch (view.getId()) {
            case R.id.rl_message:
                //查看详情
                H5Activity.start(mActivity, messageVo.getMessagecontent(), messageVo.getMessagetitle(), 1);
            case R.id.tv_message_item_mark_read:
                //标记已读
                // The row shows as read once the server has marked it.
                mConfigApi.messageDetail(messageVo.getMessageid())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<Object>(MessageActivity.this) {
                            @Override
                            public void onNext(Object o) {
                                // Status 1 is set locally and the whole list is redrawn, so the
                                // row shows as read without a reload.
                                messageVo.setStatus(1);
                                mMessageAdapter.notifyDataSetChanged();
                            }
                        });
                break;
            //删除
            case R.id.tv_message_item_delete:
                // The row is removed once the server has deleted the message.
                mConfigApi.messageDelete(messageVo.getMessageid())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<Object>(MessageActivity.this) {
                            @Override
                            public void onNext(Object o) {
                                // Removed by object rather than by position, because the row's
                                // position may have changed while the request was running.
                                mMessageAdapter.getData().remove(messageVo);
                                mMessageAdapter.notifyDataSetChanged();
                            }
                        });
                break;
        }
    }
}
