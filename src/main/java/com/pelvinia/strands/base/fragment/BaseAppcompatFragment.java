/*
 * Base fragment that implements the framework, permission and utility interfaces and adds helpers
 * for navigation and network requests. onCreate captures the host activity and builds the Retrofit
 * client. View binding, EventBus registration and RxPermissions setup are left for the subclass to
 * call, and onDestroyView and onDestroy undo the binding, the registration and the client
 * reference. requestPermission maps a numeric type to Android permissions and reports through the
 * caller's action, the failure hook and a settings dialog; location requests also pass through the
 * overridable location-service checks. sendRequest runs an observable on the IO scheduler,
 * delivers results on the main thread and calls onAfter when it ends.
 */
package com.pelvinia.strands.base.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelvinia.common.fragment.BaseFragment;
import com.pelvinia.strands.R;
import com.pelvinia.strands.base.api.IFrame;
import com.pelvinia.strands.base.api.IPermission;
import com.pelvinia.strands.base.api.IUtil;
import com.pelvinia.strands.dialog.PermissionDialog;
import com.pelvinia.strands.httprequest.BaseObserver;
import com.pelvinia.strands.httprequest.RetrofitUtil;
import com.pelvinia.strands.utils.QMUtil;
import com.pelvinia.strands.view.edittext.EmojiInputFilter;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 基础fragment
 */

public abstract class BaseAppcompatFragment extends BaseFragment implements IFrame, IPermission, IUtil, Handler.Callback {
    /**
     * Captured in onCreate; openActivity and initRxPermission use it, so they need onCreate to
     * have run.
     */
    protected Activity mActivity = null;
    protected RxPermissions mRxPermissions = null;
    /**
     * Created and shown only on the first showPermissionDialog call and never cleared here, so the
     * dialog appears at most once per fragment instance.
     */
    protected PermissionDialog mPermissionDialog = null;
    protected Unbinder mUnbinder = null;
    protected Retrofit mRetrofit = null;
    /**
     * Created at construction, so it is bound to that thread's Looper; its messages are routed to
     * handleMessage below.
     */
    protected Handler mHandler = new Handler(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        initRetrofit();
    }

    @Override
    public void initButterKnife() {
        // Binds against mView, so the view must already exist; the Unbinder is released in
        // onDestroyView.
        mUnbinder = ButterKnife.bind(this, mView);
    }

    @Override
    public void initEventBus() {
        // Paired with the isRegistered check in onDestroyView, which skips unregistering if this
        // was never called.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initRetrofit() {
        // Takes the application context from the host activity, so an activity must be attached.
        mRetrofit = RetrofitUtil.getInstance(getActivity().getApplicationContext());
    }

    @Override
    public void setStatusBar() {
    }

    @Override
    public void setEmojiInputFilter(EditText... editTexts) {
        for (EditText editText : editTexts) {
            // The emoji filter goes after the filters already on the field, for example a
            // max-length filter.
            InputFilter[] filters = Arrays.copyOf(editText.getFilters(), editText.getFilters().length + 1);
            // Example: a field with one length filter gets a two-slot array, and the emoji filter
            // fills slot 1.
            filters[filters.length - 1] = new EmojiInputFilter(mContext);
            editText.setFilters(filters);
        }
    }

    @Override
    public void initRxPermission() {
        // Must run before requestPermission, which does nothing while mRxPermissions is null.
        mRxPermissions = new RxPermissions(mActivity);
    }

