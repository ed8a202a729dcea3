/*
 * Pager adapter with one page per BannerVo. Each page is inflated from home_notice_vo, filled with
 * the title and image, and cached in the views array by position so that destroyItem removes
 * exactly the view that instantiateItem added. Tapping a page opens H5Activity, using either the
 * URL or the content depending on jumptype.
 */
package com.pelvinia.strands.module.home.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvinia.common.utils.GlideImageManager;
import com.pelvinia.common.utils.LogUtils;
import com.pelvinia.strands.R;
import com.pelvinia.strands.base.H5Activity;
import com.pelvinia.strands.entity.BannerVo;

import java.util.List;

public class HomeNoticeVpAdapter extends PagerAdapter {
    private List<BannerVo> list;
    private View[] views;
    private Activity mContext;
    public HomeNoticeVpAdapter(List<BannerVo> bannerVos, Activity context) {
        list = bannerVos;
        mContext = context;
        // The array is sized once from the list and indexed by page position.
        views = new View[list.size()];
    }

    @Override
    public int getCount() {
        return list.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key object, so identity comparison
        // is enough here.
        return view == object;
    }



    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // The view is removed through the array rather than through the object argument. Both
        // refer to the view stored for this position.
        container.removeView(views[position]);//删除页卡
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position)
    {
        //这里实例化页卡
        LogUtils.e("View创建了"+position);
        // The view is inflated with attachToRoot false because it is added to the container
        // explicitly just before it is returned.
        View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.home_notice_vo, container, false);
        TextView tv_home_notice_title = itemView.findViewById(R.id.tv_home_notice_title);
        ImageView iv_area_photo = itemView.findViewById(R.id.iv_area_photo);
        tv_home_notice_title.setText(list.get(position).getAdvertisementtitle());
        GlideImageManager.loadImage(mContext,list.get(position).getAdvertisementimg(),iv_area_photo,R.drawable.default_img);
        views[position] = itemView;
        itemView.setClickable(true);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The item is re-read from the list at click time using the captured position.
               final  BannerVo bannerVo =  list.get(position);
                // jumptype 0 opens jumpurl and passes 2 to H5Activity. jumptype 1 opens the
                // content field and passes 1. Any other value does nothing.
                if(bannerVo.getJumptype() == 0 ){
                    H5Activity.start(mContext, bannerVo.getJumpurl(), bannerVo.getAdvertisementtitle(), 2);
                }else if(bannerVo.getJumptype() == 1){
                    H5Activity.start(mContext, bannerVo.getContent(), bannerVo.getAdvertisementtitle(), 1);

                }
            }
        });
        container.addView(itemView);//添加页卡
        return itemView;
    }
    @Override
    public float getPageWidth(int position) {
        // Each page fills the full width of the pager.
        return 1f;
    }
}
