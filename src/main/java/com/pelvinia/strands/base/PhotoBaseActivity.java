package com.pelvinia.strands.base;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelvinia.common.utils.FileUtils;
import com.pelvinia.strands.R;
import com.pelvinia.strands.dialog.PhotoChoiceDialog;
import com.pelvinia.strands.httprequest.RetrofitUtil;

import java.util.List;

/**
 * Picks one image from the camera or the gallery, cropped 1:1. Every request uses code 188, and
 * the result reaches onPictureCropFinish.
 */
public class PhotoBaseActivity extends BaseActivity{
    public final static int KITKAT_ABOVE = 1;
    private static final int PHOTO_REQUEST_CUT_ALBUM = 99;
    private static final int PHOTO_REQUEST_CUT_CAMERA = 100;
    private static final int CROP_PICTURE = 101;// 裁剪结果
    public static final int EDIT_NICKNAME = 202; // 昵称编辑请求
    public static final int EDIT_SING = 203; // 个性签名编辑请求

    private PopupWindow popupWindow;
    private View popupLayout;

    protected PhotoChoiceDialog mPhotoChoiceDialog = null;

    @Override
    protected void init() {

    }

    protected void showPopupwindow(View parentView) {
        // The popup and its three listeners are built on the first call only and reused after
        // that.
        if(popupWindow == null) {
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupLayout = getLayoutInflater().inflate(R.layout.layout_popwin_photograph, null);
            popupLayout.findViewById(R.id.tv_popup_photograph).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A failure while launching the camera is only logged, so the popup still
                    // closes below.
                    try {
                        camera();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("TAG", e.toString());
                    }
                    popupWindow.dismiss();
                    popupLayout.clearAnimation();
                }
            });
            popupLayout.findViewById(R.id.tv_popup_album).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    album();
                    popupWindow.dismiss();
                    popupLayout.clearAnimation();
                }
            });
            popupLayout.findViewById(R.id.tv_popup_quit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    popupLayout.clearAnimation();
                }
            });
            popupWindow.setContentView(popupLayout);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(true);
        }

        // A second call while the popup is showing closes it, so this method toggles. The enter
        // animation is attached again before each show.
        if(!popupWindow.isShowing()) {
            popupLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.dialog_enter));
            popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        } else {
            popupWindow.dismiss();
        }

        popupWindow.setOutsideTouchable(false);
    }

    /**
     * 弹出头像获取方式选择
     */
    protected void showPhotoChoiceDialog() {
        // The dialog is created once and reused. Fresh camera and album listeners are passed on
        // every show.
        if (mPhotoChoiceDialog==null) {
            mPhotoChoiceDialog = PhotoChoiceDialog.newInstance(PhotoChoiceDialog.class);
        }
        mPhotoChoiceDialog.show(getSupportFragmentManager(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                camera();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                album();
            }
        });
    }

    /**
     * 从相册获取图片
     */
    private void album() {
        // 进入相册 以下是例子：不需要的api可以不写
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .selectionMode(1)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .isCamera(false)// 是否显示拍照按钮 true or false
                .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)// 图片列表点击 放大效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .setOutputCameraPath(FileUtils.getSDPath("/qudao/imgs"))// 自定义拍照保存路径
                .enableCrop(true)// 是否裁剪 true or false
                .withAspectRatio(1,1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .compress(true)// 是否压缩 true or false
                .glideOverride(105,105)
                .hideBottomControls(true)
                .isGif(false)// 是否显示gif图片 true or false
                .compressSavePath(FileUtils.getSDPath("/qudao/imgs"))//压缩图片保存地址
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .cropCompressQuality(30)// 裁剪压缩质量 默认90 int
                .minimumCompressSize(100)// 小于最小值不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .forResult(188);//结果回调onActivityResult code
    }

    /**
     * 拍照
     */
    private void camera() {
        // 单独拍照
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage()) // 单独拍照，也可录像或也可音频 看你传入的类型是image还是video
                .compress(true)// 是否压缩 true or false
                .enableCrop(true)// 是否裁剪 true or false
                .withAspectRatio(1,1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .cropCompressQuality(90)// 裁剪压缩质量 默认90 int
                .setOutputCameraPath(FileUtils.getSDPath("/qudao/imgs"))// 自定义拍照保存路径
                .compressSavePath(FileUtils.getSDPath("/qudao/imgs"))//压缩图片保存地址
                .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                .forResult(188);
    }

    /**
     * Single-image gallery pick with a free-style crop frame and no fixed aspect ratio. Its result
     * also arrives under code 188, so onPictureCropFinish cannot tell it apart from album().
     */
    public void initLisb(){
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(1)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .isCamera(false)// 是否显示拍照按钮 true or false
                .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)// 图片列表点击 放大效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .setOutputCameraPath(FileUtils.getSDPath("/qudao/img"))// 自定义拍照保存路径
                .compress(true)// 是否压缩 true or false
                .glideOverride(105,105)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .compressSavePath(FileUtils.getSDPath("/qudao/img"))//压缩图片保存地址
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .openClickSound(true)// 是否开启点击声音 true or false
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .cropCompressQuality(90)// 裁剪压缩质量 默认90 int
                .minimumCompressSize(100)// 小于最小值不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .forResult(188);//结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result, including cancelled ones and other request codes, before the
        // result code is checked.
        RetrofitUtil.getUserEntity(this);
        // A cancelled or failed pick never reaches onPictureCropFinish.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 188 matches every forResult call in this class. Any other request code is
                // ignored here.
                case 188:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // The gallery limits the list to one item through maxSelectNum(1).
                    onPictureCropFinish(selectList);
                    break;
            }
        }
    }

    /**
     * Subclass hook that does nothing by default. It is reached only for RESULT_OK with request
     * code 188.
     */
    protected void onPictureCropFinish(List<LocalMedia> selectList) {

    }

}
