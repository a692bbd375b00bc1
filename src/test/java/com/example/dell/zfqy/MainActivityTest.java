/*
 * Robolectric tests of MainActivity. The first taps the bottom-bar items and checks which
 * ViewPager page is shown and which label takes the selected colour. The second logs in twice
 * against a started Backend and feeds each intent the login screen starts into one MainActivity.
 * It then checks that the name view follows the second account.
 */
package com.example.dell.zfqy;

import static com.example.dell.zfqy.Jobs.logIn;
import static com.example.dell.zfqy.Jobs.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.example.dell.zfqy.server.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tappingTheBottomBarSwitchesTabs() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewPager vp = activity.findViewById(R.id.vp);
        // R.color.grzx is the colour a tab's label is expected to take while its page is selected.
        // The last assertion checks that tv_me returns to R.color.login_text once another tab is
        // chosen.
        int selected = activity.getResources().getColor(R.color.grzx);
        // The pager starts on page 0. ll_me leads to page 2 and ll_app back to page 1, so the taps
        // also show a move to an earlier page.
        assertEquals(0, vp.getCurrentItem());
        tap(activity, R.id.ll_me);
        assertEquals(2, vp.getCurrentItem());
        assertEquals(selected, ((TextView) activity.findViewById(R.id.tv_me)).getCurrentTextColor());
        tap(activity, R.id.ll_app);
        assertEquals(1, vp.getCurrentItem());
        assertEquals(selected, ((TextView) activity.findViewById(R.id.tv_app)).getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.login_text),
                ((TextView) activity.findViewById(R.id.tv_me)).getCurrentTextColor());
    }

    @Test
    public void aNewLoginBringsTheMainScreenBackWithTheNewUsersTabs() {
        Backend backend = Jobs.startBackend();
        try {
            logIn("13800000002");
            // The login screen starts MainActivity, not the test, so its recorded intent is taken
            // and used to build and set up the activity as the system would.
            Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, start).setup();
            assertEquals("张三", ((TextView) main.get().findViewById(R.id.name)).getText().toString());
            logIn("13800000003"); // the login screen again, without logging out; singleTask hands the intent back
            // Pausing, handing over the new intent and resuming follows the lifecycle of an
            // activity that is already running when its intent comes back.
            main.pause().newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).resume();
            // Runs whatever was posted to the main looper, such as work the new intent triggered,
            // before the name is read.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals("李四", ((TextView) main.get().findViewById(R.id.name)).getText().toString());
        } finally {
            // Stopped in finally so a failed assertion does not leave the backend running for
            // later tests.
            backend.stop();
        }
    }
}
