package com.pelvinia.common.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Root of every fragment. A subclass calls setContentView(layout) from onCreate: the layout is
 * inflated into mView and bound at once, onCreateView returns mView, and once the view is created
 * initView() and then getHttpData() run, one time per fragment. The same mView is returned
 * whenever the fragment's view is created again.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    protected View mView;
    protected String TAG = getClass().getSimpleName();

    private Unbinder mViewUnbinder;
    private boolean mViewDestroyed = false;
    private boolean mInitialized = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public void setContentView(@LayoutRes int layoutResID) {
        // A FrameLayout parent only supplies the root's layout params; the view is not attached.
        FrameLayout params = new FrameLayout(getActivity());
        mView = getLayoutInflater().inflate(layoutResID, params, false);
        initButterKnife();
    }

    /**
     * Binds the fields of this fragment to mView. The binding is kept for the fragment's life, as
     * mView is (late callbacks may still touch the views).
     */
    public void initButterKnife() {
        if (mViewUnbinder == null) {
            mViewUnbinder = ButterKnife.bind(this, mView);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mView == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        if (mViewDestroyed) {
            // A subclass may have released its binding in onDestroyView.
            mViewDestroyed = false;
            initButterKnife();
        }
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!mInitialized) {
            mInitialized = true;
            initView();
            getHttpData();
        }
    }

    @Override
    public void onDestroyView() {
        mViewDestroyed = true;
        super.onDestroyView();
    }

    protected abstract void initView();

    public abstract void getHttpData();

    public static <T extends BaseFragment> T newInstance(Class<T> clazz) {
        try {
            return clazz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create " + clazz.getName(), e);
        }
    }

    /**
     * The value is stored in the arguments under clazz.getSimpleName().
     */
    public static <T extends BaseFragment> T newInstance(Class<T> clazz, int value) {
        T fragment = newInstance(clazz);
        Bundle args = new Bundle();
        args.putInt(clazz.getSimpleName(), value);
        fragment.setArguments(args);
        return fragment;
    }
}
