/*
 * Robolectric tests for the weekly and monthly summary forms that JournalActivity's menu opens,
 * run against the Backend replacement that Jobs starts before each test and stops after it. Each
 * test logs in as user 2 through the API, fills in the form view by view, and then reads the
 * summaries table to check what the form sent. The write helper serves both forms because it
 * builds whichever screen the tapped entry starts.
 */
package com.example.dell.zfqy.Activity;

import static com.example.dell.zfqy.Jobs.pickItem;
import static com.example.dell.zfqy.Jobs.settle;
import static com.example.dell.zfqy.Jobs.tap;
import static com.example.dell.zfqy.Jobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.dell.zfqy.Jobs;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.server.Backend;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeekSummaryActivityTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Jobs.startBackend();
        // Jobs.logIn puts the token and profile straight from the API into the app's prefs, so
        // every form opened afterwards acts as user 2, which is the users_id checked below.
        Jobs.logIn(backend, "13800000002");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Opens the form from the log menu's entry, writes it with a photo and one CC colleague, submits it. */
    private Activity write(Activity journal, int entry, String thisPeriod) throws Exception {
        tap(journal, entry);
        Intent next = shadowOf(journal).getNextStartedActivity();
        // The class is read from the started intent's component, so one helper serves both menu
        // entries, and passing the intent keeps any extras the journal set.
        Activity form = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        assertEquals(thisPeriod, ((TextView) form.findViewById(R.id.tv6)).getText().toString());
        type(form, R.id.tv1, "报表已完成");
        type(form, R.id.tv2, "按时完成");
        type(form, R.id.tv3, "准备评审");
        tap(form, R.id.iv1);
        ShadowActivity.IntentForResult gallery = shadowOf(form).getNextStartedActivityForResult();
        // The picture uri comes back as if the gallery had returned it, and the form turns it into
        // the single thumbnail asserted next.
        shadowOf(form).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Jobs.picture("p.png")));
        assertEquals(1, ((RecyclerView) form.findViewById(R.id.rv1)).getAdapter().getItemCount());
        tap(form, R.id.ll1);
        // The picker's items come from the server, and index 1 is the colleague saved as cc [3] in
        // the check below.
        pickItem(1);
        // Clearing earlier toasts makes settle wait for the answer to this submission only.
        ShadowToast.reset();
        tap(form, R.id.bt);
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        return form;
    }

    @Test
    public void writesAWeeklyAndAMonthlySummaryWithAPhoto() throws Exception {
        Activity journal = Robolectric.setupActivity(JournalActivity.class);
        assertEquals(WeekSummaryActivity.class, write(journal, R.id.xzzj, "本周工作总结").getClass());
        assertEquals(MonthlySummaryActivity.class, write(journal, R.id.yzj, "本月工作总结").getClass());
        // The weekly form is sent first, so it is record 1 with type 1; the monthly form is record
        // 2 with type 2.
        for (int type = 1; type <= 2; type++) {
            JsonObject s = backend.byId("summaries", type);
            assertEquals(type, Backend.num(s, "type"));
            assertEquals(2, Backend.num(s, "users_id"));
            assertEquals("按时完成", Backend.str(s, "summary"));
            assertEquals(1, s.getAsJsonArray("photos").size());
            assertEquals("[3]", s.getAsJsonArray("cc").toString());
        }
    }

    @Test
    public void refusesAnEmptySummary() {
        Activity form = Robolectric.setupActivity(MonthlySummaryActivity.class);
        type(form, R.id.tv1, "报表已完成");
        // With the second and third fields empty, the form refuses at once: the toast is read
        // without settle, and nothing reaches the table.
        tap(form, R.id.bt);
        assertEquals("必选项不能为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.table("summaries").isEmpty());
    }
}
