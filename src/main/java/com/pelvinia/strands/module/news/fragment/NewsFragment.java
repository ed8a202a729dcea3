/*
 * Supplies the news screen as a fragment that inflates the news layout resource during onCreate
 * and does no view setup or data fetching of its own.
 */
package com.pelvinia.strands.module.news.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.pelvinia.common.fragment.BaseFragment;
import com.pelvinia.strands.R;

public class NewsFragment extends BaseFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_news);
    }

    @Override
    protected void initView() {

    }

    @Override
    public void getHttpData() {

    }

    public static NewsFragment newInstance() {
        return new NewsFragment();
    }

}
