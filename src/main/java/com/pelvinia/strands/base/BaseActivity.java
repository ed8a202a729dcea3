/*
 * Serves as the shared parent for the app's screens on top of RootActivity. onCreate fetches the
 * Retrofit singleton and styles the status bar; onDestroy hides the loading HUD, unregisters
 * EventBus and then clears tracked RxJava subscriptions. Subclasses wire title-bar clicks through
 * the setContentView* overrides, show or hide a lazily built progress HUD and a network-error
 * overlay on the decor view, and run requests through sendRequest, which calls onAfter when a
 * request ends. requestPermission maps a numeric type to permission groups and sends denials to
 * overridable hooks, and a long back press opens a dialog that saves a custom base address to
 * preferences.
 */
package com.pelvinia.strands.base;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.pelvinia.common.activity.RootActivity;
import com.pelvinia.common.listener.BaseListener;
import com.pelvinia.common.utils.PreferencesManager;
import com.pelvinia.common.utils.ToastUtils;
import com.pelvinia.strands.R;
import com.pelvinia.strands.base.api.IFrame;
import com.pelvinia.strands.base.api.IPermission;
import com.pelvinia.strands.base.api.IUtil;
import com.pelvinia.strands.dialog.PermissionDialog;
import com.pelvinia.strands.httprequest.BaseObserver;
import com.pelvinia.strands.httprequest.RetrofitUtil;
import com.pelvinia.strands.utils.InputTools;
import com.pelvinia.strands.utils.QMUtil;
import com.pelvinia.strands.utils.statusbar.StatusBarUtils;
import com.pelvinia.strands.view.edittext.EmojiInputFilter;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 基类的Activity
 */
public abstract class BaseActivity extends RootActivity implements IFrame, IPermission, IUtil {

