/*
 * Compares a server-reported version code with the installed one and offers an upgrade.
 * checkVersion fetches a VersionVo on the io scheduler and observes it on the main thread;
 * showVersionDialog compares codes, and showDialogUpdate builds an AlertDialog whose confirm
 * button hands the URL to DownloadApk. loadNewVersionProgress instead streams the APK itself
 * behind a ProgressDialog. The total length and target file live in fields that are written while
 * the stream is saved and read by the observer callbacks. installApk then checks package name and
 * signatures before starting the installer.
 */
package com.pelvinia.strands.utils;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import com.pelvinia.common.utils.FileUtils;
import com.pelvinia.common.utils.ToastUtils;
import com.pelvinia.strands.GuqibaoApplication;
import com.pelvinia.strands.R;
import com.pelvinia.strands.api.CommonApi;
import com.pelvinia.strands.api.ConfigApi;
import com.pelvinia.strands.entity.VersionVo;
import com.pelvinia.strands.httprequest.BaseObserver;
import com.pelvinia.strands.httprequest.RetrofitUtil;
import com.pelvinia.strands.utils.version.DownLoadUtils;
import com.pelvinia.strands.utils.version.DownloadApk;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import okhttp3.ResponseBody;

/**
 *
 * 自动更新帮助类
 * 若服务器返回的版本号比当前版本号高，则提示并下载
 *
 */
public class VersionUtils {


    /**
     * Used to build the AlertDialog and ProgressDialog and for resources and package queries, so
     * it needs to be a context that can host dialogs.
     */
    private final Context mContext;
    /**
     * Written on the io thread inside the download emitter and read on the main thread in onNext,
     * onError and onComplete; these fields describe only the most recent download.
     */
    private long mContentLength;
    private File mFile;

    public VersionUtils(Context context) {
        mContext = context;
    }

    /**
     * 自动检测
     */
    public void checkVersion() {
        // The automatic path passes false, so nothing is shown when the app is already current.
        checkVersion(false);
    }

