/*
 * Lets a subclass get one image, from the camera or the gallery, through either a bottom popup or
 * a PhotoChoiceDialog. Both paths end in camera or album, which launch PictureSelector with
 * cropping and compression and tag the launch with the caller's request code. When the result is
 * OK, onActivityResult passes that code and the selected media to onPictureCropFinish. The popup
 * is built once and reused, and it reads the request code from a shared field when tapped.
 */
package com.pelvinia.strands.base;

import android.app.Activity;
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
import com.pelvinia.common.fragment.BaseFragment;
import com.pelvinia.common.utils.FileUtils;
import com.pelvinia.strands.R;
import com.pelvinia.strands.dialog.PhotoChoiceDialog;

import java.util.List;

public abstract class PhotoBaseFragment extends BaseFragment{
    /**
     * Created on first use and reused by later showPhotoChoiceDialog calls.
     */
    protected PhotoChoiceDialog mPhotoChoiceDialog = null;

    private View popupLayout;
    private PopupWindow popupWindow;

    /**
     * Set on every selectPhoto call; the popup's click listeners read it when tapped, so they use
     * the code from the latest call, not the one current when the popup was built.
     */
    private int mRequestCode;


    protected void selectPhoto(View parentView, int requestCode) {
        mRequestCode = requestCode;

        // Built only once; later calls go straight to the show-or-dismiss toggle below.
        if(popupWindow == null) {
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupLayout = getLayoutInflater().inflate(R.layout.layout_popwin_photograph, null);

            popupLayout.findViewById(R.id.tv_popup_quit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    popupLayout.clearAnimation();
                }
            });

            popupLayout.findViewById(R.id.tv_popup_photograph).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A failure to open the camera is logged, and the popup is still dismissed
                    // afterwards.
                    try {
                        camera(mRequestCode);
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
                    album(mRequestCode);
                    popupWindow.dismiss();
                    popupLayout.clearAnimation();
                }
            });
            popupWindow.setContentView(popupLayout);
            // Outside touches do not close the popup; being focusable, it receives key input while
            // shown.
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(true);
        }
        // Works as a toggle: a call while the popup is already showing dismisses it instead of
        // showing it again.
        if(!popupWindow.isShowing()) {
            popupLayout.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dialog_enter));
            popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        } else {
            popupWindow.dismiss();
        }
        popupWindow.setOutsideTouchable(false);
    }

    /**
     * 弹出头像获取方式选择
     */
    protected void showPhotoChoiceDialog(final int requestCode) {
        // The dialog is created once, but each call passes new listeners that carry this call's
        // requestCode.
        if (mPhotoChoiceDialog == null) {
            mPhotoChoiceDialog = PhotoChoiceDialog.newInstance(PhotoChoiceDialog.class);
        }
        mPhotoChoiceDialog.show(getActivity().getSupportFragmentManager(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                camera(requestCode);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                album(requestCode);
            }
        });
    }

    /**
     * 从相册获取图片
     */
    private void album(int requestCode) {
        // Opens the gallery in single selection, with no GIFs and no camera tile, with free-style
        // cropping and compression; the result comes back under requestCode.
        PictureSelector.create(this).
                openGallery(
                        PictureMimeType.ofImage()
                )
                .selectionMode(1)
                .isGif(false)// 是否显示gif图片 true or false
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 true or false
                .isCamera(false)// 是否显示拍照按钮 true or false
                .enableCrop(true)// 是否裁剪 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .compress(true)// 是否压缩 true or false
                .compressSavePath(FileUtils.getSDPath("/strands/imgs"))//压缩图片保存地址
                .glideOverride(105, 105) //glide 加载宽高，越小图片列表越流畅
                .forResult(requestCode);
    }

    /**
     * 打开相机
     */
    private void camera(int requestCode) {
        // 单独拍照
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .compress(true)// 是否压缩 true or false
                .enableCrop(true)// 是否裁剪 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .setOutputCameraPath("/strands/imgs")// 自定义拍照保存路经
                .compressSavePath(FileUtils.getSDPath("/strands/imgs"))//压缩图片保存地址
                .forResult(requestCode);
    }

    /**
     * Any OK result reaches onPictureCropFinish with its request code, which subclasses use to
     * tell their launches apart; canceled or failed results are dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            onPictureCropFinish(requestCode, PictureSelector.obtainMultipleResult(data));
        }
    }

    /**
     * 图片处理回调
     */
    protected abstract void onPictureCropFinish(int requestCode, List<LocalMedia> selectList);

}