    /**
     * Set in onCreate and nulled in onDestroy; the HUD, RxPermissions, status bar and request
     * observer all receive it, so those calls belong between the two callbacks.
     */
    protected Activity mActivity = null;
    /**
     * Built on the first showLoading call and reused after that.
     */
    protected KProgressHUD mKProgressHUD = null;
    protected RxPermissions mRxPermissions = null;
    /**
     * Assigned once by showPermissionDialog, and nothing in this class sets it back to null, so
     * while it stays set further calls show no new dialog.
     */
    protected PermissionDialog mPermissionDialog = null;
    /**
     * Inflated on the first showError call, then added to or removed from the decor view as
     * needed.
     */
    private View mErrorView;
    /**
     * Stays null until the first addDisposable call.
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * The first call creates the container seeded with this subscription and later calls add to
     * it; clearDisposable cancels everything collected here.
     */
    public void addDisposable(Disposable subscription) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable(subscription);
        } else {
            mCompositeDisposable.add(subscription);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be assigned before setStatusBar, which passes mActivity to StatusBarUtils.
        mActivity = this;
        // Fills the parent's retrofit field; initRetrofit repeats the same lookup.
        retrofit = RetrofitUtil.getInstance(this); //单例使用
        setStatusBar();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the soft keyboard whenever the screen stops being visible.
        InputTools.HideKeyboard(getWindow().getDecorView());
    }

    @Override
    protected void onDestroy() {
        if (mActivity != null) {
            mActivity = null;
        }
        // Dismisses a HUD left showing by an unfinished request before the window goes away.
        hideLoading();
        // 注销已注册的EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        // 取消订阅
        clearDisposable();

    }

    protected void clearDisposable() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }
    /************************************  设置TitleBar监听事件以及默认标题点击事件 start  ****************************************/

    @Override
    public void setContentViewWithDefaultTitle(@LayoutRes int contentResID, @NonNull String titleName) {
        // After the parent builds the title views, the back icon gets mOnClickListener, which only
        // reacts to the back id.
        super.setContentViewWithDefaultTitle(contentResID, titleName);
        setOnClickListeners(mOnClickListener, mIvTitleBack);
    }

    @Override
    public void setContentViewWithDefaultTitle(@LayoutRes int contentResID, @StringRes int titleStringRes) {
        super.setContentViewWithDefaultTitle(contentResID, titleStringRes);
        setOnClickListeners(mOnClickListener, mIvTitleBack);
    }

    @Override
    public void setContentViewWithLeftTitle(@LayoutRes int contentResID, @NonNull String titleName) {
        super.setContentViewWithLeftTitle(contentResID, titleName);
        // The right icon also gets mOnClickListener, but that listener ignores every id except the
        // back icon, so a subclass must rebind the right icon to make it do anything.
        setOnClickListeners(mOnClickListener, mIvTitleBack, mIvTitleRight);
    }

    @Override
    public void setContentViewWithLeftTitle(@LayoutRes int contentResID, @StringRes int titleStringRes) {
        super.setContentViewWithLeftTitle(contentResID, titleStringRes);
        setOnClickListeners(mOnClickListener, mIvTitleBack);
    }

    //设置OnClickListener
    @Deprecated
    protected void setOnClickListeners(View.OnClickListener listener, View... views) {
        // A null listener leaves the views untouched; a null entry among the views would throw a
        // NullPointerException.
        if (listener != null) {
            for (View view : views) {
                view.setOnClickListener(listener);
            }
        }
    }
    //设置带有网络检测的CheckNetOnClickListener
    protected void setCheckNetOnClickListeners(BaseListener.CheckNetOnClickListener widgetOnClick, View... views) {
        // One new BaseListener wraps the callback and is shared by every view passed in this call.
        BaseListener listener = new BaseListener();
        listener.setCheckNetOnClickListener(widgetOnClick);
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }

    //设置带有网络检测的CheckNetOnLongClickListener
    protected void setCheckNetOnLongClickListeners(BaseListener.CheckNetOnLongClickListener widgetOnLongClick, View... views) {
        // One new BaseListener wraps the long-click callback and is shared by every view passed in
        // this call.
        BaseListener listener = new BaseListener();
        listener.setCheckNetOnLongClickListener(widgetOnLongClick);
        for (View view : views) {
            view.setOnLongClickListener(listener);
        }

    }

    //默认的标题点击事件
    private View.OnClickListener mOnClickListener = v -> {
        // Any other id that reaches this listener is ignored.
        if (v.getId() == R.id.iv_title_back) {
            onBackPressed();
        }
    };

    /************************************ 设置TitleBar监听事件以及默认标题点击事件 end  ****************************************/

    /**
     * 打开Activity
     */
    protected void openActivity(final Class activityClass) {
        // Starts the activity without extras; the overload taking a Bundle adds them.
        Intent intent = new Intent(this, activityClass);
        startActivity(intent);
    }

    public void showLoading() {
        // Uses the default label; the overload below takes a custom one.
        showLoading("正在加载...");
    }

    public void showLoading(String hint) {
        // On the first call this builds a non-cancellable spinner with 50% background dim; later
        // calls reuse it.
        if (mKProgressHUD == null) {
            mKProgressHUD = KProgressHUD.create(mActivity)
                    .setCancellable(false)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setDimAmount(0.5f);
        }
        // The label changes only when checkObject finds the hint non-empty, so an empty hint keeps
        // the previous label.
        if (!checkObject(hint)) {
            mKProgressHUD.setLabel(hint);
        }
        // Skips show when the HUD is already visible, so repeated calls during overlapping
        // requests leave a single HUD.
        if (!mKProgressHUD.isShowing()) {
            mKProgressHUD.show();
        }
    }

    public void hideLoading() {
        // Does nothing when the HUD was never built or is already hidden, which lets onDestroy
        // call it unconditionally.
        if (mKProgressHUD != null && mKProgressHUD.isShowing()) {
            mKProgressHUD.dismiss();
        }
    }


    public void showError() {
        // The overlay is added straight to the decor view, so it covers both the content and the
        // title bar.
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        if (mErrorView != null) {
            // Scans the decor view's children first because addView on a view that already has a
            // parent throws IllegalStateException.
            for (int i = 0; i < decorView.getChildCount(); i++) {
                View childAt = decorView.getChildAt(i);
                if (childAt == mErrorView) {
                    return;
                }
            }
            decorView.addView(mErrorView);
        } else {
            // Passing decorView with attach=false gives the view its layout params without
            // attaching it; the next line attaches it.
            mErrorView = LayoutInflater.from(this).inflate(R.layout.part_network_error, decorView, false);
            decorView.addView(mErrorView);
            Toolbar toolbar = mErrorView.findViewById(R.id.toolbar_network_error);
            // The overlay's own toolbar navigation works like the title back icon.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

        }
    }

    public void hideError() {
        if (mErrorView != null) {
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            // The view is kept in mErrorView so the next showError can re-add it without inflating
            // again.
            decorView.removeView(mErrorView);
        }
    }

    @Override
    public void initButterKnife() {
        // Stores the binding in the parent's mUnbinder field.
        mUnbinder = ButterKnife.bind(this);//绑定ButterKnife
    }

    @Override
    public void initEventBus() {
        EventBus.getDefault().register(this);//注册EventBus
    }

    @Override
    public void initRetrofit() {
        retrofit = RetrofitUtil.getInstance(this); //单例使用
    }

    @Override
    public void setStatusBar() {
        // StatusBarUtils.StatusBarLightMode is queried up to three times. A non-zero result is
        // passed back in to switch on light mode with colorPrimary, and zero falls back to
        // colorPrimary2 without light mode.
        if (StatusBarUtils.StatusBarLightMode(mActivity) != 0) {
            //修改为适配模式
            StatusBarUtils.StatusBarLightMode(mActivity, StatusBarUtils.StatusBarLightMode(mActivity));
            StatusBarUtils.setColor(mActivity, ContextCompat.getColor(mContext, R.color.colorPrimary), 0);
        } else {
            StatusBarUtils.setColor(mActivity, ContextCompat.getColor(mContext, R.color.colorPrimary2), 0); // 恢复成原来的颜色；
        }
    }

    /**
     * The emoji filter is added after any earlier filters on these fields, such as a length limit.
     */
    @Override
    public void setEmojiInputFilter(EditText... editText) {
        for (EditText et : editText) {
            // copyOf grows the array by one slot and keeps the existing filters at the front, in
            // their order.
            InputFilter[] filters = Arrays.copyOf(et.getFilters(), et.getFilters().length + 1);
            // Each field gets its own EmojiInputFilter in the new last slot.
            filters[filters.length - 1] = new EmojiInputFilter(mContext);
            et.setFilters(filters);
        }
    }

    @Override
    public void initRxPermission() {
        // Needs mActivity, so call it after onCreate; requestPermission does nothing while
        // mRxPermissions is null.
        mRxPermissions = new RxPermissions(mActivity);
    }

    @Override
    public void requestPermission(int permissionType, final Action1<Permission> action) {
        if (mRxPermissions != null) {
            // Each type fills exactly one of these arrays, so only one branch below runs: types
            // 1–3 use permissions, 4 locations, 5 cameraStorages and 6 all. Any other type leaves
            // them all null and nothing is requested.
            String[] permissions = null, locations = null, cameraStorages = null, all = null;
            String permissionName = null;
            switch (permissionType) {
                case 1:
                    permissions = new String[]{Manifest.permission.CAMERA};
                    permissionName = getResources().getString(R.string.permission_camera);
                    break;
                case 2:
                    permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    permissionName = getResources().getString(R.string.permission_storage);
                    break;
                case 3:
                    permissions = new String[]{Manifest.permission.CALL_PHONE};
                    permissionName = getResources().getString(R.string.permission_phone);
                    break;
                case 4:
                    locations = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
                    permissionName = getResources().getString(R.string.permission_location);
                    break;
                case 5:
                    cameraStorages = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    permissionName = getResources().getString(R.string.permission_camera_storage);
                    break;
                case 6:
                    all = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE};
                    // Type 6 uses an empty name; the all branch below does not check
                    // permissionName.
                    permissionName = "";
                    break;
                default:
                    break;
            }
            // For types 1–3, requestEach emits one result per permission. A grant reaches action
            // with the real Permission, a denial that can still show a rationale only triggers the
            // failure hook, and a denial marked never-ask-again also opens the settings dialog
            // named by pName.
            if (!checkObject(permissions) && !checkObject(permissionName)) {
                final String pName = permissionName;
                mRxPermissions.requestEach(permissions).subscribe(permission -> {
                    if (permission.granted) { //用户 给权限
                        if (action != null) {
                            action.call(permission);
                        }
                    } else if (permission.shouldShowRequestPermissionRationale) { // 用户拒绝权限
                        onPermissionOrLocationServiceFailed();
                    } else { // 彻底拒绝权限
                        onPermissionOrLocationServiceFailed();
                        showPermissionDialog(pName);
                    }

                });
            }
            if (!checkObject(locations) && !checkObject(permissionName)) {
                final String pName = permissionName;
                // all reduces the results to a single Boolean that is true only when every
                // permission is granted. Example: coarse granted and fine denied with
                // never-ask-again shows the dialog, then emits false, so the failure hook runs.
                mRxPermissions.requestEach(locations).all(permission -> {
                    if (!permission.granted && !permission.shouldShowRequestPermissionRationale) {
                        showPermissionDialog(pName);
                    }
                    return permission.granted;
                }).subscribe(aBoolean -> {
                    if (aBoolean) {
                        // checkLocationService returns false in this class, so type 4 reaches
                        // action only when a subclass overrides it.
                        if (checkLocationService()) { //位置服务开启
                            if (action != null) {
                                // action receives a synthetic Permission with an empty name and
                                // granted=true, not the individual results.
                                action.call(new Permission("", true));
                            }
                        } else { //位置服务未开启
                            // isShowLocationServiceDialog returns true here, so the failure hook
                            // runs for a disabled location service only when a subclass returns
                            // false.
                            if (!isShowLocationServiceDialog()) { //不显示弹窗
                                onPermissionOrLocationServiceFailed();
                            }
                        }

                    } else {
                        onPermissionOrLocationServiceFailed();
                    }
                });
            }

            if (!checkObject(cameraStorages) && !checkObject(permissionName)) {
                final String pName = permissionName;
                // Same reduction as type 4, with no location-service check after the grant.
                mRxPermissions.requestEach(cameraStorages).all(permission -> {
                    if (!permission.granted && !permission.shouldShowRequestPermissionRationale) {
                        showPermissionDialog(pName);
                    }
                    return permission.granted;
                }).subscribe(aBoolean -> {
                    if (aBoolean) {
                        if (action != null) {
                            action.call(new Permission("", true));
                        }
                    } else {
                        onPermissionOrLocationServiceFailed();
                    }
                });
            }
            if (!checkObject(all)) {
                // For type 6, no dialog is shown and action hears the outcome either way, as a
                // synthetic Permission granted true or false.
                mRxPermissions.requestEach(all).all(permission -> {
                    if (!permission.granted && !permission.shouldShowRequestPermissionRationale) {

                    }
                    return permission.granted;
                }).subscribe(aBoolean -> {
                    if (aBoolean) {
                        if (action != null) {
                            action.call(new Permission("", true));
                        }
                    } else {

                        if (action != null) {
                            action.call(new Permission("", false));
                        }
                    }
                });
            }

        }
    }
    /**
     * Left empty for subclasses that need location handling.
     */
    @Override
    public void requestLocationPermission() {

    }

    @Override
    public void startLocation() {

    }

    @Override
    public void showPermissionDialog(String permission) {
        // Any exception from building or showing the dialog is printed and swallowed, so the
        // permission flow keeps going.
        try {
            if (mPermissionDialog == null) {
                mPermissionDialog = PermissionDialog.newInstance(PermissionDialog.class, permission);
                mPermissionDialog.show(getSupportFragmentManager(), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean checkLocationService() {
        // Default used by the location branch of requestPermission; subclasses override it to
        // report the real service state.
        return false;
    }

    @Override
    public void onPermissionOrLocationServiceFailed() {
        //权限有一个为弹窗拒绝都会回调
    }

    @Override
    public boolean isShowLocationServiceDialog() {
        // Default true makes the location branch skip the failure hook when the service is off.
        return true;
    }

    @Override
    public boolean checkObject(final Object object) {
        // Delegates to QMUtil.isEmpty; showLoading and requestPermission base their branches on
        // this result.
        return QMUtil.isEmpty(object);
    }

    @Override
    public String checkStr(final String str) {
        return QMUtil.checkStr(str);
    }

    @Override
    public int str2Int(final String str) {
        return QMUtil.strToInt(str);
    }

    @Override
    public long str2Long(final String str) {
        return QMUtil.strToLong(str);
    }

    @Override
    public float str2Float(final String str) {
        return QMUtil.strToFloat(str);
    }

    @Override
    public double str2Double(String str) {
        return QMUtil.strToDouble(str);
    }

    @Override
    public String object2Str(final Object object) {
        // Only the four boxed number types become strings; anything else, including null and
        // String, yields "". Example: 3L gives "3", while "3" gives "".
        return object instanceof Integer || object instanceof Long || object instanceof Float || object instanceof Double ? String.valueOf(object) : "";
    }


    /**
     * 打开Activity带数据
     */
    public void openActivity(@NonNull Class<?> cls, @NonNull Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // Checks for null despite @NonNull, so a null bundle simply starts the activity without
        // extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        this.startActivity(intent);
    }

    /**
     * @param observable   被观察者
     * @param baseObserver 观察者
     * @param <T>          泛型
     */
    public <T> void sendRequest(@NonNull Observable observable, @NonNull BaseObserver<T> baseObserver) {
        // The caller's observable is subscribed on the IO scheduler and delivers on the main
        // thread. A wrapper BaseObserver built with mActivity forwards each callback to the
        // caller's observer.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<T>(mActivity) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The base handling runs first, then the caller's observer receives the
                        // same Disposable.
                        super.onSubscribe(d);
                        if (baseObserver != null) {
                            baseObserver.onSubscribe(d);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (baseObserver != null) {
                            baseObserver.onError(e);
                        }
                        // onAfter runs after error or completion but not after each onNext, so it
                        // marks the end of a request exactly once per terminal event.
                        BaseActivity.this.onAfter();
                    }


                    // Does not call super, so only the caller's observer handles items.
                    @Override
                    public void onNext(T t) {
                        //业务逻辑处理
                        if (baseObserver != null) {
                            baseObserver.onNext(t);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (baseObserver != null) {
                            baseObserver.onComplete();
                        }
                        BaseActivity.this.onAfter();
                    }
                });
    }

    /**
     * 请求结束后的操作
     */
    protected void onAfter() {
    }

    /**
     * A long press of back opens the server address dialog; the key is reported handled only when
     * super handles it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super runs first and its result is returned unchanged, whatever editIpRoot does.
        boolean handled = super.onKeyDown(keyCode, event);
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && event.isLongPress()) {
            editIpRoot();
        }
        return handled;
    }

    private EditText autoCompleteTextView;
    private RadioButton okrb;
    private RadioButton cancelrb;

    /**
     * 修改 ip地址
     */
    private void editIpRoot() {
        // A new dialog and layout are built on each long press.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View v = LayoutInflater.from(this).inflate(R.layout.edit_ip, null);
        this.autoCompleteTextView = v.findViewById(R.id.autoCompleteTextView);
        // Pre-fills the field with the stored address when one was saved before.
        String MY_BASE_URL = PreferencesManager.getInstance(mContext).get("MY_BASE_URL", "");
        if (!"".equals(MY_BASE_URL)) {
            autoCompleteTextView.setText(MY_BASE_URL);
        }
        this.okrb = v.findViewById(R.id.radioButton);
        this.cancelrb = v.findViewById(R.id.radioButton2);
        builder.setView(v).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An empty entry or one not ending in "/" only shows a toast; AlertDialog's
                // buttons close the dialog after this callback anyway, so a rejected entry needs
                // another long press.
                if (autoCompleteTextView.getText().toString().equals("")) {
                    ToastUtils.showToastDefault(mContext, "请输入你自定义的地址");
                } else if (!autoCompleteTextView.getText().toString().endsWith("/")) {
                    ToastUtils.showToastDefault(mContext, "请以\"/结尾\"");
                } else {
                    PreferencesManager.getInstance(mContext).put("MY_BASE_URL", autoCompleteTextView.getText().toString());
                    if (okrb.isChecked()) {
                        PreferencesManager.getInstance(mContext).put("isUseBaseUrl", "1");
                    }
                    if (cancelrb.isChecked()) {
                        PreferencesManager.getInstance(mContext).put("isUseBaseUrl", "0");
                    }
                    ToastUtils.showToastDefault(mContext, "请重新启动App！");
                    dialog.dismiss();
                }
            }
        }).show();


    }
}
