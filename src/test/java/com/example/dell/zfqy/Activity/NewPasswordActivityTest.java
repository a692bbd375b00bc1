/*
 * Robolectric tests of the password reset screen for the single phone TEL. requestCode types the
 * phone, taps msg_time, waits for a toast and returns the code the backend last issued for TEL.
 * submit fills in the code and both password fields, taps login and returns the toast. Outcomes
 * are checked with the backend's checkPassword and lastSmsCode.
 */
package com.example.dell.zfqy.Activity;

import static com.example.dell.zfqy.Jobs.settle;
import static com.example.dell.zfqy.Jobs.tap;
import static com.example.dell.zfqy.Jobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.example.dell.zfqy.Jobs;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.server.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewPasswordActivityTest {
    /**
     * Every test works on this one account, whose starting password is 123456.
     */
    private static final String TEL = "13800000003";
    private Backend backend;
    private NewPasswordActivity activity;

    @Before
    public void setUp() {
        backend = Jobs.startBackend();
        activity = Robolectric.setupActivity(NewPasswordActivity.class);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private String requestCode() {
        ShadowToast.reset();
        type(activity, R.id.phone, TEL);
        tap(activity, R.id.msg_time);
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        // The code is read from the backend, so the tests never depend on its value.
        return backend.lastSmsCode(TEL);
    }

    private String submit(String code, String password, String again) {
        ShadowToast.reset();
        type(activity, R.id.phone_num, code);
        type(activity, R.id.pwd, password);
        type(activity, R.id.pwds, again);
        tap(activity, R.id.login);
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void resetsThePasswordWithTheSmsCode() {
        String code = requestCode();
        assertNotNull(code);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        assertEquals("密码修改成功", submit(code, "abc888", "abc888"));
        assertTrue(activity.isFinishing());
        assertTrue(backend.checkPassword(TEL, "abc888"));
        // Once reset, the old password no longer works.
        assertFalse(backend.checkPassword(TEL, "123456"));
    }

    @Test
    public void refusesAWrongCodeAndAPartlyEmptyForm() {
        String code = requestCode();
        // Picks a code that cannot match the issued one: 000000, or 111111 if 000000 was the
        // issued code.
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals("修改密码失败!", submit(wrong, "abc888", "abc888"));
        // A blank confirmation field is refused as empty.
        assertEquals("不能为空！", submit(code, "abc888", ""));
        assertFalse(activity.isFinishing());
        assertTrue(backend.checkPassword(TEL, "123456"));
        // The failed attempts neither changed the password nor replaced the issued code.
        assertEquals(code, backend.lastSmsCode(TEL));
    }

    @Test
    public void refusesToSendACodeWithoutAPhoneNumber() {
        ShadowToast.reset();
        tap(activity, R.id.msg_time);
        // Without a phone number the request is refused at once with a toast, and the backend
        // issues no code.
        assertEquals("手机号码不能为空！", ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastSmsCode(TEL));
    }
}
