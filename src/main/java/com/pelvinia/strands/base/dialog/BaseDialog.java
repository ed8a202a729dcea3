package com.pelvinia.strands.base.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelvinia.strands.base.BaseActivity;
import com.pelvinia.strands.httprequest.BaseObserver;
import com.pelvinia.strands.httprequest.RetrofitUtil;
import com.pelvinia.strands.utils.QMUtil;

import io.reactivex.Observable;

import retrofit2.Retrofit;

/**
 * Base of the app's dialogs (a support DialogFragment without a title). Order: initRetrofit() in
 * onCreate; the layout getLayoutResourceId() is inflated and bound in onCreateView; setDialog(),
 * initView() and initData() once the dialog holds the view; setWindowProperty() when it is shown.
 * The window background is transparent, so a dialog layout draws its own background.
 */
public abstract class BaseDialog extends DialogFragment {

    protected Activity mActivity;
    protected Context mContext;
    protected Retrofit mRetrofit;

    private Unbinder mUnbinder;

    public BaseDialog() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, getTheme());
        initRetrofit();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResourceId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setDialog();
        initView();
        initData();
    }

    @Override
    public void onStart() {
        if (getDialog() != null && getDialog().getWindow() != null) {
            setWindowProperty();
        }
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }

    /**
     * A dialog already added is not shown a second time.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        if (isAdded()) {
            return;
        }
        super.show(manager, tag);
    }

    protected abstract int getLayoutResourceId();

    /**
     * 0 for none, else a window animation style; a dialog with one opens at the bottom, full width.
     */
    protected abstract int getAnimationStyle();

    /**
     * Default window: transparent background; centred at 80 % of the screen width, or at the
     * bottom across the whole width when getAnimationStyle() gives a style. Overrides call super
     * first and then adjust getDialog().getWindow().
     */
    protected void setWindowProperty() {
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams attributes = window.getAttributes();
        int animationStyle = getAnimationStyle();
        if (animationStyle != 0) {
            attributes.windowAnimations = animationStyle;
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            attributes.gravity = Gravity.CENTER;
            attributes.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
        }
        window.setAttributes(attributes);
    }

    /**
     * Dialog behaviour: a touch outside closes it.
     */
    protected void setDialog() {
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(true);
        }
    }

    protected void initView() {
    }

    protected void initData() {
    }

    /**
     * Neither the back key nor a touch outside closes the dialog.
     */
    protected void initBackPress() {
        setCancelable(false);
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        }
    }

    public void initRetrofit() {
        mRetrofit = RetrofitUtil.getInstance(mContext.getApplicationContext());
    }

    public boolean checkObject(Object object) {
        return QMUtil.isEmpty(object);
    }

    /**
     * Sends the request through the host activity, as its own requests go (the dialogs are shown
     * from BaseActivity screens).
     */
    public <T> void sendRequest(@NonNull Observable observable, @NonNull final BaseObserver<T> baseObserver) {
        ((BaseActivity) mActivity).sendRequest(observable, baseObserver);
    }

    public static <T extends BaseDialog> T newInstance(Class<T> clazz) {
        try {
            return clazz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create " + clazz.getName(), e);
        }
    }

    /**
     * The value is stored in the arguments under clazz.getSimpleName().
     */
    public static <T extends BaseDialog> T newInstance(Class<T> clazz, String value) {
        T dialog = newInstance(clazz);
        Bundle args = new Bundle();
        args.putString(clazz.getSimpleName(), value);
        dialog.setArguments(args);
        return dialog;
    }

    public static <T extends BaseDialog> T newInstance(Class<T> clazz, Bundle bundle) {
        T dialog = newInstance(clazz);
        dialog.setArguments(bundle);
        return dialog;
    }
}
