/*
 * Robolectric tests of the login screen, each with its own backend and a fresh LogingActivity.
 * logIn types a phone and password, taps login and returns the toast that answers. A successful
 * login is checked by the next started activity and the values saved through
 * SharedPreferencesUtil, and a failed one by the absence of both.
 */
package com.example.dell.zfqy.Activity;

import static com.example.dell.zfqy.Jobs.settle;
import static com.example.dell.zfqy.Jobs.tap;
import static com.example.dell.zfqy.Jobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import com.example.dell.zfqy.Jobs;
import com.example.dell.zfqy.MainActivity;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.example.dell.zfqy.server.Backend;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LogingActivityTest {
    private Backend backend;
    private LogingActivity activity;

    @Before
    public void setUp() {
        backend = Jobs.startBackend();
        activity = Robolectric.setupActivity(LogingActivity.class);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Resetting first makes settle wait for this attempt's toast, not one left from an earlier
     * attempt in the same test.
     */
    private String logIn(String tel, String password) {
        ShadowToast.reset();
        type(activity, R.id.name, tel);
        type(activity, R.id.password, password);
        tap(activity, R.id.login);
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void logInStoresTheProfileAndOpensTheMainScreen() {
        assertEquals("登录成功!", logIn("13800000002", "123456"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // After starting the main screen, the login screen finishes itself.
        assertEquals(true, activity.isFinishing());
        SharedPreferencesUtil prefs = new SharedPreferencesUtil(activity);
        // The token's value comes from the backend, so only its presence is checked.
        assertFalse(prefs.getValue("App_token", "").isEmpty());
        assertEquals("张三", prefs.getValue("Username", ""));
        assertEquals("2", prefs.getValue("UserId", ""));
        assertEquals("综合部", prefs.getValue("department", ""));
        // These stored values are the profile of 13800000002: user id 2, department 综合部 and
        // Openmeeting 0.
        assertEquals("0", prefs.getValue("Openmeeting", ""));
    }

    @Test
    public void sendsThePasswordOverHttps() {
        Set<String> schemes = new HashSet<>();
        // Every request OkGo sends during the login passes through this interceptor.
        OkGo.addInterceptor(chain -> {
            schemes.add(chain.call().request().url().scheme()); // the app's own url, before the setting's
            return chain.proceed(chain.request());
        });
        assertEquals("登录成功!", logIn("13800000002", "123456"));
        // A set holding just https means no login request went out over plain http.
        assertEquals(Collections.singleton("https"), schemes);
    }

    @Test
    public void refusesAWrongPasswordAnUnknownPhoneAndEmptyFields() {
        // Three failures in a row reuse the same activity; logIn resets the toast between them.
        assertEquals("手机号或密码错误，请重新输入!", logIn("13800000002", "654321"));
        assertEquals("手机号未注册!", logIn("13900000000", "123456"));
        assertEquals("账号和密码不能为空!", logIn("13800000002", ""));
        // None of the three attempts started another screen or stored a token.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", new SharedPreferencesUtil(activity).getValue("App_token", ""));
    }

    @Test
    public void opensTheRegisterPage() {
        tap(activity, R.id.zc);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        // Setting up RegisterActivity from that intent checks that it can start with what the
        // login screen passes.
        Robolectric.buildActivity(RegisterActivity.class, next).setup();
    }
}
