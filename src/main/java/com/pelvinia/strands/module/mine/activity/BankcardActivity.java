/*
 * Shows the user's withdrawal bank cards in a list, lets them delete a card, and lets them add one
 * while the list is under the cap of three. When started in select mode, it also returns a chosen
 * card to the caller. Cards are fetched in onStart, and each successful delete fetches the list
 * again. Both paths go through showBankcard, which refills the shared mItems list and switches the
 * add button in the footer. Callers use startForResult together with the static getDataFromResult
 * and getDeletedFromResult helpers, which rely on the same request code 1 and on the extras
 * "select", "bankcard" and "deleted".
 */
package com.pelvinia.strands.module.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvinia.strands.R;
import com.pelvinia.strands.api.BankApi;
import com.pelvinia.strands.base.LightStatusBarActivity;
import com.pelvinia.strands.dialog.VerifiedDialog;
import com.pelvinia.strands.entity.BankcardVo;
import com.pelvinia.strands.entity.UserEntity;
import com.pelvinia.strands.httprequest.BaseObserver;
import com.pelvinia.strands.httprequest.RetrofitUtil;
import com.pelvinia.strands.module.mine.adapter.BankcardAdapter;
import com.pelvinia.strands.module.mine.adapter.BankcardItem;
import com.pelvinia.strands.utils.ItemSpacing;
import com.pelvinia.strands.utils.Toaster;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 提款银行卡
 */

public class BankcardActivity extends LightStatusBarActivity {

    /**
     * Filled in by BankcardActivity_ViewBinding from rv_mine_bankcard.
     */
    @BindView(R.id.rv_mine_bankcard)
    RecyclerView mRvMineBankcard;

    private BankcardAdapter mBankcardAdapter;
    /**
     * Backing list shared with mBankcardAdapter. showBankcard clears and refills it in place, so
     * the adapter keeps seeing the same list object, and the click handlers index it by adapter
     * position.
     */
    private List<BankcardItem> mItems;
    /**
     * Add button inside the footer view; it starts disabled at half opacity and is then switched
     * by showBankcard.
     */
    private View mBtnMineBankcardAdd;
    /**
     * Cap on the number of cards. showBankcard disables adding once the list reaches it, and it is
     * passed as the second argument of every list request.
     */
    private final int mMaxCardCount = 3;
    private BankApi mBankApi;
    /**
     * 标识是否是选择模式
     */
    private boolean mSelectMode;

    /**
     * 删除的卡片id
     */
    private List<Long> mDeletedBankcardIds = new ArrayList<>();

