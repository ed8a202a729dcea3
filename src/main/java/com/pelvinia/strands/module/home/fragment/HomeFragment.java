/*
 * Runs the home screen: a banner carousel and a notice pager filled from ConfigApi, three index
 * quote cards fed by a polling loop on StockApi, and a list of subscribed orders from OrderApi.
 * getHttpData and pull-to-refresh both go through sendRequest, which reloads the banners and the
 * first order page; onAfter or a ten-second handler message ends the refresh spinner. onStart
 * fetches the notices, rebuilds the pager and its dots, and starts a scheduled executor. Every
 * five seconds that executor posts message 2, so handleMessage rotates the scrolling notice text
 * on the handler's thread. The quote loop runs on an io thread while the fragment is started and
 * not hidden, and mDisposable keeps a second subscription from starting while one is live.
 */
package com.pelvinia.strands.module.home.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvinia.strands.R;
import com.pelvinia.strands.api.ConfigApi;
import com.pelvinia.strands.api.OrderApi;
import com.pelvinia.strands.api.StockApi;
import com.pelvinia.strands.base.H5Activity;
import com.pelvinia.strands.base.fragment.BaseAppcompatFragment;
import com.pelvinia.strands.dialog.CallPhoneDialog;
import com.pelvinia.strands.entity.BannerVo;
import com.pelvinia.strands.entity.HomeStockVO;
import com.pelvinia.strands.entity.RealTimeStockVo;
import com.pelvinia.strands.entity.StockParamVO;
import com.pelvinia.strands.entity.THSStockVo;
import com.pelvinia.strands.entity.UserEntity;
import com.pelvinia.strands.httprequest.BaseObserver;
import com.pelvinia.strands.httprequest.RetrofitUtil;
import com.pelvinia.strands.main.activity.MainActivity;
import com.pelvinia.strands.module.home.activity.StockDetailActivity;
import com.pelvinia.strands.module.home.adapter.GlideImageLoader;
import com.pelvinia.strands.module.home.adapter.HomeAdapter;
import com.pelvinia.strands.module.home.adapter.HomeNoticeVpAdapter;
import com.pelvinia.strands.module.options.activity.OptionPurchaseActivity;
import com.pelvinia.strands.utils.DensityUtils;
import com.pelvinia.strands.utils.IntentUtils;
import com.pelvinia.strands.utils.ViewUtils;
import com.pelvinia.strands.view.rv.layoutmanager.NoLinearLayoutManager;
import com.pelvinia.strands.view.textview.AutoVerticalScrollTextView;
import com.tbruyelle.rxpermissions.Permission;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

import rx.functions.Action1;

/**
 * @Description: 首页
 */
public class HomeFragment extends BaseAppcompatFragment implements BaseQuickAdapter.OnItemClickListener,OnBannerListener {

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @BindView(R.id.srf_home)         SwipeRefreshLayout mSrfHome;
    @BindView(R.id.banner_home)      Banner             mBannerHome;

    /**
     * Cards 1 to 3 show the quotes at positions 0 to 2 of each list the quote loop emits, so the
     * order of the response tables decides which index lands on which card.
     */
    @BindView(R.id.tv_homeStock1Name)         TextView mTvHomeStock1Name;
    @BindView(R.id.tv_homeStock1Price)        TextView mTvHomeStock1Price;
    @BindView(R.id.tv_homeStock1GainsNum)     TextView mTvHomeStock1GainsNum;
    @BindView(R.id.tv_homeStock1GainsPercent) TextView mTvHomeStock1GainsPercent;

    @BindView(R.id.tv_homeStock2Name)         TextView mTvHomeStock2Name;
    @BindView(R.id.tv_homeStock2Price)        TextView mTvHomeStock2Price;
    @BindView(R.id.tv_homeStock2GainsNum)     TextView mTvHomeStock2GainsNum;
    @BindView(R.id.tv_homeStock2GainsPercent) TextView mTvHomeStock2GainsPercent;

    @BindView(R.id.tv_homeStock3Name)         TextView mTvHomeStock3Name;
    @BindView(R.id.tv_homeStock3Price)        TextView mTvHomeStock3Price;
    @BindView(R.id.tv_homeStock3GainsNum)     TextView mTvHomeStock3GainsNum;
    @BindView(R.id.tv_homeStock3GainsPercent) TextView mTvHomeStock3GainsPercent;

