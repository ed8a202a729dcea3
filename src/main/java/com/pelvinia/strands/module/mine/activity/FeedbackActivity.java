/*
 * Collects free-text feedback and submits it through ConfigApi.userFeedback, together with the
 * platform tag "android" and the stored user's mobile number. The submit button is bound by
 * @OnClick. An empty entry shows a toast. Otherwise the keyboard is hidden, a "正在提交..." loading
 * indicator appears on subscribe, and on success a toast is shown and the screen closes.
 */
package com.pelvinia.strands.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvinia.strands.R;
import com.pelvinia.strands.api.ConfigApi;
import com.pelvinia.strands.base.LightStatusBarActivity;
import com.pelvinia.strands.httprequest.BaseObserver;
import com.pelvinia.strands.httprequest.RetrofitUtil;
import com.pelvinia.strands.utils.InputTools;
import com.pelvinia.strands.utils.Toaster;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 意见反馈
 */
public class FeedbackActivity extends LightStatusBarActivity {

    @BindView(R.id.et_mine_feedback)
    EditText mEtMineFeedback;

    public static void start(Context context) {
        Intent starter = new Intent(context, FeedbackActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithDefaultTitle(R.layout.activity_feedback, "意见反馈");
    }

    @Override
    protected void init() {

    }

    @OnClick(R.id.btn_mine_feedback_submit)
    public void onViewClicked() {
        // Trimmed, so input made only of whitespace counts as empty.
        String feedback = mEtMineFeedback.getText().toString().trim();
        if (TextUtils.isEmpty(feedback)) {
            Toaster.showOnce("请填写反馈意见");
        } else {
            // The keyboard is dismissed before the request starts.
            InputTools.HideKeyboard(getWindow().getDecorView());
            ConfigApi configApi = retrofit.create(ConfigApi.class);
            // The mobile number is read from RetrofitUtil.getUserEntity each time feedback is
            // sent.
            configApi
                    .userFeedback(feedback, "android", RetrofitUtil.getUserEntity(this).getMobile())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<String>(FeedbackActivity.this) {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            showLoading("正在提交...");
                        }

                        @Override
                        public void onNext(String s) {
                            Toaster.showOnce("提交成功");
                            finish();
                        }
                    });
        }
    }
}
