/*
 * Setup hooks for screen base classes: status bar, view binding, event bus, HTTP client and emoji
 * filtering.
 */
package com.pelvinia.strands.base.api;

import android.widget.EditText;

/**
 * 基础框架api
 */

public interface IFrame {

    void setStatusBar();

    void initButterKnife();

    void initEventBus();

    void initRetrofit();

    /**
     * 设置输入框不能输入表情
     */
    void setEmojiInputFilter(EditText... editTexts);

}