    /**
     * 检测最新版
     *
     * @param onClick 是否为手动触发的检测
     */
    public void checkVersion(final boolean onClick) {
        // Retrofit is built from the application context, while the observer and later dialogs use
        // mContext.
        RetrofitUtil
                .getInstance(GuqibaoApplication.getAppContext())
                .create(ConfigApi.class)
                .versionInfoEntitiy()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VersionVo>(mContext) {
                    @Override
                    public void onNext(VersionVo versionVo) {
                        showVersionDialog(versionVo, onClick);

                    }
                });
    }


    /**
     * 显示更新提示Dialog
     *
     * @param onclick
     */
    private void showVersionDialog(VersionVo versionVo, boolean onclick) {
        // Only a strictly greater server versionCode counts as newer: with server 12 and installed
        // 12, a manual check shows the "already latest" toast and an automatic one does nothing.
        int setverVersioncode = versionVo.getVersioncode();
        PackageManager pm = mContext.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
            int versionCode = pi.versionCode;
            if (onclick) {
                if (setverVersioncode > versionCode) {
                    showDialogUpdate(versionVo);
                } else {
                    Toaster.show("当前已是最新版本！");
                }
            } else {
                if (setverVersioncode > versionCode) {
                    showDialogUpdate(versionVo);
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            // Looking up this app's own package is not expected to fail; if it does, no dialog or
            // toast appears.
            e.printStackTrace();
        }
    }

    /**
     * 提示更新
     */
    private void showDialogUpdate(final VersionVo versionVo) {
        String info = versionVo.getUpdatecontent();
        // 0 makes the dialog cancelable with a cancel button; 1 makes it non-cancelable with only
        // the confirm button; any other value shows no dialog, only a busy toast.
        int isforceupdate = versionVo.getIsforceupdate();
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle("版本升级")
                .setMessage(info)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadNewVersion(versionVo.getDownloadurl());
                    }
                });
        if (isforceupdate == 0) {//0代表非强制更新
            builder
                    .setCancelable(true)
                    .setNegativeButton("取消", null)
                    .show();
        } else if (isforceupdate == 1) {
            builder
                    .setCancelable(false)
                    .show();
        } else {
            Toaster.show("服务器忙，请稍后访问");
        }

    }

    /**
     * 下载最新版本
     */
    private void downloadNewVersion(String downloadurl) {
        // The DownloadApk receiver is registered and any earlier file removed before the download
        // is queued.
        DownloadApk.registerBroadcast(mContext);
        DownloadApk.removeFile(mContext);
        // When canDownload is false, no download starts: the user is sent to the download manager
        // settings and must trigger the update again.
        if (DownLoadUtils.getInstance(mContext).canDownload()) {
            ToastUtils.showToastDefault(mContext, "软件正在后台下载");
            // Both the download title and description are built from the app_name string.
            DownloadApk.downloadApk(mContext, downloadurl, mContext.getResources().getString(R.string.app_name) + "更新", mContext.getResources().getString(R.string.app_name));
        } else {
            ToastUtils.showToastDefault(mContext, "请启用下载管理程序");
            DownLoadUtils.getInstance(mContext).skipToDownloadManager();
        }
    }

    /**
     * 显示进度条下载
     */
    private void loadNewVersionProgress(String downloadurl) {
        // Created here but shown only in onSubscribe, once the subscription exists.
        final ProgressDialog pd = new ProgressDialog(mContext);
        RetrofitUtil.getInstance(GuqibaoApplication.getAppContext())
                .create(CommonApi.class)
                .download(downloadurl)
                .flatMap(new Function<ResponseBody, ObservableSource<Long>>() {
                    @Override
                    public ObservableSource<Long> apply(@NonNull final ResponseBody responseBody) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<Long>() {
                            @Override
                            public void subscribe(@NonNull ObservableEmitter<Long> e) throws Exception {
                                //文件总长
                                mContentLength = responseBody.contentLength();
                                //保存到的文件
                                mFile = new File(FileUtils.getSDPath("/strands"), System.currentTimeMillis() + "strands.apk");
                                //文件流
                                InputStream inputStream = responseBody.byteStream();
                                OutputStream outputStream = new FileOutputStream(mFile);
                                // 4096-byte buffer; each read emits the running total, so a
                                // 10000-byte body emits 4096, 8192, then 10000.
                                byte[] bytes = new byte[1024 * 4];
                                int len;
                                long sum = 0;//下载总数
                                try {
                                    while (((len = inputStream.read(bytes)) != -1)) {
                                        outputStream.write(bytes, 0, len);
                                        sum += len;
                                        e.onNext(sum);
                                        // Checked after every emit so the copy loop stops soon
                                        // after the subscriber disposes; the finally block closes
                                        // both streams either way.
                                        if (e.isDisposed()) {
                                            break;
                                        }
                                    }
                                    outputStream.flush();
                                } finally {
                                    inputStream.close();
                                    outputStream.close();
                                }
                                // On disposal this throws instead of completing, so onComplete,
                                // and with it the install, never runs for a partial file.
                                if (e.isDisposed()) {
                                    throw new IllegalStateException("disposed");
                                } else {
                                    e.onComplete();
                                }
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Long>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        pd.setCancelable(false);
                        // A null number format hides the byte count, leaving only the percentage.
                        pd.setProgressNumberFormat(null);
                        pd.setMessage("正在下载更新");
                        pd.show();
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // The product is computed in long before narrowing: 5000000 of 20000000
                        // bytes gives 500000000 / 20000000 = 25.
                        int percent = (int) (aLong * 100 / mContentLength);
                        pd.setProgress(percent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        pd.dismiss();
                        Toaster.showOnce("下载失败");
                        // Deletes whatever part of the file was written before the failure.
                        if (mFile != null && mFile.exists()) {
                            mFile.delete();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        pd.dismiss();
                        // mFile is the field set while the stream was saved, read here after every
                        // byte is written.
                        installApk(mFile);
                    }
                });
    }


    /**
     * 安装
     *
     * @param file 要安装的APK
     */
    private void installApk(File file) {
        // A null file and a failed check end the same way: a "download failed" toast and deletion
        // of the file.
        if (file == null || !isSignedLikeThisApp(file)) {
            Toaster.showOnce("下载失败");
            if (file != null && file.exists()) {
                file.delete();
            }
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The content URI comes from the MediaStore lookup below; ACTION_VIEW with the APK MIME
        // type asks the system to open it as a package.
        Uri uri = getImageContentUri(file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        mContext.startActivity(intent);

    }

    /**
     * 校验APK的包名与签名是否与当前应用一致
     *
     * @param file 要校验的APK
     * @return 是否一致
     */
    private boolean isSignedLikeThisApp(File file) {
        PackageManager pm = mContext.getPackageManager();
        // Returns false at once if the archive cannot be parsed, carries no signatures, or names
        // another package, before the installed package is even read.
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !mContext.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the two signature arrays element by element in order, so a
            // different count or order gives false.
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 查询引用该文件的content URI，查不到时插入一条记录
     *
     * @param imageFile
     * @return
     */
    private Uri getImageContentUri(File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        // Looks up an images-table row whose DATA column equals the file's absolute path.
        Cursor cursor = mContext.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        Uri uri = null;
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            uri = Uri.withAppendedPath(baseUri, "" + id);
        } else {
            // A row is inserted only for an existing file; otherwise the method returns null, and
            // the cursor is closed on either path.
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                uri = mContext.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return uri;
    }
}
