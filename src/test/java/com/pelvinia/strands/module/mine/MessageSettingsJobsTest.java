/*
 * Robolectric tests for the message list, settings, feedback, version page and update flow, run
 * against the rule's backend. Each test logs in the demo user, sets up server state (messages left
 * by cancellation requests, a published version, endpoints made to fail), then drives the screens
 * and checks both what they show and the requests recorded in the backend log. Small helpers read
 * the HTML an H5 page loaded and fetch a list row's view after forcing a layout.
 */
package com.pelvinia.strands.module.mine;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelvinia.strands.AppRule;
import com.pelvinia.strands.R;
import com.pelvinia.strands.api.ConfigApi;
import com.pelvinia.strands.api.UserApi;
import com.pelvinia.strands.base.H5Activity;
import com.pelvinia.strands.entity.MessageVo;
import com.pelvinia.strands.httprequest.RetrofitUtil;
import com.pelvinia.strands.module.mine.activity.FeedbackActivity;
import com.pelvinia.strands.module.mine.activity.MessageActivity;
import com.pelvinia.strands.module.mine.activity.SettingsActivity;
import com.pelvinia.strands.module.mine.activity.VersionActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.pelvinia.strands.AppRule.click;
import static com.pelvinia.strands.AppRule.next;
import static com.pelvinia.strands.AppRule.start;
import static com.pelvinia.strands.AppRule.type;
import static com.pelvinia.strands.AppRule.waitFor;
import static com.pelvinia.strands.AppRule.waitForToast;
import static com.pelvinia.strands.module.mine.MineScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J23 messages, J38 settings, J39 feedback, J40 version info, J41 update. */
@RunWith(RobolectricTestRunner.class)
public class MessageSettingsJobsTest {
    @Rule
    public final AppRule app = new AppRule();

