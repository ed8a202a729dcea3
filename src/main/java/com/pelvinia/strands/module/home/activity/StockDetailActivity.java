/*
 * Shows one stock's chart images in four tabs, one per chart period. getFragments creates four
 * StockDetailFragment instances and keeps them in fields, and getTitles supplies the tab labels
 * from a string array. init reads a StockParamVO from the launching intent, puts the stock name in
 * the title bar and requests the detail record for its code. When the response arrives, onNext
 * hands each fragment one image URL by position. Fragments that are still null at that moment are
 * skipped and get no image.
 */
package com.pelvinia.strands.module.home.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.pelvinia.strands.R;
import com.pelvinia.strands.api.StockApi;
import com.pelvinia.strands.base.activity.BaseTabActivity;
import com.pelvinia.strands.entity.StockDetailVO;
import com.pelvinia.strands.entity.StockParamVO;
import com.pelvinia.strands.httprequest.BaseObserver;
import com.pelvinia.strands.module.home.fragment.StockDetailFragment;
import com.pelvinia.strands.utils.statusbar.StatusBarUtils;

public class StockDetailActivity extends BaseTabActivity
{
    private StockApi mStockApi = null;
    /**
     * These fields let the network callback reach the tab fragments. They stay null until
     * getFragments runs, and onNext checks each one for null.
     */
    private StockDetailFragment mStockDetailFragment0 = null,
    mStockDetailFragment1 = null,
    mStockDetailFragment2 = null,
    mStockDetailFragment3 = null;


    @Override
    protected Fragment[] getFragments()
    {
        // The second argument is the tab position 0 to 3. onNext uses the same position to pick
        // the URL: minute, day, week, then month.
        mStockDetailFragment0 = StockDetailFragment.newInstance(StockDetailFragment.class, 0);
        mStockDetailFragment1 = StockDetailFragment.newInstance(StockDetailFragment.class, 1);
        mStockDetailFragment2 = StockDetailFragment.newInstance(StockDetailFragment.class, 2);
        mStockDetailFragment3 = StockDetailFragment.newInstance(StockDetailFragment.class, 3);

        return new Fragment[]
        {
            mStockDetailFragment0,
            mStockDetailFragment1,
            mStockDetailFragment2,
            mStockDetailFragment3
        };
    }

    @Override
    protected String[] getTitles()
    {
        // Labels come from a resource array and are matched to the fragments by position.
        return getResources().getStringArray(R.array.KLineGraphTypes);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setUpIndicatorWidth(tabLayout, 28, 28);
    }

    @Override
    protected void init()
    {
        // The API must be created here, before sendGetStockDetailRequest runs a few lines below,
        // or the request call would have no service to use.
        mStockApi = retrofit.create(StockApi.class);

        // Toolbar, back icon and title are recoloured to match the accent-coloured status bar set
        // in setStatusBar.
        mToolBar.setBackgroundResource(R.color.colorAccent);
        mIvTitleBack.setImageResource(R.drawable.icon_back_white);
        mTvTitleName.setTextColor(ContextCompat.getColor(mContext, R.color.white));

        Bundle bundle = getIntent().getExtras();
        // The block runs only when checkObject does not flag the bundle. Otherwise no title is set
        // and no request is sent, and every tab keeps an empty image.
        if(!checkObject(bundle))
        {
            // The extra is looked up under the class's simple name, so the caller must store it
            // under that same key.
            StockParamVO stockParamVO = bundle.getParcelable(StockParamVO.class.getSimpleName());
            mTvTitleName.setText(checkStr(stockParamVO.getStockName()));
            sendGetStockDetailRequest(stockParamVO.getStockCode());
        }
    }

    @Override
    public void setStatusBar()
    {
        // The status bar gets the same colour as the toolbar background set in init.
        StatusBarUtils.setColor(mActivity, ContextCompat.getColor(mContext, R.color.colorAccent), 0);
    }

    private void sendGetStockDetailRequest(String stockCode)
    {
        // The loading indicator is shown before the request is handed to sendRequest together with
        // the observer below.
        showLoading("");
        sendRequest(mStockApi.getStockDetailInfo(stockCode), new BaseObserver<StockDetailVO>(mActivity)
        {
            @Override
            public void onNext(StockDetailVO stockDetailVO)
            {
                // A response that checkObject flags is ignored, so the tabs keep whatever they
                // showed before.
                if(!checkObject(stockDetailVO))
                {
                    if(mStockDetailFragment0 != null) mStockDetailFragment0.showImage(stockDetailVO.getMinurl());
                    if(mStockDetailFragment1 != null) mStockDetailFragment1.showImage(stockDetailVO.getDayurl());
                    if(mStockDetailFragment2 != null) mStockDetailFragment2.showImage(stockDetailVO.getWeekurl());
                    if(mStockDetailFragment3 != null) mStockDetailFragment3.showImage(stockDetailVO.getMonthurl());
                }
            }
        });
    }
}
