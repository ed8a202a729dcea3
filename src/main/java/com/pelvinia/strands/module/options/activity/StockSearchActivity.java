/*
 * Lets the user search stocks by text and pick one, either from paged search results or from a
 * locally stored history list. The two RecyclerViews swap visibility as the search box empties and
 * fills. Each text change restarts paging at page 1, and scrolling to the end of the results asks
 * the data source for the next page. Any click on either list first saves the stock to the
 * history. The static source value then decides whether the pick is returned to the caller as a
 * result or opens StockDetailsActivity.
 */
package com.pelvinia.strands.module.options.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.pelvinia.common.utils.KeyBoardUtils;
import com.pelvinia.common.utils.StatusBarUtils;
import com.pelvinia.strands.R;
import com.pelvinia.strands.base.BaseActivity;
import com.pelvinia.strands.entity.StockInfoVO;
import com.pelvinia.strands.httprequest.BaseObserver;
import com.pelvinia.strands.module.options.adapter.StockSearchAdapter;
import com.pelvinia.strands.module.stock.activity.StockDetailsActivity;
import com.pelvinia.strands.module.stock.data.DataSource;
import com.pelvinia.strands.module.stock.data.DataSourceManager;
import com.pelvinia.strands.module.stock.data.entity.StockRecord;
import com.pelvinia.strands.utils.DensityUtils;
import com.pelvinia.strands.view.recyclerview.RvOnScrollListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import rx.functions.Action1;

/**
 * 股票搜索
 */
