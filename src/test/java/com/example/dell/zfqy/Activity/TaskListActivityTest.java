/*
 * Tests the schedule list and the new-schedule form. Schedules are seeded into the backend's
 * schedules table or created through NewScheduleActivity. The list first shows today's schedules
 * for the logged-in user, and picking a date reloads it for that day. A new schedule must have an
 * end time after its start time. Once saved, it appears both in a fresh list and on the home
 * screen. TODAY, schedule and titles are public and static, so they can be called without an
 * instance.
 */
package com.example.dell.zfqy.Activity;

import static com.example.dell.zfqy.Jobs.pickItem;
import static com.example.dell.zfqy.Jobs.pickTime;
import static com.example.dell.zfqy.Jobs.rows;
import static com.example.dell.zfqy.Jobs.settle;
import static com.example.dell.zfqy.Jobs.tap;
import static com.example.dell.zfqy.Jobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.dell.zfqy.Jobs;
import com.example.dell.zfqy.MainActivity;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.server.Backend;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskListActivityTest {
    /**
     * The date part of Backend.now(), in the same form as the days passed to schedule.
     */
    public static final String TODAY = Backend.now().substring(0, 10);
    private Backend backend;

    @Before
    public void setUp() {
        backend = Jobs.startBackend();
        Jobs.logIn(backend, "13800000002");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Inserts a one-hour schedule from 09:00 to 10:00 on the given day, with remind_time 1 and a
     * fixed address.
     */
    public static void schedule(Backend backend, int user, String title, String day) {
        backend.insert("schedules", Backend.obj("users_id", user, "title", title, "address", "会议室A",
                "start_time", day + " 09:00:00", "end_time", day + " 10:00:00", "remind_time", 1, "created_at", Backend.now()));
    }

    /** The titles of a schedule list once they are the expected ones. */
    public static List<String> titles(RecyclerView rv, List<String> expected) {
        // The rows are read again after the wait, so if they never match, the assertion that
        // follows reports what was actually shown.
        settle(() -> rows(rv, R.id.tv1).equals(expected));
        return rows(rv, R.id.tv1);
    }

    /**
     * The toast is reset first so that only a toast caused by this action is returned.
     */
    private String toastOf(Runnable tap) {
        ShadowToast.reset();
        tap.run();
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void listsTheSchedulesOfTheDayPicked() {
        schedule(backend, 2, "今天的会", TODAY);
        schedule(backend, 2, "五一值班", "2030-05-01");
        schedule(backend, 3, "李四的会", TODAY);
        TaskListActivity a = Robolectric.setupActivity(TaskListActivity.class);
        RecyclerView rv = a.findViewById(R.id.rv);
        // Only user 2's schedule for today shows; the other user's schedule and the one on another
        // day are left out.
        assertEquals(List.of("今天的会"), titles(rv, List.of("今天的会")));
        tap(a, R.id.tv);
        pickTime("2030-05-01");
        // Picking a date writes it into tv, and the list reloads for that day.
        assertEquals("2030-05-01", ((TextView) a.findViewById(R.id.tv)).getText().toString());
        assertEquals(List.of("五一值班"), titles(rv, List.of("五一值班")));
    }

    @Test
    public void aNewScheduleShowsInTheDayListAndOnHome() {
        TaskListActivity list = Robolectric.setupActivity(TaskListActivity.class);
        tap(list, R.id.add);
        Intent next = shadowOf(list).getNextStartedActivity();
        // The form is built from the intent that the add button started, so any extras it carries
        // reach the form.
        NewScheduleActivity a = Robolectric.buildActivity(NewScheduleActivity.class, next).setup().get();
        type(a, R.id.tv1, "周会");
        type(a, R.id.tv2, "三楼会议室");
        tap(a, R.id.tv3);
        pickTime(TODAY + " 10:00");
        tap(a, R.id.tv4);
        // An end of 09:00 after a start of 10:00 is refused, and the end field goes back to "请选择".
        assertEquals("结束时间必须大于开始时间！", toastOf(() -> pickTime(TODAY + " 09:00")));
        assertEquals("请选择", ((TextView) a.findViewById(R.id.tv4)).getText().toString());
        tap(a, R.id.tv4);
        pickTime(TODAY + " 11:00");
        tap(a, R.id.tv5);
        // The first reminder option is stored as remind_time 1; the save button here has the id
        // del.
        pickItem(0);
        assertEquals("创建成功", toastOf(() -> tap(a, R.id.del)));
        assertTrue(a.isFinishing());
        JsonObject s = backend.byId("schedules", 1);
        assertEquals("周会 三楼会议室 " + TODAY + " 10:00:00 " + TODAY + " 11:00:00 1", Backend.str(s, "title") + " "
                + Backend.str(s, "address") + " " + Backend.str(s, "start_time") + " " + Backend.str(s, "end_time")
                + " " + Backend.str(s, "remind_time"));
        // A fresh list and the home screen both load the saved schedule from the backend.
        assertEquals(List.of("周会"), titles(Robolectric.setupActivity(TaskListActivity.class).findViewById(R.id.rv), List.of("周会")));
        assertEquals(List.of("周会"), titles(Robolectric.setupActivity(MainActivity.class).findViewById(R.id.rv), List.of("周会")));
    }

    @Test
    public void refusesAScheduleWithoutItsEndTime() {
        NewScheduleActivity a = Robolectric.setupActivity(NewScheduleActivity.class);
        type(a, R.id.tv1, "周会");
        type(a, R.id.tv2, "三楼会议室");
        // With no start or end time, saving is refused and no schedule 1 is stored.
        assertEquals("必选项不能为空！", toastOf(() -> tap(a, R.id.del)));
        assertNull(backend.byId("schedules", 1));
    }
}
