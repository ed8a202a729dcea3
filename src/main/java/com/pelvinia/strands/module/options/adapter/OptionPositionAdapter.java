/*
 * Binds each held option order into a position row showing order number, purchase time, stock name
 * and code, price, and a signed, coloured profit or loss. Each row also has two buttons. The
 * exercise button sends the order number through the order API, shows a loading indicator, and on
 * success shows a toast and asks the owning OptionPositionFragment to reload. The add button opens
 * the purchase screen for the same stock code. The fragment given to the constructor supplies the
 * activity for the request observer and is the target of the reload.
 */
package com.pelvinia.strands.module.options.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvinia.strands.R;
import com.pelvinia.strands.api.OrderApi;
import com.pelvinia.strands.base.BaseActivity;
import com.pelvinia.strands.entity.OrderInfoVO;
import com.pelvinia.strands.httprequest.BaseObserver;
import com.pelvinia.strands.httprequest.RetrofitUtil;
import com.pelvinia.strands.module.options.activity.OptionPurchaseActivity;
import com.pelvinia.strands.module.options.fragment.OptionPositionFragment;
import com.pelvinia.strands.utils.NumberUtils;
import com.pelvinia.strands.utils.Toaster;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 描述：持仓列表Adapter
 */

public class OptionPositionAdapter extends BaseQuickAdapter<OrderInfoVO,BaseViewHolder> {
    /**
     * Built once per adapter from the fragment's context, then shared by the exercise button of
     * every row.
     */
    private OrderApi mOrderApi;
    private Fragment mFragment = null;
    private Activity mActivity = null;

    public OptionPositionAdapter(Fragment fragment) {
        super(R.layout.item_optionposition);
        mFragment = fragment;
        // Captured once at construction, so it is null for the adapter's whole life if the
        // fragment is not yet attached when the adapter is made.
        mActivity = fragment.getActivity();
        mOrderApi = RetrofitUtil.getInstance(fragment.getContext()).create(OrderApi.class);

    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderInfoVO item) {
        helper.setText(R.id.tv_oPNumber,item.getOrderno());
        // Keeps the first 16 characters of the time string, so a "yyyy-MM-dd HH:mm:ss" value shows
        // to the minute; a shorter string makes substring throw.
        helper.setText(R.id.tv_oPTime,item.getSubscribesucesstime().substring(0,16));
        helper.setText(R.id.tv_oPStockName,item.getCname());
        helper.setText(R.id.tv_oPStockNum,"(" + item.getGcode() + ")");
        // remarks2 is a string parsed to a double before formatting, so a null or non-numeric
        // value throws here and the row is not bound.
        helper.setText(R.id.tv_oPStockPrice, NumberUtils.formatDouble2String(Double.parseDouble(item.getRemarks2())));
        double clearingmoney = item.getClearingmoney();
        String clearing = NumberUtils.formatDouble2String(clearingmoney);
        // Only gains get a leading plus. Zero and losses both switch profit and price to c_2BC2A0,
        // gains set them back to stock_up, as a recycled row may carry a loss colour.
        if (clearingmoney > 0)clearing = "+" + clearing;
        if (clearingmoney <= 0) {

            helper.setTextColor(R.id.tv_oPStockProfitLoss,mContext.getResources().getColor(R.color.c_2BC2A0));
            helper.setTextColor(R.id.tv_oPStockPrice,mContext.getResources().getColor(R.color.c_2BC2A0));
        } else {
            helper.setTextColor(R.id.tv_oPStockProfitLoss,mContext.getResources().getColor(R.color.stock_up));
            helper.setTextColor(R.id.tv_oPStockPrice,mContext.getResources().getColor(R.color.stock_up));
        }
        helper.setText(R.id.tv_oPStockProfitLoss,clearing);
        // Both listeners are set again on every bind and capture the final item, so a recycled
        // row's buttons act on the order now shown rather than the one bound before.
        helper.getView(R.id.tv_oPExercise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request runs on an IO thread and delivers on the main thread, where the
                // toast and the fragment reload touch views.
                mOrderApi.exercises(item.getOrderno()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<OrderInfoVO>(mActivity) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The loading indicator only appears when the host activity is a
                        // BaseActivity; any other host gets no indicator.
                        if(mActivity instanceof BaseActivity) {
                            ((BaseActivity)mActivity).showLoading("");
                        }
                    }

                    @Override
                    public void onNext(OrderInfoVO orderInfoVO) {
                        Toaster.show("已提交");
                        // Reloading from page 1 lets the server's list replace the exercised
                        // position instead of this row being edited in place.
                        if (mFragment instanceof OptionPositionFragment) ((OptionPositionFragment) mFragment).onRefresh();
                    }
                });
            }
        });
        helper.getView(R.id.tv_oPAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OptionPurchaseActivity.start(v.getContext(), item.getGcode(),false);
            }
        });



    }







}