    /**
     * Joining with newlines lets tests search the whole log with contains or with a (?s) regex.
     */
    private String log() {
        return String.join("\n", app.backend.log());
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the data most recently passed to loadDataWithBaseURL; if the page never loaded
     * anything, the shadow has no record and this call throws.
     */
    private static String page(H5Activity h5) {
        return shadowOf((WebView) h5.findViewById(R.id.wv_commen)).getLastLoadDataWithBaseURL().data;
    }

    /** The view of a row as the list now shows it. */
    private static View row(RecyclerView list, int position) {
        // Called only for its layout side effect: findViewHolderForAdapterPosition returns null
        // for a row that is not laid out, and the next line would then throw.
        rows(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A row counts as unread while its red point is visible.
     */
    private static boolean unread(RecyclerView list, int position) {
        return row(list, position).findViewById(R.id.iv_red_point).getVisibility() == View.VISIBLE;
    }

    @Test
    public void messagesArePagedAndCanBeOpenedMarkedReadAndDeleted() throws Exception {
        app.loginDemo();
        UserApi users = RetrofitUtil.getInstance(RuntimeEnvironment.getApplication()).create(UserApi.class);
        // 21 messages is one more than the page size of 20, so the screen has to request a second
        // page, which the log check below confirms.
        for (int i = 0; i < 21; i++) { // each cancellation request leaves a message
            users.userCancel().blockingFirst();
        }
        MessageActivity screen = start(MessageActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_message);
        // rows() leaves out the load-more row, so exactly 21 message rows means both pages
        // arrived.
        waitFor("both pages", () -> rows(list).size() == 21);
        assertTrue(log().contains("cfg/messagetList?pageCurrent=2&pageSize=20"));
        assertTrue(rows(list).get(0).startsWith("注销申请已提交"));
        assertTrue(unread(list, 0) && unread(list, 1));

        // Three different actions on three different rows: row 0 is marked read, row 1 is opened,
        // row 2 is deleted, leaving 20.
        row(list, 0).findViewById(R.id.tv_message_item_mark_read).performClick();
        waitFor("the first read", () -> !unread(list, 0));
        row(list, 1).findViewById(R.id.rl_message).performClick(); // opens it, and marks it read
        H5Activity h5 = next(screen, H5Activity.class);
        assertTrue(page(h5).contains("您的账户注销申请已提交"));
        waitFor("the second read", () -> !unread(list, 1));
        row(list, 2).findViewById(R.id.tv_message_item_delete).performClick();
        waitFor("the row deleted", () -> rows(list).size() == 20);

        ConfigApi config = RetrofitUtil.getInstance(RuntimeEnvironment.getApplication()).create(ConfigApi.class);
        // A single request for up to 30 messages fetches everything left on the server; 20 rows
        // with status 1 on the first two is what the mark and the open should leave there.
        waitFor("the server to record all three", () -> {
            List<MessageVo> kept = config.homeMessage(1, 30, 0, 0).blockingFirst();
            return kept.size() == 20 && kept.get(0).getStatus() == 1 && kept.get(1).getStatus() == 1;
        });
        // Reloading from the server must show the same state the screen reached locally.
        screen.onRefresh(); // pull to refresh
        waitFor("the list again",
                () -> rows(list).size() == 20 && !unread(list, 0) && !unread(list, 1) && unread(list, 2));

        app.backend.refuse("cfg/messageDetail", true); // the server fails: the row stays as the server has it
        app.backend.refuse("cfg/messageDelete", true);
        row(list, 2).findViewById(R.id.tv_message_item_mark_read).performClick();
        waitForToast("服务暂不可用");
        row(list, 2).findViewById(R.id.tv_message_item_delete).performClick();
        waitForToast("服务暂不可用");
        // After both refused calls, the row is still unread and the count is still 20, so the
        // screen did not update the row before the server answered.
        assertTrue(unread(list, 2));
        assertEquals(20, rows(list).size());
    }

    @Test
    public void settingsShowTheVersionAndOpenAboutUsFeedbackAndTheUpdateCheck() throws Exception {
        app.loginDemo();
        SettingsActivity settings = start(SettingsActivity.class);
        assertEquals("当前版本: 1.0.0", text(settings, R.id.tv_mine_version));

        click(settings, R.id.tv_mine_about_us);
        // The about page starts only after an asynchronous step, so the test waits for the
        // recorded intent before taking it.
        waitFor("about us", () -> shadowOf(settings).peekNextStartedActivity() != null);
        H5Activity about = next(settings, H5Activity.class);
        assertEquals("关于我们", text(about, R.id.tv_title_name));
        assertTrue(page(about).contains("关于股期宝"));

        click(settings, R.id.tv_mine_feedback);
        next(settings, FeedbackActivity.class);

        click(settings, R.id.fl_mine_version);
        // With no newer version published, the update check only shows a toast.
        waitForToast("当前已是最新版本！");
    }

    @Test
    public void feedbackIsCheckedAndSent() throws Exception {
        app.loginDemo();
        FeedbackActivity feedback = start(FeedbackActivity.class);
        click(feedback, R.id.btn_mine_feedback_submit);
        waitForToast("请填写反馈意见");

        type(feedback, R.id.et_mine_feedback, "行情刷新再快一点");
        click(feedback, R.id.btn_mine_feedback_submit);
        waitForToast("提交成功");
        assertTrue(feedback.isFinishing());
        // (?s) lets the dot match newlines in the multi-line log; the body must list its fields in
        // this order and carry the demo user's phone number.
        assertTrue(log().matches("(?s).*feedback: \\{\"feedbackcontent\":\"行情刷新再快一点\",\"feedbackfsource\":\"android\","
                + "\"tel\":\"13800000000\".*"));
    }

    @Test
    public void versionInfoOpensFromSettingsAndShowsTheInstalledVersion() throws Exception {
        app.loginDemo();
        SettingsActivity settings = start(SettingsActivity.class);
        click(settings, R.id.tv_mine_version_page);
        assertEquals("当前版本: 1.0.0", text(next(settings, VersionActivity.class), R.id.tv_mine_version_info));
    }

    /**
     * Clicks the version row and polls until the latest dialog is a showing AlertDialog, then
     * returns it.
     */
    private static AlertDialog checkForUpdate(SettingsActivity settings) {
        click(settings, R.id.fl_mine_version);
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aForcedUpdateIsDownloadedByTheDownloadManagerAndInstalled() throws Exception {
        app.loginDemo();
        // This test treats a last argument of 1 as a forced update; the next test uses 0 as
        // optional and 2 as a kind the app refuses.
        app.backend.publishVersion(2, "1.1.0", "修复若干问题", 1);
        SettingsActivity settings = start(SettingsActivity.class);
        AlertDialog dialog = checkForUpdate(settings);
        assertEquals("修复若干问题", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // A forced update cannot be dismissed: the dialog is not cancelable and its negative
        // button is hidden.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("软件正在后台下载");
        Application application = RuntimeEnvironment.getApplication();
        DownloadManager downloads = (DownloadManager) application.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor queued = downloads.query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        // The expected URI is the backend base URL with its "/api/" part replaced by the download
        // path, so a base ending in /api/ becomes one ending in /download/strands-1.1.0.apk.
        assertEquals(app.backend.baseUrl().replace("/api/", "/download/strands-1.1.0.apk"),
                queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));
        long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));

        // Robolectric's download manager never finishes on its own, so the test marks the request
        // successful and sends the completion broadcast itself; idle() then runs the receiver,
        // which starts the installer.
        shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL); // it finishes
        application.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent install = shadowOf(application).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void anOptionalUpdateCanBeCancelledAndAnUnknownKindIsRefused() throws Exception {
        app.loginDemo();
        app.backend.publishVersion(2, "1.1.0", "新增行情提醒", 0);
        SettingsActivity settings = start(SettingsActivity.class);
        Dialog dialog = checkForUpdate(settings);
        assertTrue(shadowOf(dialog).isCancelable());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        // Publishing version 3 with kind 2 makes the next check end in the server-busy toast
        // instead of a dialog.
        app.backend.publishVersion(3, "1.2.0", "?", 2);
        click(settings, R.id.fl_mine_version);
        waitForToast("服务器忙，请稍后访问");
    }
}