    /**
     *
     * @param activity 请求启动页
     */
    public static void startForResult(Activity activity){
        Intent intent = new Intent(activity, BankcardActivity.class);
        intent.putExtra("select", true);
        // Request code 1 must match the check in getDataFromResult and getDeletedFromResult.
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Returns the card picked in select mode. It returns null for any other request code, for a
     * cancelled result, or for a result that carries only deleted ids, because onBackPressed never
     * sets the "bankcard" extra.
     */
    @Nullable
    public static BankcardVo getDataFromResult(int requestCode, int resultCode, Intent data){
        BankcardVo bankcardVo = null;
        if (resultCode == RESULT_OK && requestCode == 1){
            // 正常返回
            bankcardVo = data.getParcelableExtra("bankcard");
        }

        return bankcardVo;
    }

    /**
     * Returns the ids deleted during a select-mode session, or null. Only onBackPressed puts this
     * extra, so a result produced by tapping a card yields null here even if cards were deleted
     * before the tap.
     */
    @Nullable
    public static long[] getDeletedFromResult(int requestCode, int resultCode, Intent data){
        if (resultCode == RESULT_OK && requestCode == 1){
            return data.getLongArrayExtra("deleted");
        }
        return null;
    }

    /**
     * Opens the list in plain mode. Without the "select" extra, tapping a card does nothing and
     * pressing back returns no result.
     */
    public static void start(Context context){
        Intent starter = new Intent(context, BankcardActivity.class);
        context.startActivity(starter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before the layout is set up, so the click handlers see the right mode.
        mSelectMode = getIntent().getBooleanExtra("select", false);
        setContentViewWithDefaultTitle(R.layout.activity_bankcard, "提款银行卡");

    }

    @Override
    protected void init() {
        // The delete handler and loadData both use this one API instance.
        mBankApi = retrofit.create(BankApi.class);

        mRvMineBankcard.setLayoutManager(new LinearLayoutManager(this));
        mRvMineBankcard.addItemDecoration(new ItemSpacing(getResources().getDimensionPixelSize(R.dimen.dp8)));
        mItems = new ArrayList<>();
        mBankcardAdapter = new BankcardAdapter(mItems);
        mRvMineBankcard.setAdapter(mBankcardAdapter);

        View footer = LayoutInflater.from(this).inflate(R.layout.footer_bankcard, null);
        mBtnMineBankcardAdd = footer.findViewById(R.id.btn_mine_bankcard_add);
        // Stays disabled until the first list arrives and showBankcard decides by card count.
        mBtnMineBankcardAdd.setEnabled(false);
        mBtnMineBankcardAdd.setAlpha(0.5f);
        mBtnMineBankcardAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserEntity userEntity = RetrofitUtil.getUserEntity(BankcardActivity.this);
                // A user whose identification value is anything other than 2 gets VerifiedDialog
                // instead of the add-card screen.
                if (userEntity.getIdentification() == 2) {
                    // 已经实名认证
                    AddBankcardActivity.start(BankcardActivity.this);
                } else {
                    VerifiedDialog verifiedDialog = new VerifiedDialog();
                    verifiedDialog.show(getSupportFragmentManager(), verifiedDialog.getClass().getSimpleName());
                }

            }
        });
        // The footer sits after the last card, so the add button always follows the list.
        mBankcardAdapter.addFooterView(footer);
        mBankcardAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_bankcard_item_delete) {
                    // 删除银行卡

                    final BankcardItem bankcardItem = mItems.get(position);
                    // Deletes first, then flatMaps into a fresh list request, so the screen shows
                    // the server's list after the delete; the list call runs only if the delete
                    // emits a value. The item is captured before the request because the reload
                    // replaces the contents of mItems.
                    mBankApi
                            .userBankcardUsingPOST(null, Long.toString(bankcardItem.id()), null, null, 2)
                            .flatMap(new Function<Object, ObservableSource<List<BankcardVo>>>() {
                                @Override
                                public ObservableSource<List<BankcardVo>> apply(Object o) throws Exception {
                                    return mBankApi.userBankcardListUsingPOST(1, mMaxCardCount);
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<List<BankcardVo>>(BankcardActivity.this) {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    super.onSubscribe(d);
                                    // Shows a loading indicator as soon as the delete chain is
                                    // subscribed.
                                    showLoading("");
                                }

                                @Override
                                public void onNext(List<BankcardVo> bankcardVos) {
                                    Toaster.show("删除成功");
                                    showBankcard(bankcardVos);
                                    // Recorded only after success, so a failed delete never
                                    // reaches the "deleted" result. Ids accumulate across all
                                    // deletes in this session.
                                    mDeletedBankcardIds.add(bankcardItem.id());
                                }
                            });


                } else if (view.getId() == R.id.card_bank_item && mSelectMode) {
                    // A card tap returns the card only in select mode. The launching intent is
                    // reused as the result, so it still carries the "select" extra as well.
                    BankcardItem item = mItems.get(position);
                    Intent intent = getIntent();
                    intent.putExtra("bankcard", item);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });



    }

    /**
     * Reports deletions only in select mode and only after at least one delete. For example,
     * deleting ids 5 and 9 puts long[]{5, 9} under "deleted", in list order. In every other case
     * no result is set before super.onBackPressed runs.
     */
    @Override
    public void onBackPressed() {

        // 有删除银行卡操作的时候
        if (mSelectMode && mDeletedBankcardIds.size() > 0) {
            long[] deleted = new long[mDeletedBankcardIds.size()];
            for (int i = 0; i < mDeletedBankcardIds.size(); i++) {
                deleted[i] = mDeletedBankcardIds.get(i);
            }

            Intent intent = getIntent();
            intent.putExtra("deleted", deleted);
            setResult(RESULT_OK, intent);
        }

        super.onBackPressed();

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Reloading on every onStart refreshes the list when the user comes back from
        // AddBankcardActivity.
        loadData();
    }

    private void loadData() {
        // Clears the old cards first. With zero items the add button becomes enabled until the
        // response arrives.
        showBankcard(null);
        mBankApi
                .userBankcardListUsingPOST(1, mMaxCardCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new BaseObserver<List<BankcardVo>>(this) {
                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                                showLoading("");
                            }

                            @Override
                            public void onNext(List<BankcardVo> bankcardVos) {
                                showBankcard(bankcardVos);
                            }
                        }
                );
    }

    /**
     * Null or empty input leaves the list empty. Example with the cap of 3: two cards keep the add
     * button enabled at full opacity, while three cards disable it at 0.5 alpha.
     */
    private void showBankcard(List<BankcardVo> items){
        mItems.clear();
        if (items != null && items.size() > 0) {
            mItems.addAll(items);
        }
        mBankcardAdapter.notifyDataSetChanged();

        if (mItems.size() >= mMaxCardCount) {
            mBtnMineBankcardAdd.setEnabled(false);
            mBtnMineBankcardAdd.setAlpha(0.5f);
        } else {
            mBtnMineBankcardAdd.setEnabled(true);
            mBtnMineBankcardAdd.setAlpha(1);
        }

    }


}
