/*
 * Displays one stock chart image from a URL supplied by the owning activity. showImage stores the
 * URL and, once the fragment has a context, loads it right away. Otherwise initView loads it from
 * the stored field when it runs. Caching is turned off, so every load fetches the image again.
 */
package com.pelvinia.strands.module.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.pelvinia.strands.R;
import com.pelvinia.strands.base.fragment.BaseAppcompatFragment;

public class StockDetailFragment extends BaseAppcompatFragment
{
    @BindView(R.id.iv_stockDetail)
    ImageView mIvStockDetail;

    /**
     * The URL stays null until showImage is called, and initView loads nothing while it is null.
     */
    private String mImageUrl = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_stockdetail);
    }

    @Override
    protected void initView()
    {
        if(mImageUrl != null)
        {
            // The image is loaded at its original size, with default_img shown until it arrives.
            // Disk and memory caching are both skipped, so a chart at the same URL is fetched
            // again rather than served from cache.
            RequestOptions options = new RequestOptions()
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .placeholder(R.drawable.default_img)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)//关闭磁盘缓存
                    .skipMemoryCache(true);//跳过内存缓存;

            Glide.with(this)
                    .load(mImageUrl)
                    .apply(options)
                    .into(mIvStockDetail);
        }
    }

    @Override
    public void getHttpData()
    {

    }

    /**
     * This can be called before or after the view exists, because the stored URL is used in either
     * case.
     */
    public void showImage(String url)
    {
        mImageUrl = url;
        // A non-null context means the fragment is attached, so the image is loaded immediately
        // instead of waiting for initView.
        if(getContext() != null)
        {
            initView();
        }
    }
}
