/*
 * Calls the app's Retrofit APIs against the test backend to check how replies are handled. The
 * tests look at four things: a successful reply is unwrapped to its payload, and a refusal becomes
 * an ApiException with the server's code and message. The stored user's token goes with each
 * request, and a stale or missing token is refused with ERROR_USER_AUTHORIZED. The login is
 * visible in the backend log without the password, and two uploads at once each reach only their
 * own listener.
 */
package com.pelvinia.strands.httprequest;

import com.pelvinia.common.utils.DesUtil;
import com.pelvinia.strands.AppRule;
import com.pelvinia.strands.api.ConfigApi;
import com.pelvinia.strands.api.UserApi;
import com.pelvinia.strands.entity.UserEntity;
import com.pelvinia.strands.utils.UploadUtils;

import cz.msebera.android.httpclient.Header;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** How replies are unwrapped or refused, and the token that requests carry. */
@RunWith(RobolectricTestRunner.class)
public class ReplyEnvelopeTest {
    @Rule
    public final AppRule app = new AppRule();

    /**
     * Asks RetrofitUtil for the instance on each call, so every request goes out with whatever
     * user is stored at that moment.
     */
    private UserApi userApi() {
        return RetrofitUtil.getInstance(RuntimeEnvironment.getApplication()).create(UserApi.class);
    }

    @Test
    public void successUnwrapsThePayloadAndFailureCarriesTheServersCodeAndMessage() throws Exception {
        // The password is DES-encrypted with the same key name the app uses, and blockingFirst
        // waits for the unwrapped reply.
        UserEntity user = userApi().login(AppRule.DEMO_MOBILE, DesUtil.encrypt(AppRule.DEMO_PASSWORD, "DES_KEY_PASSWORD"))
                .blockingFirst();
        assertEquals(AppRule.DEMO_MOBILE, user.getMobile());
        assertNotNull(user.getToken());

        try {
            userApi().login(AppRule.DEMO_MOBILE, DesUtil.encrypt("wrong", "DES_KEY_PASSWORD")).blockingFirst();
            fail("a wrong password is refused");
        } catch (ApiException e) {
            // The refusal keeps the server's code, which is not "200", and a non-empty message.
            assertFalse("200".equals(e.getErrorCode()));
            assertFalse(e.getMessage().isEmpty());
        }
    }

    @Test
    public void theStoredUsersTokenIsSentAndAStaleOneGetsCode101() throws Exception {
        // app.login stores the user, so this request carries the token and comes back with the
        // same user id.
        UserEntity first = app.login(AppRule.DEMO_MOBILE, AppRule.DEMO_PASSWORD);
        assertEquals(first.getUserid(), userApi().findUserByIdUsingPOST(first.getUserid()).blockingFirst().getUserid());

        app.login(AppRule.DEMO_MOBILE, AppRule.DEMO_PASSWORD); // a new login makes the first token stale
        // The second login leaves the first token stale; resetToken puts that stale token back
        // into the requests.
        RetrofitUtil.resetToken(first);
        try {
            userApi().findUserByIdUsingPOST(first.getUserid()).blockingFirst();
            fail("a stale token is refused");
        } catch (ApiException e) {
            assertEquals(ApiErrorCode.ERROR_USER_AUTHORIZED, e.getErrorCode());
        }
    }

    @Test
    public void thePasswordStaysOutOfTheAddressTheMessageCountIsAnsweredAndALogoutDropsTheToken() throws Exception {
        UserEntity user = app.login(AppRule.DEMO_MOBILE, AppRule.DEMO_PASSWORD);
        assertTrue(app.backend.log().stream().anyMatch(l -> l.contains("user/login")));
        // No backend log line mentions "password"; the log is the assertion's message so a failure
        // shows what was logged.
        assertFalse(app.backend.log().toString(), app.backend.log().stream().anyMatch(l -> l.contains("password")));
        assertNotNull(RetrofitUtil.getInstance(RuntimeEnvironment.getApplication()).create(ConfigApi.class)
                .messageCount().blockingFirst());

        // Storing null is how the test logs out: afterwards no token goes out, so the backend
        // refuses the request.
        RetrofitUtil.editUserInfo(RuntimeEnvironment.getApplication(), null); // logging out
        try {
            userApi().findUserByIdUsingPOST(user.getUserid()).blockingFirst();
            fail("no token is sent once the user is gone");
        } catch (ApiException e) {
            assertEquals(ApiErrorCode.ERROR_USER_AUTHORIZED, e.getErrorCode());
        }
    }

    @Test
    public void twoUploadsAtOnceEachAnswerTheirOwnCaller() throws Exception {
        app.loginDemo();
        File file = File.createTempFile("upload", ".png");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        // One slot per caller; each listener adds only to its own slot, on success or on failure.
        int[] answers = new int[2];
        for (int i = 0; i < 2; i++) {
            final int n = i;
            UploadUtils.uploadFile(RuntimeEnvironment.getApplication(), "fileUpload", file.getPath(), "test",
                    new UploadUtils.OnFileUploadListener() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            answers[n]++;
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            answers[n]++;
                        }

                        @Override
                        public void onProgress(long bytesWritten, long totalSize) {
                        }
                    });
        }
        // Uploads answer on other threads, so the test waits until two answers in all have come.
        AppRule.waitFor("both answers", () -> answers[0] + answers[1] == 2);
        // With two answers in all and one in slot 0, slot 1 also has exactly one: neither caller
        // got the other's answer.
        assertEquals(1, answers[0]);
    }
}
