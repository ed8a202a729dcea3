/*
 * Binds BannerVo items into home_notice_vo rows. Each row gets a title text and an image loaded
 * through GlideImageManager, with default_img as the fallback drawable.
 */
package com.pelvinia.strands.module.home.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvinia.common.utils.GlideImageManager;
import com.pelvinia.strands.R;
import com.pelvinia.strands.entity.BannerVo;

import java.util.List;

public class HomeNoticeAdapter extends BaseQuickAdapter<BannerVo, BaseViewHolder>
{
    public HomeNoticeAdapter(@Nullable List<BannerVo> data)
    {
        super(R.layout.home_notice_vo, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, BannerVo item)
    {
        // A null item or a null title leaves the title view untouched.
        if (item != null && item.getAdvertisementtitle() != null)
        {
           helper.setText(R.id.tv_home_notice_title,item.getAdvertisementtitle());
        }
        // The image is loaded only when a URL is present. Otherwise the image view is left as it
        // is.
        if (item != null && item.getAdvertisementimg() != null)
        {ImageView  iv_area_photo= helper.getView(R.id.iv_area_photo);
            GlideImageManager.loadImage(mContext, item.getAdvertisementimg(), iv_area_photo, R.drawable.default_img);
        }
    }
}