public class StockSearchActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

  @BindView(R.id.et_stockSearchContent)
  EditText mEtStockSearchContent;
  @BindView(R.id.rv_stockSearchResult)
  RecyclerView mRvStockSearchResult;
  @BindView(R.id.rv_stockSearchRecord)
  RecyclerView mRvStockSearchRecord;

  /**
   * The next page to request, starting at 1. It is raised after each full page and set to -1 once
   * a short page shows there is nothing more.
   */
  private int mPageIndex = 1;

  private int mPageSize = 10;
  private StockSearchAdapter mAdapter = null;

  /**
   * 0 returns the picked stock as the result; any other value opens the stock details. It is
   * static and read on each item click; onCreate sets it again from the intent, so a screen
   * restored after the process was killed keeps its mode.
   */
  private static int source = 0;//0 返回选中的股票，其他值 打开股票详情
  /**
   * 浏览记录的适配器
   */
  public StockSearchAdapter mStockSearchAdapter;

  /**
   * Sets the static mode before launching. When se is 0 the screen is started for a result with
   * request code 1, so the caller receives the chosen stock in onActivityResult. Any other value
   * starts it without waiting for a result.
   */
  public static void start(Activity activity,int se) {
    Intent starter = new Intent(activity, StockSearchActivity.class);
    starter.putExtra("source", se);
    source=se;
    if (source==0 ){
      activity.startActivityForResult(starter,1);
    }else {
      activity.startActivity(starter);
    }
  }
  //从fragment里面出发
  public static void start(Fragment fragment,int se) {
    // Does the same as the Activity overload, but the fragment launches the screen, so with se 0
    // the result is delivered to that fragment.
    Intent starter = new Intent(fragment.getContext(), StockSearchActivity.class);
    starter.putExtra("source", se);
    source=se;
    if (source==0 ){
      fragment.startActivityForResult(starter,1);
    }else {
      fragment.startActivity(starter);
    }

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The mode is read back from the intent, defaulting to 0. An intent built without the extra
    // therefore puts the screen in return-a-result mode.
    source = getIntent().getIntExtra("source", 0);
    setContentViewWithDefaultTitle(R.layout.activity_stocksearch, "搜索股票");
    StatusBarUtils.statusBarLightMode(this);
    // The screen opens showing the history list, and the result list stays hidden until text is
    // typed.
    mRvStockSearchRecord.setVisibility(View.VISIBLE);
    mRvStockSearchResult.setVisibility(View.GONE);
  }

  public DataSource mDataSource;

  @Override
  protected void init() {
    // The result adapter and the history adapter are separate StockSearchAdapter instances. Search
    // responses fill only mAdapter, and history loads fill only mStockSearchAdapter.
    mAdapter = new StockSearchAdapter();
    mDataSource = DataSourceManager.getDataSource();
    mRvStockSearchResult.setLayoutManager(new LinearLayoutManager(mContext));
    mRvStockSearchResult.setAdapter(mAdapter);
    mAdapter.setOnItemClickListener(this);
    // 处理记录
    mRvStockSearchRecord.setLayoutManager(new LinearLayoutManager(this));
    mStockSearchAdapter = new StockSearchAdapter();
    // History clicks follow the same save-then-return-or-open steps as onItemClick below, but read
    // the item from the history adapter.
    mStockSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        final StockInfoVO record = mStockSearchAdapter.getItem(position);
        //首先保存到数据库的浏览记录里
        StockRecord stockRecord = new StockRecord();
        stockRecord.setSymbol(record.getSymbol());
        stockRecord.setName(record.getName());
        DataSourceManager.getDataSource().insertStockRecord(stockRecord);
        final StockInfoVO stockInfoVO = mStockSearchAdapter.getItem(position);
        if (source==0){
          Intent intent = new Intent();
          intent.putExtra(StockInfoVO.class.getSimpleName(), stockInfoVO);
          setResult(Activity.RESULT_OK, intent);
          finish();

        }else {
          //跳转至股票详情界面
          int titleHeight = DensityUtils.dp2px(StockSearchActivity.this, 45);
          // The details URL is built from the Retrofit base URL with the path resolved against it.
          // Then code holds the stock symbol and height is the pixel value for 45 dp divided by 3
          // with integer division; for example 135 px gives height=45.
          StockDetailsActivity.start(StockSearchActivity.this, retrofit.baseUrl().resolve("/qiquanbao/generator/kxian/diagram.html") + "?code=" + stockInfoVO.getSymbol() + "&height=" + titleHeight / 3, stockInfoVO.getName(), 2);

        }
      }
    });
    mRvStockSearchRecord.setAdapter(mStockSearchAdapter);
    setListener();
  }

  @Override
  protected void onStart() {
    super.onStart();
    // The history is reloaded on every start, so a stock saved before opening the details screen
    // shows up when the user comes back.
    loadRecord();
  }

  private void loadRecord() {
    DataSourceManager.getDataSource().loadAllStockRecord()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<List<StockInfoVO>>() {
              @Override
              public void accept(List<StockInfoVO> stockInfoVOS) throws Exception {
                // When no history is stored yet, the default stock list is shown in its place.
                if (stockInfoVOS.size() == 0) {
                  loadDefaultData();
                } else {
                  mStockSearchAdapter.setNewData(stockInfoVOS);
                }
              }
            });
  }

  /**
   * 加载默认的股票数据
   */
  private void loadDefaultData() {
    DataSourceManager.getDataSource().loadStocks()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<List<StockInfoVO>>() {
              @Override
              public void onSubscribe(Disposable d) {

              }

              @Override
              public void onNext(List<StockInfoVO> stockInfoVOS) {
                mStockSearchAdapter.setNewData(stockInfoVOS);
              }

              // Errors are ignored here, so a failed default load leaves the history list as it
              // was.
              @Override
              public void onError(Throwable e) {

              }

              @Override
              public void onComplete() {

              }
            });
  }

  private void setListener() {
    RxTextView.textChanges(mEtStockSearchContent).subscribe(new Action1<CharSequence>() {
      @Override
      public void call(CharSequence charSequence) {
        // An empty box, including after the clear button, hides the results and brings back the
        // history list.
        if (TextUtils.isEmpty(charSequence)) {
          clearDisposable();
          mRvStockSearchResult.setVisibility(View.GONE);
          mRvStockSearchRecord.setVisibility(View.VISIBLE);
        } else {
          mRvStockSearchResult.setVisibility(View.VISIBLE);
          mRvStockSearchRecord.setVisibility(View.GONE);
          // Each new non-empty text drops the requests still pending and restarts at page 1, so
          // the response replaces the results instead of appending.
          clearDisposable();
          mPageIndex = 1;
          sendStockSearchRequest();
        }
      }
    });
    mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        sendStockSearchRequest();
      }
    }, mRvStockSearchResult);
    // Keeps the load-more footer from firing when the first page does not fill the list.
    mAdapter.disableLoadMoreIfNotFullPage(mRvStockSearchResult);
    mRvStockSearchResult.addOnScrollListener(new RvOnScrollListener(new RvOnScrollListener.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Any vertical scroll in either list closes the soft keyboard over the search box.
        if (dy != 0) {
          KeyBoardUtils.closeKeyBoard(mContext, mEtStockSearchContent);
        }
      }
    }));

    mRvStockSearchRecord.addOnScrollListener(new RvOnScrollListener(new RvOnScrollListener.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy != 0) {
          KeyBoardUtils.closeKeyBoard(mContext, mEtStockSearchContent);
        }
      }
    }));
  }

  @OnClick(R.id.tv_stockSearchClear)
  public void onViewClicked() {
    // Setting empty text goes through the text-change listener, which switches the screen back to
    // the history view.
    mEtStockSearchContent.setText("");
  }

  private void sendStockSearchRequest() {
    // The query is the trimmed box text, and the page number is whatever mPageIndex holds at the
    // time of the call.
    mDataSource.searchStocks(mEtStockSearchContent.getText().toString().trim(), mPageIndex, mPageSize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseObserver<List<StockInfoVO>>(mActivity) {
              @Override
              public void onNext(List<StockInfoVO> stockInfoVOS) {
                // Page 1 replaces the list, so a new query never shows rows from the previous one.
                // Later pages are appended.
                if (mPageIndex == 1) {
                  mAdapter.setNewData(stockInfoVOS);
                } else {
                  mAdapter.addData(stockInfoVOS);
                }
                // A full page means more may exist. With mPageSize 10, a 10-item reply moves the
                // index from 1 to 2 and re-arms load-more. A 7-item reply sets the index to -1 and
                // shows the end footer.
                if (stockInfoVOS.size() == mPageSize) {
                  mPageIndex++;
                  mAdapter.loadMoreComplete();
                } else {
                  mPageIndex = -1;
                  mAdapter.loadMoreEnd();
                }
                mRvStockSearchResult.setVisibility(View.VISIBLE);
              }

              @Override
              public void onError(Throwable e) {
                super.onError(e);
                // Marks the load-more attempt as failed after BaseObserver's own error handling,
                // so the footer offers a retry.
                mAdapter.loadMoreFail();
              }
            });
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    final StockInfoVO record = mAdapter.getItem(position);
    //首先保存到数据库的浏览记录里
    StockRecord stockRecord = new StockRecord();
    stockRecord.setSymbol(record.getSymbol());
    stockRecord.setName(record.getName());
    // The pick is written to the history before the screen either finishes or navigates, so it is
    // stored in both modes.
    DataSourceManager.getDataSource().insertStockRecord(stockRecord);

    if (source==0){
      Intent intent = new Intent();
      // The result extra's key is the simple class name, "StockInfoVO", which the caller must use
      // to read it back.
      intent.putExtra(StockInfoVO.class.getSimpleName(), record);
      setResult(Activity.RESULT_OK, intent);
      finish();

    }else {
      //跳转至股票详情界面
      int titleHeight = DensityUtils.dp2px(this, 45);
      StockDetailsActivity.start(this, retrofit.baseUrl().resolve("/qiquanbao/generator/kxian/diagram.html") + "?code=" + record.getSymbol() + "&height=" + titleHeight / 3, record.getName(), 2);

    }
  }
}
