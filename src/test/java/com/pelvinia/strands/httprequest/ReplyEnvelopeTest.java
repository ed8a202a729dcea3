package com.pelvinia.strands.httprequest;

import com.pelvinia.common.utils.DesUtil;
import com.pelvinia.strands.AppRule;
import com.pelvinia.strands.api.UserApi;
import com.pelvinia.strands.entity.UserEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

/** How replies are unwrapped or refused, and the token that requests carry. */
@RunWith(RobolectricTestRunner.class)
public class ReplyEnvelopeTest {
    @Rule
    public final AppRule app = new AppRule();

    private UserApi userApi() {
        return RetrofitUtil.getInstance(RuntimeEnvironment.getApplication()).create(UserApi.class);
    }

    @Test
    public void successUnwrapsThePayloadAndFailureCarriesTheServersCodeAndMessage() throws Exception {
        UserEntity user = userApi().login(AppRule.DEMO_MOBILE, DesUtil.encrypt(AppRule.DEMO_PASSWORD, "DES_KEY_PASSWORD"))
                .blockingFirst();
        assertEquals(AppRule.DEMO_MOBILE, user.getMobile());
        assertNotNull(user.getToken());

        try {
            userApi().login(AppRule.DEMO_MOBILE, DesUtil.encrypt("wrong", "DES_KEY_PASSWORD")).blockingFirst();
            fail("a wrong password is refused");
        } catch (ApiException e) {
            assertFalse("200".equals(e.getErrorCode()));
            assertFalse(e.getMessage().isEmpty());
        }
    }

    @Test
    public void theStoredUsersTokenIsSentAndAStaleOneGetsCode101() throws Exception {
        UserEntity first = app.login(AppRule.DEMO_MOBILE, AppRule.DEMO_PASSWORD);
        assertEquals(first.getUserid(), userApi().findUserByIdUsingPOST(first.getUserid()).blockingFirst().getUserid());

        app.login(AppRule.DEMO_MOBILE, AppRule.DEMO_PASSWORD); // a new login makes the first token stale
        RetrofitUtil.resetToken(first);
        try {
            userApi().findUserByIdUsingPOST(first.getUserid()).blockingFirst();
            fail("a stale token is refused");
        } catch (ApiException e) {
            assertEquals(ApiErrorCode.ERROR_USER_AUTHORIZED, e.getErrorCode());
        }
    }
}