    @BindView(R.id.rv_home)        RecyclerView mRvHome;

    /**
     * Its text is advanced by message 2 in handleMessage, and a tap opens whichever notice
     * currentNoticeIndex points at.
     */
    @BindView(R.id.tv_homeNotice) AutoVerticalScrollTextView mTvHomeNotice;

    /**
     * Gets a fresh adapter with one page per notice each time a notice response arrives.
     */
    @BindView(R.id.vp_home_notice)
    ViewPager vp_home_notice;

    /**
     * Holds one dot image per notice, rebuilt by initVpSelector and highlighted to match the
     * selected pager page.
     */
    @BindView(R.id.ll_home_vp_seector)
    LinearLayout ll_home_vp_seector;

    /**
     * sendRequest resets this to 1 before each order request, and the order observer reads it to
     * choose between replacing and appending rows.
     */
    private int mPageIndex = 1;
    private int mPageSize  = 10;

    private HomeAdapter                         mAdapter          = null;
    /**
     * Holds the most recent complete quote list handed to the observer.
     */
    private List<RealTimeStockVo>               mRealTimeStockVos = null;
    private CallPhoneDialog                     mCallPhoneDialog  = null;
    private ConfigApi                           mConfigApi        = null;
    private OrderApi                            mOrderApi         = null;
    private StockApi                            mStockApi         = null;
    /**
     * Kept in the same order as the image list given to the banner, so a banner position indexes
     * straight into it in OnBannerClick.
     */
    private List<BannerVo>                      mBannerVos        = new ArrayList<>();
    /**
     * Replaced wholesale by each notice response in onStart; the rotation, the pager adapter, the
     * dots and the click handler all read it.
     */
    private List<BannerVo>                      mNoticeVOs        = new ArrayList<>();
    /**
     * Runs the five-second notice tick; it is shut down in onStop and before each replacement.
     */
    private ScheduledExecutorService            mScheduledExecutorService = null;
    /**
     * Index of the notice last put on screen, captured before mNoticeIndex advances, so a tap
     * opens the notice being shown rather than the next one.
     */
    private int currentNoticeIndex = 0 ;
    /**
     * Handed over in onSubscribe of the quote observer; startRealTimeData and stopRealTimeData use
     * it to tell whether a polling subscription is live.
     */
    private Disposable mDisposable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_home);
        initRxPermission();
    }

    @Override
    public void initRetrofit() {
        super.initRetrofit();
        // The send methods skip their requests while these are null, but onStart and the quote
        // loop call them with no check, so those depend on this having run first.
        mConfigApi = mRetrofit.create(ConfigApi.class);
        mOrderApi = mRetrofit.create(OrderApi.class);
        mStockApi = mRetrofit.create(StockApi.class);
    }

    @Override
    protected void initView() {
        // initStockTradingData must come before setListener, which registers a click listener on
        // mAdapter and would hit a null adapter otherwise.
        initRefresh();

        initBanner();

        initStockData();
        initStockTradingData();
        setListener();
        initNotice();
    }

    private void initNotice() {
    }

    @Override
    public boolean handleMessage(Message msg) {
        super.handleMessage(msg);
        // Message 1 is the ten-second fallback posted on pull-to-refresh; it stops the spinner
        // even if onAfter never runs.
        if (msg.what == 1) {
            mSrfHome.setRefreshing(false);

        } else if(msg.what ==2) {
            // Records the index about to be shown, so the click listener opens this same notice
            // until the next tick.
            currentNoticeIndex = mNoticeIndex ;
            // The bounds check skips the tick while the notice list is empty.
            if(mNoticeIndex>=0 && mNoticeIndex<mNoticeVOs.size()){
                mTvHomeNotice.setText(mNoticeVOs.get(mNoticeIndex % mNoticeVOs.size()).getAdvertisementtitle());
                mNoticeIndex++ ;
                // Wraps the index back to the start; with three notices the ticks show 0, 1, 2, 0,
                // 1 and so on.
                if(mNoticeIndex==mNoticeVOs.size()){
                    mNoticeIndex = 0 ;
                }
            }
        }
        return false;
    }

    private void initRefresh() {
        mSrfHome.setColorSchemeResources(R.color.colorAccent, R.color.blue, R.color.colorPrimaryDark);
        mSrfHome.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                sendRequest();
                // Posts the fallback only if none is pending, so repeated pulls within ten seconds
                // do not stack messages.
                if (!mHandler.hasMessages(1)) {
                    mHandler.sendEmptyMessageDelayed(1, 10 * 1000);
                }
                // Restarts the quote loop when it has ended, for example after it completed past
                // the afternoon close; the guard inside keeps a live loop from being duplicated.
                startRealTimeData();
            }
        });
    }

    private void initBanner() {
        //添加点击事件
        mBannerHome.setOnBannerListener(this);
    }

    private void initStockData() {
        // Placeholder names shown until the first quote list arrives, when the observer overwrites
        // them with the names the loop assigns.
        mTvHomeStock1Name.setText("上证指数");
        mTvHomeStock2Name.setText("深圳指数");
        mTvHomeStock3Name.setText("创业指数");
    }

    private void initStockTradingData() {
        mAdapter = new HomeAdapter();
        mRvHome.setLayoutManager(new NoLinearLayoutManager(mContext));
        mRvHome.setAdapter(mAdapter);
    }

    private void setListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the purchase screen for the tapped row's gcode; rows are HomeStockVO items
                // loaded by sendGetStockTradingRequest.
                OptionPurchaseActivity.start(view.getContext(), mAdapter.getItem(position).getGcode(), true);
            }
        });
        mTvHomeNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // currentNoticeIndex is still 0 before any notice arrives and keeps its old value
                // when the list shrinks, so it is checked against the current list before use.
                if (currentNoticeIndex < 0 || currentNoticeIndex >= mNoticeVOs.size()) {
                    return;
                }
                BannerVo bannerVo = mNoticeVOs.get(currentNoticeIndex);
                // Jump type 0 opens jumpurl as a link and type 1 opens the content text, with the
                // last argument telling H5Activity which; any other type does nothing.
                if (bannerVo.getJumptype() == 0) {
                    H5Activity.start(mActivity, bannerVo.getJumpurl(), bannerVo.getAdvertisementtitle(), 2);
                } else if (bannerVo.getJumptype() == 1) {
                    H5Activity.start(mActivity, bannerVo.getContent(), bannerVo.getAdvertisementtitle(), 1);
                }
            }
        });
    }

    @Override
    public void getHttpData() {
        // The loading indicator is shown only when the host is MainActivity; the requests go out
        // either way.
        if (mActivity instanceof MainActivity) {
            ((MainActivity) mActivity).showLoading();
        }
        sendRequest();
    }

    private void sendRequest() {
        sendBannerRequest();

        // Reset before the order request so its onNext replaces the list instead of appending to
        // it.
        mPageIndex = 1;
        sendGetStockTradingRequest();
    }

    private void sendBannerRequest() {
        if (mConfigApi != null) {
            // The same endpoint as the notice request in onStart, which differs only in its last
            // argument (3 there, 0 here).
            sendRequest(mConfigApi.getBanner(1, 10, "0", 0), new BaseObserver<List<BannerVo>>(mActivity) {
                @Override
                public void onNext(List<BannerVo> bannerVos) {
                    // When checkObject flags the result, the old banners and mBannerVos stay as
                    // they were.
                    if (!checkObject(bannerVos)) {
                        List<String> images = new ArrayList<>();
                        for (BannerVo bannerVo : bannerVos) {
                            images.add(bannerVo.getAdvertisementimg());
                        }
                        // Cleared and refilled in place, in the same order as images, so banner
                        // positions keep matching entries.
                        mBannerVos.clear();
                        mBannerVos.addAll(bannerVos);
                        mBannerHome.setImages(images).setImageLoader(new GlideImageLoader()).start();
                    }
                }
            });
        }
    }

    private void sendGetStockTradingRequest() {
        if (mOrderApi != null) {
            // The order request is sent only when checkObject returns false for the user entity
            // stored by RetrofitUtil; otherwise the list keeps its old rows.
            UserEntity userEntity = RetrofitUtil.getUserEntity(mContext);
            if (!checkObject(userEntity)) {
                sendRequest(mOrderApi.sysSubscribedOrders(mPageIndex, mPageSize),
                        new BaseObserver<List<HomeStockVO>>(mActivity) {
                            @Override
                            public void onNext(List<HomeStockVO> homeStockVOS) {
                                if (homeStockVOS != null) {
                                    // Page 1 replaces the adapter data; any later page would be
                                    // appended after the rows already shown.
                                    if (mPageIndex == 1) {
                                        mAdapter.setNewData(homeStockVOS);
                                    } else {
                                        mAdapter.addData(homeStockVOS);
                                    }
                                    // A short page means no more data: with mPageSize 10, 7 rows
                                    // end load-more, while exactly 10 rows leave it enabled for
                                    // another page.
                                    if (homeStockVOS.size() < mPageSize) {
                                        mAdapter.setEnableLoadMore(false);
                                        mAdapter.loadMoreEnd();
                                    } else {
                                        mAdapter.setEnableLoadMore(true);
                                        mAdapter.loadMoreComplete();
                                    }
                                }
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                                // Clears the adapter's load-more state once the request finishes.
                                mAdapter.loadMoreComplete();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Puts the load-more footer into its failed state after the base
                                // observer has handled the error.
                                mAdapter.loadMoreFail();
                            }
                        });
            }
        }
    }

    @Override
    protected void onAfter() {
        super.onAfter();
        // Ends the spinner after a request finishes, usually before the ten-second message 1
        // fallback does.
        mSrfHome.setRefreshing(false);
    }

    private void bannerApi() {
        // Sets up the carousel with the Glide loader, empty image and title lists, a DepthPage
        // transition and a 1.5-second auto-play interval, then starts it.
        mBannerHome.setImageLoader(new GlideImageLoader());

        // 设置图片集合
        List<String> images = new ArrayList<>();
        mBannerHome.setImages(images);
        // 设置 banner 样式
        mBannerHome.setBannerStyle(4);
        // 设置 point 动画效果
        mBannerHome.setBannerAnimation(Transformer.DepthPage);
        // 图片标题集合
        List<String> titles = new ArrayList<>();
        mBannerHome.setBannerTitles(titles);
        // 是否自动轮播
        mBannerHome.isAutoPlay(true);
        // 轮播间隔
        mBannerHome.setDelayTime(1500);
        // 设置 指示器位置 当banner模式中有指示器时
        mBannerHome.setIndicatorGravity(6);
        mBannerHome.start();
    }

    @OnClick({R.id.iv_homeOnline,R.id.tv_homeStock1Name,R.id.tv_homeStock2Name,R.id.tv_homeStock3Name})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_homeOnline:
                // Built once and reused on later taps.
                if (mCallPhoneDialog == null) {
                    mCallPhoneDialog = CallPhoneDialog.newInstance(CallPhoneDialog.class);
                }
                // The casts require the host activity to be MainActivity, which supplies the phone
                // number shown in the dialog and later dialed.
                mCallPhoneDialog.show(getActivity().getSupportFragmentManager(), ((MainActivity) getActivity()).phoneNumber, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the dialog's button asks for permission with request code 3, and
                        // the callback dials the host's phone number.
                        requestPermission(3, new Action1<Permission>() {
                            @Override
                            public void call(Permission permission) {
                                IntentUtils.callPhone(getActivity(), ((MainActivity) getActivity()).phoneNumber);
                            }
                        });
                    }
                });
                break;
        }
    }

    @Override
    public void OnBannerClick(int position) {
        // A position outside the current banner list is ignored, which covers clicks that arrive
        // while mBannerVos is being refilled or is empty.
        if(position>=0 && position<mBannerVos.size()){
            // The click goes ahead only when ViewUtils.isFastClick returns true; onDestroyView
            // resets its timing with resetClickTime.
            if (!ViewUtils.isFastClick()) {
                return;
            }

                BannerVo bannerVo = mBannerVos.get(position);
                if (bannerVo.getJumptype() == 0) {
                    //外链 用h5打开
                    H5Activity.start(mActivity, bannerVo.getJumpurl(), bannerVo.getAdvertisementtitle(), 2);
                } else if (bannerVo.getJumptype() == 1) {
                    //自定义文本 用webview打开
                    H5Activity.start(mActivity, bannerVo.getContent(), bannerVo.getAdvertisementtitle(), 1);
                }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Packs the row's gcode and cname into a StockParamVO and opens StockDetailActivity with
        // it.
        HomeStockVO homeStockVO = mAdapter.getItem(position);
        Bundle bundle = new Bundle();
        StockParamVO stockParamVO = new StockParamVO().setStockCode(homeStockVO.getGcode())
                .setStockName(homeStockVO.getCname());
        // Keyed by StockParamVO's simple class name, so the receiving screen has to read it under
        // that same key.
        bundle.putParcelable(StockParamVO.class.getSimpleName(), stockParamVO);
        openActivity(StockDetailActivity.class, bundle);
    }

    private int mNoticeIndex ;
    @Override
    public void onStart() {
        // Resumes the carousel and requests the notice list; the notice observer starts the
        // rotation executor once the list arrives.
        super.onStart();
        mBannerHome.startAutoPlay();
        // Subscribed directly instead of through the base sendRequest, and delivered on the main
        // thread.
        mConfigApi.getBanner(1, 10, "0",3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<BannerVo>>(getContext()) {
                    @Override
                    public void onNext(List<BannerVo> bannerVos) {
                        // The response list replaces the field rather than being copied, so the
                        // rotation and click index read the latest list; the rotation starts over
                        // at its first notice, as the pager does.
                        mNoticeVOs = bannerVos ;
                        mNoticeIndex = 0 ;
                        // Both rebuild from the new mNoticeVOs: a new pager adapter first, then a
                        // matching row of dots.
                        initNoticeView();
                        initVpSelector();

                        // A new executor is created for each notice response that arrives while
                        // started, in place of the one before; onStop shuts it down with
                        // shutdownNow, which ends the rotation until the next onStart.
                        if (mScheduledExecutorService != null) {
                            mScheduledExecutorService.shutdownNow();
                        }
                        if (!started) {
                            return;
                        }
                        // A single-thread scheduler with no initial delay and a 5000 ms period, so
                        // the first notice shows at once. The task only posts message 2, leaving
                        // the text change to handleMessage on the handler's thread.
                        mScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
                        //公告栏的 scheuleExecutorService 轮询
                        mScheduledExecutorService.scheduleAtFixedRate(new Runnable() {
                            @Override
                            public void run() {
                                mHandler.sendEmptyMessage(2);
                            }
                        }, 0, 5000, TimeUnit.MILLISECONDS);
                    }
                });
        // A hidden fragment skips polling here; onHiddenChanged starts it when the fragment is
        // shown again.
        if(!isHidden()){
            startRealTimeData();
        }

        // The notice response comes through the main-thread scheduler after onStart returns, so
        // its started check sees true unless onStop has run in the meantime.
        started = true ;
    }
    private void initVpSelector() {
        boolean[] isAdd = new boolean[mNoticeVOs.size()] ;
        // Clears the previous dots so each notice response leaves exactly one dot per notice.
        ll_home_vp_seector.removeAllViews();
        for(int i = 0 ;i<mNoticeVOs.size();i++){
            ImageView imageView = new ImageView(getActivity());
            // Each dot is 17 dp by 2 dp with 4 dp margins on both sides, converted to pixels with
            // DensityUtils.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(getActivity(),17), DensityUtils.dp2px(getActivity(),2));
            layoutParams.leftMargin = DensityUtils.dp2px(getActivity(),4) ;
            layoutParams.rightMargin = DensityUtils.dp2px(getActivity(),4) ;
            imageView.setLayoutParams(layoutParams);
            // The first dot starts highlighted to match page 0 of the new adapter.
            if(i==0){
                imageView.setImageResource(R.drawable.icon_home_select);
            }else {
                imageView.setImageResource(R.drawable.icon_home_unselect);
            }
            ll_home_vp_seector.addView(imageView);
        }
        // Drops the listener from the previous notice response, so listeners do not pile up across
        // responses.
        vp_home_notice.clearOnPageChangeListeners();
        vp_home_notice.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Highlights the dot whose index equals the new page and clears the rest.
                for(int i= 0 ;i<ll_home_vp_seector.getChildCount();i++){
                    ImageView imageView = (ImageView) ll_home_vp_seector.getChildAt(i);
                    if(position==i){
                        imageView.setImageResource(R.drawable.icon_home_select);
                    }else {
                        imageView.setImageResource(R.drawable.icon_home_unselect);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initNoticeView() {
        // Built with the current mNoticeVOs reference, so it always shows the latest response's
        // list.
        HomeNoticeVpAdapter homeNoticeVpAdapter = new HomeNoticeVpAdapter(mNoticeVOs,getActivity());
        vp_home_notice.setAdapter(homeNoticeVpAdapter);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the carousel, ends the notice tick with shutdownNow, disposes the quote
        // subscription and clears started, undoing what onStart began.
        mBannerHome.stopAutoPlay();
        if(mScheduledExecutorService!=null){
            mScheduledExecutorService.shutdownNow();
        }
        stopRealTimeData();
        started = false ;
    }

    @Override
    public void onDestroyView() {
        // Clears ViewUtils' click timing before the views go away.
        ViewUtils.resetClickTime();
        super.onDestroyView();
    }

    /**
     * True between onStart and onStop; it keeps onHiddenChanged and a late notice response from
     * starting work while the fragment is stopped.
     */
    private boolean started = false ;
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding stops the quote loop; showing restarts it only while started, so a
        // hidden-then-shown change after onStop starts nothing.
        if(hidden){
            stopRealTimeData();
        }else if(started){
            startRealTimeData();
        }
    }
    /**
     * Receives each complete quote list on the main thread and writes it into the three cards.
     */
    private Observer<List<RealTimeStockVo>> mRealTimeDataHandler = new Observer<List<RealTimeStockVo>>() {
        // Two decimals truncated toward zero: 3245.678 becomes "3245.67" and -12.345 becomes
        // "-12.34".
        DecimalFormat mDecimalFormat = new DecimalFormat("0.00");
        {
            mDecimalFormat.setRoundingMode(RoundingMode.DOWN);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // This disposable is what startRealTimeData checks and what stopRealTimeData disposes.
            mDisposable = d;
        }

        @Override
        public void onNext(List<RealTimeStockVo> realTimeStockVos) {
            mRealTimeStockVos = realTimeStockVos;
            // Cases fall through with no break, so a list of 3 fills cards 3, 2 and 1, a list of 2
            // fills cards 2 and 1, and any other size updates nothing.
            switch (realTimeStockVos.size()) {
                case 3:
                    RealTimeStockVo realTimeStockVo3 = realTimeStockVos.get(2);
                    mTvHomeStock3Name.setText(realTimeStockVo3.getName());
                    mTvHomeStock3Price.setText(mDecimalFormat.format(Double.parseDouble(realTimeStockVo3.getNowpri())));
                    mTvHomeStock3GainsNum.setText(mDecimalFormat.format(Double.parseDouble(realTimeStockVo3.getIncrease())));
                    mTvHomeStock3GainsPercent.setText(mDecimalFormat.format(Double.parseDouble(realTimeStockVo3.getIncrePer())) + "%");
                    // A negative change marks the three fields as selected, which the layout can
                    // style differently. A positive change gets a "+" instead: an increase of
                    // 12.3456 shows as "+12.34". Zero gets neither.
                    if (Double.parseDouble(realTimeStockVo3.getIncrease()) < 0) {
                        mTvHomeStock3Price.setSelected(true);
                        mTvHomeStock3GainsNum.setSelected(true);
                        mTvHomeStock3GainsPercent.setSelected(true);
                    } else {
                        if (Double.parseDouble(realTimeStockVo3.getIncrease()) > 0) {
                            mTvHomeStock3GainsNum.setText("+" + mTvHomeStock3GainsNum.getText());
                            mTvHomeStock3GainsPercent.setText("+" + mTvHomeStock3GainsPercent.getText());
                        }
                        mTvHomeStock3Price.setSelected(false);
                        mTvHomeStock3GainsNum.setSelected(false);
                        mTvHomeStock3GainsPercent.setSelected(false);
                    }
                case 2:
                    RealTimeStockVo realTimeStockVo2 = realTimeStockVos.get(1);
                    mTvHomeStock2Name.setText(realTimeStockVo2.getName());
                    mTvHomeStock2Price.setText(mDecimalFormat.format(Double.parseDouble(realTimeStockVo2.getNowpri())));
                    mTvHomeStock2GainsNum.setText(mDecimalFormat.format(Double.parseDouble(realTimeStockVo2.getIncrease())));
                    mTvHomeStock2GainsPercent.setText(mDecimalFormat.format(Double.parseDouble(realTimeStockVo2.getIncrePer())) + "%");
                    if (Double.parseDouble(realTimeStockVo2.getIncrease()) < 0) {
                        mTvHomeStock2Price.setSelected(true);
                        mTvHomeStock2GainsNum.setSelected(true);
                        mTvHomeStock2GainsPercent.setSelected(true);
                    } else {
                        if (Double.parseDouble(realTimeStockVo2.getIncrease()) > 0) {
                            mTvHomeStock2GainsNum.setText("+" + mTvHomeStock2GainsNum.getText());
                            mTvHomeStock2GainsPercent.setText("+" + mTvHomeStock2GainsPercent.getText());
                        }
                        mTvHomeStock2Price.setSelected(false);
                        mTvHomeStock2GainsNum.setSelected(false);
                        mTvHomeStock2GainsPercent.setSelected(false);
                    }
                case 1:
                    RealTimeStockVo realTimeStockVo1 = realTimeStockVos.get(0);
                    mTvHomeStock1Name.setText(realTimeStockVo1.getName());
                    mTvHomeStock1Price.setText(mDecimalFormat.format(Double.parseDouble(realTimeStockVo1.getNowpri())));
                    mTvHomeStock1GainsNum.setText(mDecimalFormat.format(Double.parseDouble(realTimeStockVo1.getIncrease())));
                    mTvHomeStock1GainsPercent.setText(mDecimalFormat.format(Double.parseDouble(realTimeStockVo1.getIncrePer())) + "%");
                    if (Double.parseDouble(realTimeStockVo1.getIncrease()) < 0) {
                        mTvHomeStock1Price.setSelected(true);
                        mTvHomeStock1GainsNum.setSelected(true);
                        mTvHomeStock1GainsPercent.setSelected(true);
                    } else {
                        if (Double.parseDouble(realTimeStockVo1.getIncrease()) > 0) {
                            mTvHomeStock1GainsNum.setText("+" + mTvHomeStock1GainsNum.getText());
                            mTvHomeStock1GainsPercent.setText("+" + mTvHomeStock1GainsPercent.getText());
                        }
                        mTvHomeStock1Price.setSelected(false);
                        mTvHomeStock1GainsNum.setSelected(false);
                        mTvHomeStock1GainsPercent.setSelected(false);
                    }
            }
        }

        @Override
        public void onError(Throwable e) {
            // Logs the failure and releases the subscription so a later onStart, refresh or show
            // can start a new loop.
            Log.e(TAG, "mRealTimeDataHandler: onError: ", e);
            stopRealTimeData();
        }

        @Override
        public void onComplete() {
            // The loop completes after the afternoon close; releasing the subscription here lets
            // the next refresh or onStart fetch one fresh quote and then complete again.
            stopRealTimeData();
        }
    };

    private void startRealTimeData() {
        // Subscribes only when no live subscription exists, so repeated refreshes or onStart calls
        // do not stack polling loops.
        if (mDisposable == null || mDisposable.isDisposed()) {
            Observable.create(new ObservableOnSubscribe<List<RealTimeStockVo>>() {
                // Compared against the device clock in the default time zone, because the format
                // below is built with the default settings.
                private static final String AM_EFFECTIVE_TIME_START = "09:30:00";
                private static final String AM_EFFECTIVE_TIME_END = "11:30:00";
                private static final String PM_EFFECTIVE_TIME_START = "13:00:00";
                private static final String PM_EFFECTIVE_TIME_END = "15:00:00";

                // Used only to build today's session boundaries from the current date.
                DateFormat mStandardFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());


                @Override
                public void subscribe(ObservableEmitter<List<RealTimeStockVo>> e) throws Exception {
                    // Each pass makes one blocking request on the io thread, then pauses;
                    // disposing is noticed at the next loop check, not during a sleep.
                    while (!e.isDisposed()) {
                        // The three codes are matched again below to assign card names, and tables
                        // that do not match any of them leave the name unset.
                        Response<THSStockVo> response = mStockApi.realtimeQuotes("000001.SH,399001.SZ,399006.SZ").execute();
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                THSStockVo thsStockVo = response.body();
                                // An error code or an empty table list goes straight to the next
                                // request, skipping both the time checks and the two-second pause.
                                if (thsStockVo.getErrorcode() == 0 && thsStockVo.getTables().size() != 0) {
                                    List<RealTimeStockVo> realTimeStockVos = new ArrayList<>();
                                    boolean complete = true;
                                    for (THSStockVo.TablesBean tablesBean : thsStockVo.getTables()) {
                                        RealTimeStockVo realTimeStockVo = new RealTimeStockVo();
                                        THSStockVo.TablesBean.TableBean tableBean = tablesBean.getTable();
                                        if ("000001.SH".equals(tablesBean.getThscode())) {
                                            realTimeStockVo.setName("上证指数");
                                        } else if ("399001.SZ".equals(tablesBean.getThscode())) {
                                            realTimeStockVo.setName("深证成指");
                                        } else if ("399006.SZ".equals(tablesBean.getThscode())) {
                                            realTimeStockVo.setName("创业板指");
                                        }
                                        // Each field is set only when its list has a non-null
                                        // first element, so a missing value leaves that field of
                                        // the quote unset, and the quotes of that pass are not
                                        // shown.
                                        if (tableBean.getNewX() != null
                                                && tableBean.getNewX().size() > 0
                                                && tableBean.getNewX().get(0) != null) {

                                            realTimeStockVo.setNowpri(String.valueOf(tableBean.getNewX().get(0)));
                                        }
                                        if (tableBean.getPrice() != null
                                                && tableBean.getPrice().size() > 0
                                                && tableBean.getPrice().get(0) != null) {

                                            realTimeStockVo.setIncrePer(String.valueOf(tableBean.getPrice().get(0)));
                                        }
                                        if (tableBean.getChange() != null
                                                && tableBean.getChange().size() > 0
                                                && tableBean.getChange().get(0) != null) {

                                            realTimeStockVo.setIncrease(String.valueOf(tableBean.getChange().get(0)));
                                        }
                                        // Folds the check over every table, so one incomplete
                                        // quote holds back the whole list for this pass.
                                        complete &= realTimeStockVo.getNowpri() != null && realTimeStockVo.getIncrePer() != null
                                                && realTimeStockVo.getIncrease() != null;
                                        realTimeStockVos.add(realTimeStockVo);
                                    }

                                    // A complete list is emitted before the time checks, so the
                                    // cards get the latest values even when the loop is about to
                                    // sleep or finish.
                                    if (complete) {
                                        e.onNext(realTimeStockVos);
                                    }

                                    Date currentDate = new Date();
                                    // The first 11 characters of the formatted date are
                                    // "yyyy-MM-dd " with its trailing space, so appending
                                    // "09:30:00" and parsing gives today's morning open.
                                    Date amEffectiveTimeStart = mStandardFormat.parse(mStandardFormat.format(currentDate).substring(0, 11) + AM_EFFECTIVE_TIME_START);
                                    if (currentDate.before(amEffectiveTimeStart)) {
                                        //上午开盘前，休眠到上午开盘时间
                                        long mills = amEffectiveTimeStart.getTime() - currentDate.getTime();
                                        // Before the open the thread sleeps until then: at 08:00
                                        // that is 5,400,000 ms, after which the loop fetches
                                        // again.
                                        Thread.sleep(mills);
                                        continue;
                                    }

                                    Date pmEffectiveTimeEnd = mStandardFormat.parse(mStandardFormat.format(currentDate).substring(0, 11) + PM_EFFECTIVE_TIME_END);
                                    // After 15:00 there is nothing more to fetch today, so the
                                    // stream completes and the observer releases the subscription.
                                    if (currentDate.after(pmEffectiveTimeEnd)) {
                                        //现在是下午闭盘时间，不用查询
                                        e.onComplete();
                                        return;
                                    }

                                    Date amEffectiveTimeEnd = mStandardFormat.parse(mStandardFormat.format(currentDate).substring(0, 11) + AM_EFFECTIVE_TIME_END);
                                    Date pmEffectiveTimeStart = mStandardFormat.parse(mStandardFormat.format(currentDate).substring(0, 11) + PM_EFFECTIVE_TIME_START);
                                    // Between 11:30 and 13:00 the thread sleeps until the
                                    // afternoon open: at 12:00 that is 3,600,000 ms.
                                    if (currentDate.after(amEffectiveTimeEnd)
                                            && currentDate.before(pmEffectiveTimeStart)) {
                                        //非交易时间，需要到下午1点休眠
                                        long mills = pmEffectiveTimeStart.getTime() - currentDate.getTime();
                                        Thread.sleep(mills);
                                        continue;
                                    }

                                } else {
                                    // Reached for a non-zero error code or empty tables, repeating
                                    // the request at once.
                                    continue;
                                }
                            }
                        }
                        // The normal pace during trading hours, also used after an unsuccessful
                        // response or an empty body.
                        Thread.sleep(2000);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(mRealTimeDataHandler);

        }
    }

    private void stopRealTimeData() {
        // Disposes and forgets the subscription, so the next startRealTimeData sees null and
        // subscribes a new loop.
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }
}
