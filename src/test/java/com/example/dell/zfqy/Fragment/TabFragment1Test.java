/*
 * Robolectric tests for the home screen's lists of today's schedules and the user's tasks, and for
 * the detail screens their rows open. Each test starts a fresh Backend, logs in as user 2 through
 * the API and stores two schedules, one dated today and one on a fixed later date, so a list
 * holding only the first shows the later one is left out. open follows a row's details link into
 * the started screen and waits for its data. shown joins that screen's fields so they can be
 * compared as one string.
 */
package com.example.dell.zfqy.Fragment;

import static com.example.dell.zfqy.Activity.TaskListActivityTest.TODAY;
import static com.example.dell.zfqy.Activity.TaskListActivityTest.schedule;
import static com.example.dell.zfqy.Activity.TaskListActivityTest.titles;
import static com.example.dell.zfqy.Jobs.rows;
import static com.example.dell.zfqy.Jobs.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.dell.zfqy.Activity.ScheduleDetailsActivity;
import com.example.dell.zfqy.Activity.TaskDetailsActivity;
import com.example.dell.zfqy.Activity.TaskListActivity;
import com.example.dell.zfqy.Jobs;
import com.example.dell.zfqy.MainActivity;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.server.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabFragment1Test {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Jobs.startBackend();
        Jobs.logIn(backend, "13800000002");
        schedule(backend, 2, "晨会", TODAY);
        schedule(backend, 2, "五一值班", "2030-05-01");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Taps the details link of the first row and opens the screen it starts. */
    private Activity open(Activity from, RecyclerView rv, Class<? extends Activity> expected) {
        // Only the first row is used; the tv7 link fires an intent that the shadow records instead
        // of starting a screen.
        rv.getChildAt(0).findViewById(R.id.tv7).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // The recorded intent is replayed into a real build of the expected screen, so its extras
        // reach that screen.
        Activity a = Robolectric.buildActivity(expected, next).setup().get();
        // The detail text arrives from the server, so an empty tv1 means the request has not
        // answered yet.
        settle(() -> ((TextView) a.findViewById(R.id.tv1)).length() > 0);
        return a;
    }

    private static String shown(Activity a, int... ids) {
        StringBuilder b = new StringBuilder();
        for (int id : ids) b.append(((TextView) a.findViewById(id)).getText()).append(' ');
        // Each text is followed by a space and trim drops the last one: fields "晨会" and "会议室A"
        // give "晨会 会议室A".
        return b.toString().trim();
    }

    @Test
    public void homeShowsTodaysSchedulesAndMyTasksAndOpensATask() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        assertEquals(List.of("晨会"), titles(home.findViewById(R.id.rv), List.of("晨会")));
        RecyclerView tasks = home.findViewById(R.id.rv1);
        // Tasks load apart from the schedules, so the test waits until the single task row is
        // bound before reading it.
        settle(() -> tasks.getChildCount() == 1);
        assertEquals(List.of("王经理发布的任务"), rows(tasks, R.id.tv1));
        assertEquals(List.of("未完成"), rows(tasks, R.id.tv2));
        Activity details = open(home, tasks, TaskDetailsActivity.class);
        // The task's title and its deadline, joined by shown.
        assertEquals("汇总本季度各部门报表 2030-06-30 18:00:00", shown(details, R.id.tv1, R.id.tv3));
    }

    @Test
    public void homeLoadsWhenItShowsAgainOnceTheNetworkIsBack() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The live network info is kept so it can be put back after the offline start.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the home screen shows its network toast at setup instead of
        // loading.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("网络异常，请检查网络!", ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(online);
        // Pausing and resuming is what makes the screen load again, after which the list holds
        // today's schedule.
        home.pause().resume();
        assertEquals(List.of("晨会"), titles(home.get().findViewById(R.id.rv), List.of("晨会")));
    }

    @Test
    public void scheduleDetailsOpenFromHomeAndFromTheDayList() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        titles(home.findViewById(R.id.rv), List.of("晨会"));
        // The start and end dates are built from TODAY, so the expected line matches whatever day
        // the test runs.
        String expected = "晨会 会议室A " + TODAY + " 09:00 " + TODAY + " 10:00 提前15分钟 张三";
        int[] fields = {R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6};
        assertEquals(expected, shown(open(home, home.findViewById(R.id.rv), ScheduleDetailsActivity.class), fields));
        TaskListActivity list = Robolectric.setupActivity(TaskListActivity.class);
        titles(list.findViewById(R.id.rv), List.of("晨会"));
        // The day list of TaskListActivity must open the same detail screen showing the same six
        // fields.
        assertEquals(expected, shown(open(list, list.findViewById(R.id.rv), ScheduleDetailsActivity.class), fields));
    }
}
