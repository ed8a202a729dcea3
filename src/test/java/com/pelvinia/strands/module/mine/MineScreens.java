package com.pelvinia.strands.module.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvinia.common.utils.DesUtil;
import com.pelvinia.strands.AppRule;
import com.pelvinia.strands.api.UserApi;
import com.pelvinia.strands.entity.UserEntity;
import com.pelvinia.strands.httprequest.RetrofitUtil;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** What the mine screens' lists show, and a freshly registered user. */
final class MineScreens {
    private MineScreens() {
    }

    /** The text each laid-out row shows (its visible texts joined by spaces), the load-more row left out. */
    static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        if (list.getItemAnimator() != null) {
            list.getItemAnimator().endAnimations(); // drops the views of changed and removed rows
        }
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            String row = text(list.getChildAt(i)).trim();
            if (!row.equals("没有更多数据了") && !row.equals("正在加载中...")) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The first laid-out row that shows this text. */
    static View rowWith(RecyclerView list, String shown) {
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(shown)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + shown);
    }

    static String text(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String t = text(((ViewGroup) view).getChildAt(i));
                if (!t.isEmpty()) {
                    sb.append(sb.length() > 0 ? " " : "").append(t);
                }
            }
        }
        return sb.toString();
    }

    /** Registers a new user (unverified, balance 0, no card) through the app's UserApi and stores it. */
    static UserEntity newUser(AppRule app, String mobile) throws Exception {
        UserApi api = RetrofitUtil.getInstance(RuntimeEnvironment.getApplication()).create(UserApi.class);
        api.getMobileCode("1", "", mobile, "", 2).blockingFirst();
        UserEntity user = api.registerUsingPOST(mobile, DesUtil.encrypt("123456", "DES_KEY_PASSWORD"),
                app.smsCode(mobile), null).blockingFirst();
        RetrofitUtil.editUserInfo(RuntimeEnvironment.getApplication(), user);
        return user;
    }
}