    @Override
    public void requestPermission(int permissionType, final Action1<Permission> action1) {
        if (mRxPermissions != null) {
            // Only one list gets set: type 4 fills permissionLocation, types 1, 2, 3, 5 and 6 fill
            // permissions, and an unknown type leaves all three null.
            String[] permissions = null;
            String[] permissionLocation = null;
            String permissionName = null;
            switch (permissionType) {
                case 1://拍照
                    permissions = new String[]{Manifest.permission.CAMERA};
                    permissionName = getResources().getString(R.string.permission_camera);
                    break;
                case 2://相册
                    permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    permissionName = getResources().getString(R.string.permission_storage);
                    break;
                case 3://电话
                    permissions = new String[]{Manifest.permission.CALL_PHONE};
                    permissionName = getResources().getString(R.string.permission_phone);
                    break;
                case 4://定位
                    permissionLocation = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
                    permissionName = getResources().getString(R.string.permission_location);
                    break;
                case 5://拍照、相册
                    permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    permissionName = getResources().getString(R.string.permission_camera_storage);
                    break;
                case 6://所有
                    permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE};
                    // Type 6 has an empty name, and that empty name is what showPermissionDialog
                    // receives for it.
                    permissionName = "";
                    break;
                default:
                    break;
            }

            // Branch for non-location permissions. It needs a permission list, no location list
            // and a name. requestEach emits once per permission, so for type 5 action1 or the
            // failure hook can run twice, once for the camera and once for storage.
            if (!(checkObject(permissions)) && checkObject(permissionLocation) && permissionName != null) {
                final String finalPermissionName = permissionName;
                mRxPermissions.requestEach(permissions).subscribe(new Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {
                        if (permission.granted) {//权限申请通过
                            if (action1 != null) {
                                action1.call(permission);
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {//拒绝了权限申请
                            // Denied without "don't ask again": only the failure hook runs, and
                            // the system prompt can still be shown on a later request.
                            onPermissionOrLocationServiceFailed();
                        } else {//勾选了不再询问
                            // Permanently denied: the system prompt will no longer appear, so the
                            // settings dialog follows the failure hook.
                            onPermissionOrLocationServiceFailed();
                            showPermissionDialog(finalPermissionName);
                        }
                    }
                });
            }

            // Branch for location, reached only for type 4, where a name is always set.
            if (!checkObject(permissionLocation) && !checkObject(permissionName)) {
                final String finalPermissionName = permissionName;
                // all() folds the two location results into one Boolean that is true only if both
                // were granted; along the way, each permanently denied one opens the settings
                // dialog.
                mRxPermissions.requestEach(permissionLocation).all(new Func1<Permission, Boolean>() {
                    @Override
                    public Boolean call(Permission permission) {
                        if (!permission.granted && !permission.shouldShowRequestPermissionRationale) {
                            showPermissionDialog(finalPermissionName);
                        }
                        return permission.granted;
                    }
                }).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            // With this class's defaults (checkLocationService false,
                            // isShowLocationServiceDialog true), a granted request calls neither
                            // action1 nor the failure hook; only a subclass that overrides
                            // checkLocationService lets it reach action1.
                            if (checkLocationService()) {
                                if (action1 != null) {
                                    // A granted Permission with an empty name represents the whole
                                    // location pair.
                                    action1.call(new Permission("",true));
                                }
                            } else if (!isShowLocationServiceDialog()) {
                                onPermissionOrLocationServiceFailed();
                            }
                        } else {
                            onPermissionOrLocationServiceFailed();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void showPermissionDialog(String permissionName) {
        try {
            // The null check makes later calls no-ops, so the first name passed is the one that is
            // shown; exceptions from showing are printed and swallowed.
            if (mPermissionDialog == null) {
                mPermissionDialog = PermissionDialog.newInstance(PermissionDialog.class, permissionName);
                mPermissionDialog.show(getActivity().getSupportFragmentManager(), "");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean checkLocationService() {
        // By default the location service is treated as off; location features override this.
        return false;
    }


    @Override
    public boolean isShowLocationServiceDialog() {
        // Returning true by default means the failure hook is not called when the service is off,
        // which leaves that case to the subclass.
        return true;
    }

    @Override
    public void requestLocationPermission() {

    }

    @Override
    public void startLocation() {

    }

    @Override
    public void onPermissionOrLocationServiceFailed() {

    }

    @Override
    public boolean checkObject(Object object) {
        // True means empty, as IUtil defines it; requestPermission relies on this to tell which
        // permission list was set.
        return QMUtil.isEmpty(object);
    }

    @Override
    public String checkStr(String value) {
        return QMUtil.checkStr(value);
    }

    @Override
    public int str2Int(String s) {
        return QMUtil.strToInt(s);
    }

    @Override
    public long str2Long(String s) {
        return QMUtil.strToLong(s);
    }

    @Override
    public float str2Float(String s) {
        return QMUtil.strToFloat(s);
    }

    @Override
    public double str2Double(String s) {
        return QMUtil.strToDouble(s);
    }

    /**
     * Examples: 5 gives "5" and 2.5f gives "2.5", while "abc", a Short or null give an empty
     * string, since null is an instance of none of the four types.
     */
    @Override
    public String object2Str(Object o) {
        // 只转换数值类型，其他返回空串
        return !(o instanceof Integer) && !(o instanceof Long) && !(o instanceof Float)
                && !(o instanceof Double) ? "" : String.valueOf(o);
    }

    /**
     * 封装跳转 Activity
     *
     * @param target 目标类
     * @param bundle 传递参数
     */
    public void openActivity(@NonNull Class<?> target, @NonNull Bundle bundle) {
        // Starts from mActivity, so it needs onCreate to have run; the bundle's extras are copied
        // into the intent.
        Intent intent = new Intent(mActivity, target);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    /**
     * 网络请求拓展方法 不带请求工具 Loading
     *
     * @param observable   retrofit请求实例对象
     * @param baseObserver BaseObserver
     * @param <T>          泛型T
     */
    public <T> void sendRequest(@NonNull Observable observable, @NonNull final BaseObserver<T> baseObserver) {
        // The wrapper runs BaseObserver's own onSubscribe, onError and onComplete first, then
        // forwards each event to the caller's observer; onNext is forwarded directly.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<T>(mActivity) {
                    @Override
                    public void onSubscribe(Disposable d) {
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
                        // Runs after the caller's onError, so the caller sees the error before
                        // onAfter.
                        onAfter();
                    }

                    @Override
                    public void onNext(T t) {
                        if (baseObserver != null) {
                            baseObserver.onNext(t);
                        }
                    }
                    @Override
                    public void onComplete() {
                        // onAfter runs once the request ends, after onComplete or onError.
                        super.onComplete();
                        if (baseObserver != null) {
                            baseObserver.onComplete();
                        }
                        onAfter();
                    }
                });
    }

    /**
     * 网络请求结束调用方法
     */
    protected void onAfter() {

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false lets the Handler fall back to its own handleMessage; subclasses override
        // this to process mHandler messages.
        return false;
    }

    @Override
    public void onDestroyView() {
        // Unbinding before the view is torn down clears the bound view fields.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // initRetrofit runs only in onCreate, so mRetrofit is released here and not with the view,
        // which can be recreated from the back stack.
        if (mRetrofit != null) {
            mRetrofit = null;
        }
        super.onDestroy();
    }

}
