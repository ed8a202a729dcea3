/*
 * Robolectric tests cover the mine tab and the account screens: the refreshed user and the screens
 * the tab opens, the profile with avatar upload, nickname editing, account management with
 * cancellation and logout, and changing the password. After each action the user stored on the
 * device, read through stored, is compared with the views and with what the backend returns. The
 * static helpers text, stored and pickPhoto hide the casts, the storage lookup and the photo
 * picker round trip. Backend failures are forced with refuse, and its log shows which requests
 * were made.
 */
package com.pelvinia.strands.module.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvinia.strands.AppRule;
import com.pelvinia.strands.R;
import com.pelvinia.strands.api.UserApi;
import com.pelvinia.strands.entity.UserEntity;
import com.pelvinia.strands.httprequest.ApiException;
import com.pelvinia.strands.httprequest.RetrofitUtil;
import com.pelvinia.strands.main.activity.MainActivity;
import com.pelvinia.strands.module.login.activity.LoginActivity;
import com.pelvinia.strands.module.mine.activity.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static com.pelvinia.strands.AppRule.click;
import static com.pelvinia.strands.AppRule.type;
import static com.pelvinia.strands.AppRule.waitFor;
import static com.pelvinia.strands.AppRule.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** J22 mine tab, J24 profile and avatar, J25 nickname, J34 account, J35 change password. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    @Rule
    public final AppRule app = new AppRule();

    /**
     * A view under the id that is not a TextView raises ClassCastException.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The user stored by RetrofitUtil is returned, and it is null after logout.
     */
    static UserEntity stored() {
        return RetrofitUtil.getUserEntity(RuntimeEnvironment.getApplication());
    }

    /** Chooses camera or album in the photo dialog and answers the started picker with a small picture. */
    static void pickPhoto(FragmentActivity activity, int choice) throws Exception {
        // The choice id selects camera or album; clicking it starts the picker for a result, which
        // is read after the click.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PhotoChoiceDialog");
        dialog.getDialog().findViewById(choice).performClick();
        // A 40×30 RGB PNG is written to the cache directory under a name made unique by nanoTime.
        File photo = new File(activity.getCacheDir(), "photo" + System.nanoTime() + ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        // The picker is answered with RESULT_OK and the file's URI, as a gallery would answer it.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    @Test
    public void mineTabShowsTheRefreshedUserAndOpensItsScreens() throws Exception {
        UserEntity user = app.loginDemo();
        // The stored balance is set to a stale 5.00, so only a refresh from the backend can show
        // 1000000.00.
        user.setRemaindermoney("5.00"); // a stale stored copy
        RetrofitUtil.editUserInfo(RuntimeEnvironment.getApplication(), user);
        MainActivity main = AppRule.start(MainActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_mine);
        waitFor("the fresh balance", () -> "1000000.00".equals(text(main, R.id.tv_user_all_money)));
        assertEquals("演示用户", text(main, R.id.riv_mine_nickname));
        assertEquals("邀请码 GQ7PS", text(main, R.id.riv_mine_invite_code));
        assertNotNull("the default avatar", ((ImageView) main.findViewById(R.id.riv_mine_head_img)).getDrawable());
        assertEquals("1000000.00", stored().getRemaindermoney());

        // Draining the intents the start queued makes each later getNextStartedActivity return the
        // screen its own click opened.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start opened
        }
        int[] buttons = {R.id.iv_mine_message, R.id.riv_mine_head_img, R.id.ll_mine_yue, R.id.ll_mine_chongzhi,
                R.id.ll_mine_tikuan, R.id.rl_mine_order, R.id.rl_mine_account_setting, R.id.rl_mine_setting};
        Class<?>[] screens = {MessageActivity.class, MineInfoActivity.class, BalanceActivity.class, RechargeActivity.class,
                WithdrawalActivity.class, MyOrderActivity.class, AccountManagementActivity.class, SettingsActivity.class};
        // The two arrays run in parallel: the button at i must open the screen at i.
        for (int i = 0; i < buttons.length; i++) {
            click(main, buttons[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void profileShowsTheUserAndAPickedAvatarIsUploadedAndSaved() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.loginDemo();
        MineInfoActivity info = AppRule.start(MineInfoActivity.class);
        assertEquals("GQ7PS", text(info, R.id.tv_mine_invitation_code));
        assertEquals("800010000", text(info, R.id.tv_mine_trading_account));
        ImageView shown = info.findViewById(R.id.iv_mine_head_portrait);
        Drawable standard = shown.getDrawable();
        assertNotNull("the default avatar", standard);

        click(info, R.id.ll_mine_head_portrait);
        pickPhoto(info, R.id.tv_album);
        waitFor("the avatar saved", () -> stored().getHeadportraitimg() != null);
        String avatar = stored().getHeadportraitimg();
        // The avatar address lies under the backend's files path, its base URL with "api/"
        // replaced by "files/".
        assertTrue(avatar, avatar.startsWith(app.backend.baseUrl().replace("api/", "files/")));
        assertTrue(app.backend.log().stream().anyMatch(line -> line.contains("user/updateUserInfo?headportraitimg=")));
        // The shown drawable must be a new instance, not the default one kept earlier.
        waitFor("the avatar shown", () -> shown.getDrawable() != null && shown.getDrawable() != standard);
    }

    @Test
    public void nicknameOpensFromTheProfileMustNotBeEmptyAndIsSavedAndShown() throws Exception {
        app.loginDemo();
        // The controller is kept so the profile can be stopped and restarted by hand, as when the
        // edit screen covers it.
        ActivityController<MineInfoActivity> profile = Robolectric.buildActivity(MineInfoActivity.class).setup();
        MineInfoActivity info = profile.get();
        assertEquals("演示用户", text(info, R.id.tv_mine_nickname));
        click(info, R.id.ll_mine_nickname);
        EditNicknameActivity edit = AppRule.next(info, EditNicknameActivity.class);
        profile.pause().stop();
        assertEquals("演示用户", text(edit, R.id.et_mine_nickname));

        // A nickname of spaces is refused like an empty one, and the screen stays open.
        type(edit, R.id.et_mine_nickname, "  ");
        click(edit, R.id.tv_title_right);
        waitForToast("请输入昵称");
        assertTrue(!edit.isFinishing());

        type(edit, R.id.et_mine_nickname, "小明");
        click(edit, R.id.tv_title_right);
        waitFor("the screen closed", edit::isFinishing);
        assertEquals("小明", stored().getNickname());
        UserApi api = RetrofitUtil.getInstance(edit).create(UserApi.class);
        // Reading the user back from the backend proves that the name was saved there and not only
        // locally.
        assertEquals("小明", api.findUserByIdUsingPOST(stored().getUserid()).blockingFirst().getNickname());
        // Restarting the profile must show the new name without being created again.
        profile.restart().resume(); // back on the profile
        assertEquals("小明", text(info, R.id.tv_mine_nickname));
        profile.pause().stop().destroy();

        MainActivity main = AppRule.start(MainActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_mine);
        waitFor("the nickname on the mine tab", () -> "小明".equals(text(main, R.id.riv_mine_nickname)));
    }

    @Test
    public void accountScreenShowsTheAccountOpensItsScreensCancelsAndLogsOut() throws Exception {
        app.loginDemo();
        AccountManagementActivity account = AppRule.start(AccountManagementActivity.class);
        // The card count is loaded asynchronously, so it is waited for before the other fields are
        // read.
        waitFor("the card count", () -> "1张".equals(text(account, R.id.tv_mine_bank_card_count)));
        assertEquals("已认证", text(account, R.id.tv_mine_verified));
        assertEquals("138****0000", text(account, R.id.tv_mine_phone_number));

        int[] rows = {R.id.fl_mine_verified, R.id.fl_mine_bank_card, R.id.fl_mine_password};
        Class<?>[] screens = {VerifiedStatusActivity.class, BankcardActivity.class, ChangeLoginPasswordActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(account, rows[i]);
            assertEquals(screens[i].getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        }

        click(account, R.id.tv_title_right);
        Dialog cancel = ShadowDialog.getLatestDialog();
        cancel.findViewById(R.id.tv_dialog_confirm).performClick();
        waitForToast("提交成功");
        // The backend logs the cancellation with the user id, 10000 for the demo user.
        assertTrue(app.backend.log().stream().anyMatch(line -> line.contains("account cancellation requested by user 10000")));
        assertTrue(!cancel.isShowing());

        // Refusing findUserDetail makes each screen that refreshes the user fail, and both screens
        // must show the error toast.
        app.backend.refuse("user/findUserDetail", true); // a failed refresh of the user is reported
        AppRule.start(AccountManagementActivity.class);
        waitForToast("服务暂不可用");
        AppRule.start(BalanceActivity.class);
        waitForToast("服务暂不可用");

        // Logout clears the stored user at once, finishes the screen and opens login.
        click(account, R.id.btn_mine_logout);
        assertNull(stored());
        assertTrue(account.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changePasswordChecksItsFieldsAndTheNewPasswordLogsIn() throws Exception {
        app.loginDemo();
        ChangeLoginPasswordActivity change = AppRule.start(ChangeLoginPasswordActivity.class);
        int[] fields = {R.id.et_mine_original_login_password, R.id.et_mine_new_login_password,
                R.id.et_mine_new_login_password_again};
        String[] typed = {AppRule.DEMO_PASSWORD, "654321", "654320"};
        String[] refusals = {"请输入原密码", "请输入新密码", "请再次输入新密码", "两次输入的新密码不一致"};
        // Each press is refused with the next toast and then the next field is filled: original,
        // then 654321, then 654320; the fourth press finds the new passwords different and types
        // nothing.
        for (int i = 0; i < refusals.length; i++) {
            click(change, R.id.tv_title_right);
            waitForToast(refusals[i]);
            if (i < fields.length) {
                type(change, fields[i], typed[i]);
            }
        }
        type(change, R.id.et_mine_new_login_password_again, "654321");
        click(change, R.id.tv_title_right);
        waitForToast("修改成功");
        assertTrue(change.isFinishing());

        // The new password logs in, and the old one must raise ApiException.
        assertEquals(AppRule.DEMO_MOBILE, app.login(AppRule.DEMO_MOBILE, "654321").getMobile());
        try {
            app.login(AppRule.DEMO_MOBILE, AppRule.DEMO_PASSWORD);
            fail("the old password no longer logs in");
        } catch (ApiException expected) {
            // refused
        }
    }
}
