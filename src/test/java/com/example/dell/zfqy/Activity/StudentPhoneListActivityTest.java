package com.example.dell.zfqy.Activity;

import static com.example.dell.zfqy.Jobs.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.example.dell.zfqy.Jobs;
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
import org.robolectric.RuntimeEnvironment;

/** Contacts (通讯录) and the chat screen they open; the empty stub screens. */
@RunWith(RobolectricTestRunner.class)
public class StudentPhoneListActivityTest {
    /**
     * Started fresh in setUp and stopped in tearDown, so each test sees the backend's initial
     * users.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = Jobs.startBackend();
        Jobs.logIn(backend, "13800000003");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Taps the row and opens the chat screen that the started rong:// intent resolves to; returns its title. */
    private static String chatFrom(Activity a, ListView list, int row) {
        // Passing the adapter's own view for that row, with the row as both position and id, calls
        // the list's item listener the way a real tap would.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Intent chat = shadowOf(a).getNextStartedActivity();
        // Resolving the started intent checks that the manifest routes it to
        // ConversationsActivity; the chat is then built from that same intent.
        ResolveInfo target = a.getPackageManager().resolveActivity(chat, 0);
        assertEquals(ConversationsActivity.class.getName(), target.activityInfo.name);
        Activity c = Robolectric.buildActivity(ConversationsActivity.class, chat).setup().get();
        return ((TextView) c.findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void listsMyGroupsAndColleaguesAndOpensTheirChats() {
        Activity a = Robolectric.setupActivity(StudentPhoneListActivity.class);
        ListView groups = a.findViewById(R.id.lv1), people = a.findViewById(R.id.lv);
        settle(() -> groups.getAdapter() != null && people.getAdapter() != null);
        // For this user the groups list has one row and the colleague list has two.
        assertEquals(1, groups.getAdapter().getCount());
        assertEquals(2, people.getAdapter().getCount());
        assertEquals("张三", chatFrom(a, people, 1));
        assertEquals("综合部群", chatFrom(a, groups, 0));
    }

    @Test
    public void aColleagueWithoutAPhoneHidesNoOneFromTheChats() {
        // One colleague's phone is blanked; the lookup by another colleague's number must still
        // return that colleague.
        backend.byId("users", 1).addProperty("tel", "");
        StudentPhoneListActivity a = Robolectric.setupActivity(StudentPhoneListActivity.class);
        settle(() -> ((ListView) a.findViewById(R.id.lv)).getAdapter() != null);
        assertNotNull(a.getUserInfo("13800000002")); // the chat kit asks for a sender's name and picture
    }

    @Test
    public void anExpiredSessionLeavesTheContactsEmpty() {
        new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).setValue("App_token", "expired");
        Activity a = Robolectric.setupActivity(StudentPhoneListActivity.class);
        // First waits until OkGo has no running calls, then idles the main looper so any callback
        // posted from the reply has run before the adapter is checked.
        settle(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(((ListView) a.findViewById(R.id.lv)).getAdapter());
    }

    @Test
    public void theEmptyStubScreensOpenAndGoBack() {
        for (Class<?> c : new Class<?>[]{ApprovedActivity.class, ApprovedDetailsActvity.class, DetailsReviewedActivity.class,
                FillInformationActivity.class, LaunchedActivity.class, MessageNotificationActivity.class}) {
            // The array holds plain Class objects, so each one is cast to Class<Activity> for
            // buildActivity.
            Activity a = (Activity) Robolectric.buildActivity((Class<Activity>) c).setup().get();
            a.onBackPressed();
            // The simple name is the assertion message, so a failure names the screen that did not
            // finish.
            assertTrue(c.getSimpleName(), a.isFinishing());
        }
    }
}
