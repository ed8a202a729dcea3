/*
 * Fragment that only inflates its layout in onCreate; initView and getHttpData do nothing, and
 * newInstance returns a fresh instance without arguments.
 */
package com.pelvinia.strands.module.options.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.pelvinia.common.fragment.BaseFragment;
import com.pelvinia.strands.R;

public class OptionsFragment extends BaseFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_options);
    }

    @Override
    protected void initView() {

    }

    public static OptionsFragment newInstance() {
        return new OptionsFragment();
    }

    @Override
    public void getHttpData() {

    }
}
