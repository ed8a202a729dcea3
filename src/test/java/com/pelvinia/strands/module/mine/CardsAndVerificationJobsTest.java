/*
 * Robolectric tests that drive the bank-card and verification screens from start to finish. Each
 * test either logs in the demo user or registers a new one through the app's own API, sets up
 * server state by calling that API directly, then starts activities, clicks views and checks
 * visible text, toasts and the stored user. A screen started for a result is built by hand from
 * the intent its caller recorded, and its result is passed back with receiveResult, because
 * Robolectric does not run that round trip itself. Small helpers read text, click and then flush
 * the main looper, and wait for a list to reach a given size before reading its rows.
 */
package com.pelvinia.strands.module.mine;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelvinia.strands.AppRule;
import com.pelvinia.strands.R;
import com.pelvinia.strands.api.BankApi;
import com.pelvinia.strands.entity.UserEntity;
import com.pelvinia.strands.httprequest.RetrofitUtil;
import com.pelvinia.strands.module.mine.activity.*;
import com.pelvinia.strands.module.mine.fragment.MechanismVerifiedFragment;
import com.pelvinia.strands.module.mine.fragment.PersonalVerifiedFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static com.pelvinia.strands.AppRule.click;
import static com.pelvinia.strands.AppRule.waitFor;
import static com.pelvinia.strands.AppRule.waitForToast;
import static com.pelvinia.strands.module.mine.AccountJobsTest.pickPhoto;
import static com.pelvinia.strands.module.mine.AccountJobsTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J30 bank cards, J31 add a bank card, J36 verification form, J37 verification status. */
@RunWith(RobolectricTestRunner.class)
public class CardsAndVerificationJobsTest {
    /**
     * Each test gets its own rule instance, and its backend, login and start helpers are what
     * every test below depends on.
     */
    @Rule
    public final AppRule app = new AppRule();

    /**
     * Casts the view to TextView, so an id that names another kind of view fails with
     * ClassCastException, and an id that is missing fails with NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * performClick runs the listener at once, but anything the listener posts to the main looper
     * only runs on idle(); without it, later assertions would see the screen as it was before the
     * click.
     */
    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for count + 1 rows because the list also shows an add footer that rows() counts, so
     * cards(x, 2) returns three strings and the footer is the last one.
     */
    private static List<String> cards(Activity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.rv_mine_bankcard);
        waitFor(count + " cards", () -> MineScreens.rows(list).size() == count + 1); // and the add footer
        return MineScreens.rows(list);
    }

    /**
     * blockingFirst makes the card exist on the server before any screen asks for the card list;
     * the null and 0 arguments are passed as they stand.
     */
    private void addCard(String number) {
        RetrofitUtil.getInstance(RuntimeEnvironment.getApplication()).create(BankApi.class)
                .userBankcardUsingPOST(null, null, number, "张三", 0).blockingFirst();
    }

    @Test
    public void cardsAreListedChosenForAWithdrawalAndDeleted() throws Exception {
        app.loginDemo();
        // The demo user already has the card ending 0123, so after this the chooser lists two
        // cards.
        addCard("6217001234567890");
        WithdrawalActivity withdrawal = AppRule.start(WithdrawalActivity.class);
        View screen = withdrawal.getWindow().getDecorView();
        // The default card reaches the screen asynchronously, so the test polls instead of reading
        // it once.
        waitFor("the default card", () -> "尾号0123".equals(text(screen, R.id.tv_withdrawal_card_code)));

        click(withdrawal, R.id.ll_bankcard);
        // Robolectric records the started intent without launching anything, so the chooser is
        // built from that exact intent and knows it was opened to pick a card.
        ShadowActivity.IntentForResult asked = shadowOf(withdrawal).getNextStartedActivityForResult();
        BankcardActivity chooser = Robolectric.buildActivity(BankcardActivity.class, asked.intent).setup().get();
        List<String> rows = cards(chooser, 2);
        assertTrue(rows.get(0), rows.get(0).startsWith("中国工商银行 储蓄卡") && rows.get(0).contains("0123"));
        assertTrue(rows.get(1), rows.get(1).startsWith("中国建设银行 储蓄卡") && rows.get(1).contains("7890"));
        RecyclerView list = chooser.findViewById(R.id.rv_mine_bankcard);
        // Tapping the second row picks the card ending 7890, and picking finishes the chooser with
        // that card as its result.
        tap(list.getChildAt(1), R.id.card_bank_item);
        assertTrue(chooser.isFinishing());
        // Passing the chooser's result code and intent back to the withdrawal screen runs its
        // onActivityResult, which is what updates the card label.
        shadowOf(withdrawal).receiveResult(asked.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals("尾号7890", text(screen, R.id.tv_withdrawal_card_code));

        click(withdrawal, R.id.ll_bankcard);
        asked = shadowOf(withdrawal).getNextStartedActivityForResult();
        chooser = Robolectric.buildActivity(BankcardActivity.class, asked.intent).setup().get();
        cards(chooser, 2);
        // This round deletes the card ending 7890 instead of choosing it.
        tap(((RecyclerView) chooser.findViewById(R.id.rv_mine_bankcard)).getChildAt(1), R.id.tv_bankcard_item_delete);
        waitForToast("删除成功");
        assertTrue(cards(chooser, 1).get(0).contains("0123"));
        // Leaving with back still sets a result; with the chosen card gone, the withdrawal screen
        // is expected to fall back to the remaining card.
        chooser.onBackPressed();
        shadowOf(withdrawal).receiveResult(asked.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        waitFor("the default card again", () -> "尾号0123".equals(text(screen, R.id.tv_withdrawal_card_code)));
    }

    @Test
    public void addingACardNeedsVerificationAndRoomForIt() throws Exception {
        // A freshly registered user is unverified and has no card, so only the footer row shows.
        MineScreens.newUser(app, "13900000001");
        BankcardActivity unverified = AppRule.start(BankcardActivity.class);
        cards(unverified, 0);
        click(unverified, R.id.btn_mine_bankcard_add);
        // The add button refuses an unverified user with a dialog fragment tagged VerifiedDialog,
        // and its OK button leads to the verification form.
        Fragment dialog = unverified.getSupportFragmentManager().findFragmentByTag("VerifiedDialog");
        tap(dialog.getView(), R.id.tv_dialog_btn_ok);
        AppRule.next(unverified, VerifiedActivity.class);

        app.loginDemo();
        addCard("6217001234567890");
        addCard("6228481234567890");
        BankcardActivity full = AppRule.start(BankcardActivity.class);
        // One demo card plus the two added here makes three, and at that count the add button is
        // disabled.
        cards(full, 3);
        assertFalse(full.findViewById(R.id.btn_mine_bankcard_add).isEnabled());
    }

    @Test
    public void aVerifiedUserAddsACardByItsNumber() throws Exception {
        app.loginDemo();
        // The controller is kept so the list can be paused and stopped while the add screen is on
        // top and resumed afterwards, as on a device.
        ActivityController<BankcardActivity> list = Robolectric.buildActivity(BankcardActivity.class).setup();
        cards(list.get(), 1);
        click(list.get(), R.id.btn_mine_bankcard_add);
        AddBankcardActivity add = AppRule.next(list.get(), AddBankcardActivity.class);
        list.pause().stop();
        View form = add.getWindow().getDecorView();
        // The add form fills in the holder's name from the logged-in user.
        assertEquals("张三", text(form, R.id.et_mine_cardholder_name));

        // An empty card number is refused first, and only then is a number typed in.
        tap(form, R.id.btn_mine_add_bankcard_submit);
        waitForToast("请输入银行卡号");
        AppRule.type(add, R.id.et_mine_bank_card_number, "6217001234567890");
        tap(form, R.id.btn_mine_add_bankcard_submit);
        waitForToast("添加成功");
        assertTrue(add.isFinishing());

        // After it resumes, the list is expected to show the new card as the second row.
        list.restart().start().resume();
        assertTrue(cards(list.get(), 2).get(1).startsWith("中国建设银行"));
    }

    /**
     * Finds the first fragment of the given type, so a test fails with a clear message instead of
     * a NullPointerException when that form is not on screen.
     */
    private static <T extends Fragment> View form(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** Presses the form's button, which must refuse with this toast. */
    private static void refused(View form, String toast) {
        tap(form, R.id.btn_mine_verified_complete);
        waitForToast(toast);
    }

    /** Taps an upload frame, takes or picks a photo, and waits for the form to show it uploaded. */
    private static void upload(VerifiedActivity screen, View form, int frame, int choice, int status, int preview) throws Exception {
        tap(form, frame);
        pickPhoto(screen, choice);
        waitFor("uploaded", () -> "已上传".equals(text(form, status)));
        assertEquals(View.VISIBLE, form.findViewById(preview).getVisibility());
    }

    /**
     * Storage permission is granted first so the photo upload steps do not stop at a permission
     * request. Each test passes its own mobile number so that every registration is new.
     */
    private VerifiedActivity openForm(String mobile) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MineScreens.newUser(app, mobile);
        AccountManagementActivity account = AppRule.start(AccountManagementActivity.class);
        assertEquals("未认证", text(account.getWindow().getDecorView(), R.id.tv_mine_verified));
        click(account, R.id.fl_mine_verified);
        return AppRule.next(account, VerifiedActivity.class);
    }

    @Test
    public void personalVerificationChecksItsFormUploadsBothSidesAndSubmits() throws Exception {
        VerifiedActivity screen = openForm("13900000002");
        // The personal form is the one shown when the screen opens, with no tab selected.
        View form = form(screen, PersonalVerifiedFragment.class);
        assertEquals("未上传", text(form, R.id.tv_mine_id_card_positive_uploaded));
        // Each refused call checks one rule, in the order the form applies them: front photo, back
        // photo, holder name, card number; each step supplies only what the previous refusal asked
        // for.
        refused(form, "请上传身份证正面照片");
        // The front is taken with the camera and the back is picked from the album, so both photo
        // sources are covered.
        upload(screen, form, R.id.fl_mine_id_card_positive, R.id.tv_takePhoto,
                R.id.tv_mine_id_card_positive_uploaded, R.id.fl_mine_id_card_positive_img);
        refused(form, "请上传身份证反面照片");
        upload(screen, form, R.id.fl_mine_id_card_instead, R.id.tv_album,
                R.id.tv_mine_id_card_instead_uploaded, R.id.fl_mine_id_card_instead_img);
        refused(form, "请输入持卡人姓名");
        ((TextView) form.findViewById(R.id.et_mine_cardholder_name)).setText("李四");
        refused(form, "请输入储蓄卡卡号");
        ((TextView) form.findViewById(R.id.et_mine_bank_card_number)).setText("6217009876543210");
        tap(form, R.id.btn_mine_verified_complete);

        // Submitting closes the form asynchronously, so the test polls isFinishing before reading
        // the stored user.
        waitFor("the form closed", screen::isFinishing);
        UserEntity user = stored();
        // After submission the stored user has identification 1; the holder name and card number
        // end up in remarks1 and remarks2, and both photos are saved under the app's files
        // directory.
        assertEquals(1, user.getIdentification());
        assertEquals("李四", user.getRemarks1());
        assertEquals("6217009876543210", user.getRemarks2());
        assertTrue(user.getIdcardimg1().contains("/app/files/") && user.getIdcardimg2().contains("/app/files/"));
    }

    @Test
    public void organisationVerificationChecksItsFormUploadsThreeLicencesAndSubmits() throws Exception {
        VerifiedActivity screen = openForm("13900000003");
        ((TabLayout) screen.findViewById(R.id.tab_mine_verified)).getTabAt(1).select();
        View form = form(screen, MechanismVerifiedFragment.class);
        // The four arrays run in parallel, indexed by the loop counter, so entry i of each
        // describes the same licence.
        int[] frames = {R.id.fl_mine_organization_license, R.id.fl_mine_business_license, R.id.fl_mine_taxation_license};
        int[] statuses = {R.id.tv_mine_organization_license_uploaded, R.id.tv_mine_business_license_uploaded,
                R.id.tv_mine_taxation_license_uploaded};
        int[] previews = {R.id.fl_mine_organization_license_img, R.id.fl_mine_business_license_img,
                R.id.fl_mine_taxation_license_img};
        String[] missing = {"请上传组织机构代码证照片", "请上传营业执照照片", "请上传税务登记证照片"};
        for (int i = 0; i < frames.length; i++) {
            refused(form, missing[i]);
            // The second licence comes from the album and the others from the camera, so both
            // sources are covered here as well.
            upload(screen, form, frames[i], i == 1 ? R.id.tv_album : R.id.tv_takePhoto, statuses[i], previews[i]);
        }
        refused(form, "请输入持卡人姓名");
        ((TextView) form.findViewById(R.id.et_mine_cardholder_name)).setText("某某有限公司");
        refused(form, "请输入储蓄卡卡号");
        ((TextView) form.findViewById(R.id.et_mine_bank_card_number)).setText("6222021111222233");
        tap(form, R.id.btn_mine_verified_complete);

        waitFor("the form closed", screen::isFinishing);
        UserEntity user = stored();
        assertEquals(1, user.getIdentification());
        assertTrue(user.getTaxationimg().contains("/app/files/"));
        VerifiedStatusActivity status = AppRule.start(VerifiedStatusActivity.class);
        View page = status.getWindow().getDecorView();
        // Right after submission the status page shows an organisation review in progress and
        // lists the three licences by name.
        assertEquals("机构认证中...", text(page, R.id.tv_verified_status_has_icon));
        assertEquals("[组织机构代码证, 营业执照, 税务登记证]",
                MineScreens.rows(status.findViewById(R.id.rv_verified_status)).toString());
    }

    @Test
    public void verificationStatusShowsTheStateAndAFailureOffersAReupload() throws Exception {
        // The demo user is already verified, so the status page opens in its success state.
        app.loginDemo();
        VerifiedStatusActivity verified = AppRule.start(VerifiedStatusActivity.class);
        View page = verified.getWindow().getDecorView();
        assertEquals("个人已认证", text(page, R.id.tv_verified_status_has_icon));
        assertEquals("张三", text(page, R.id.tv_mine_cardholder_name));
        assertEquals("6222021234567890123", text(page, R.id.tv_mine_bank_card_number));
        assertEquals("[身份证正面, 身份证反面]", MineScreens.rows(verified.findViewById(R.id.rv_verified_status)).toString());
        // The re-upload button and the failure reason stay hidden while verification has
        // succeeded.
        assertEquals(View.GONE, page.findViewById(R.id.btn_re_upload).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_reason_of_failure).getVisibility());

        // The backend marks the demo user's review as failed and gives it a reason.
        app.backend.review(AppRule.DEMO_MOBILE, false, "身份证照片不清晰");
        AccountManagementActivity account = AppRule.start(AccountManagementActivity.class);
        // The account screen loads the verification state asynchronously, so the test polls for
        // the failed label.
        waitFor("the review result", () -> "认证失败".equals(text(account.getWindow().getDecorView(), R.id.tv_mine_verified)));
        click(account, R.id.fl_mine_verified);
        VerifiedStatusActivity failed = AppRule.next(account, VerifiedStatusActivity.class);
        page = failed.getWindow().getDecorView();
        assertEquals("个人认证失败", text(page, R.id.tv_verified_status_has_icon));
        assertEquals("身份证照片不清晰", text(page, R.id.tv_reason_of_failure));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_reason_of_failure).getVisibility());
        tap(page, R.id.btn_re_upload);
        AppRule.next(failed, VerifiedActivity.class);
        // Opening the form from the failed status page also finishes that page.
        assertTrue(failed.isFinishing());
    }
}
