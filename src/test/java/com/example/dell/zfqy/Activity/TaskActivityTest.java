/*
 * Tests the task centre. Tasks are inserted straight into the backend's tasks table, which already
 * holds task 1, so inserted tasks start at id 2. Each check logs in as one of three test users and
 * reads a tab's titles from the fragments of that type in the support fragment manager. Other
 * tests create a task through NewTasksActivity, complete and delete it in TaskDetailsActivity,
 * switch pages by swiping, and check refusals and role-based hiding of actions.
 */
package com.example.dell.zfqy.Activity;

import static android.os.Looper.getMainLooper;
import static com.example.dell.zfqy.Jobs.pickItem;
import static com.example.dell.zfqy.Jobs.pickTime;
import static com.example.dell.zfqy.Jobs.settle;
import static com.example.dell.zfqy.Jobs.tap;
import static com.example.dell.zfqy.Jobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.dell.zfqy.Fragment.TabFragment5;
import com.example.dell.zfqy.Fragment.TabFragment6;
import com.example.dell.zfqy.Fragment.TabFragment7;
import com.example.dell.zfqy.Fragment.TabFragment8;
import com.example.dell.zfqy.Jobs;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.server.Backend;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;

@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {
    /**
     * The login numbers of the three test users. MANAGER publishes task 1 in the backend, and
     * ZHANG is its executor.
     */
    private static final String MANAGER = "13800000001", ZHANG = "13800000002", LI = "13800000003";
    private Backend backend;

    @Before
    public void setUp() {
        backend = Jobs.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Inserts one task with a single executor. The reason "已完成" is set only when the status is 2,
     * and cc becomes cc_userids. For example, task(2, t, 3, 0, 1) gives publisher 2, executor 3 at
     * status 0, and cc [1].
     */
    private void task(int publisher, String title, int executor, int status, int... cc) {
        JsonArray executors = new JsonArray(), ccs = new JsonArray();
        executors.add(Backend.obj("id", executor, "status", status, "ok_time", "", "reason", status == 2 ? "已完成" : ""));
        for (int c : cc) ccs.add(c);
        backend.insert("tasks", Backend.obj("users_id", publisher, "title", title, "content", title,
                "end_time", "2030-01-01 10:00:00", "created_at", Backend.now(), "executor", executors, "cc_userids", ccs));
    }

    /** Logs in and lists the titles of one tab of the task centre once it shows size rows. */
    private List<String> tab(String tel, int header, Class<? extends Fragment> page, int size) {
        Jobs.logIn(backend, tel);
        TaskActivity activity = Robolectric.setupActivity(TaskActivity.class);
        tap(activity, header);
        List<String> out = new ArrayList<>();
        // The list is cleared and refilled on each check, because the lambda may run many times
        // and can only change the captured list, not reassign it.
        settle(() -> {
            out.clear();
            out.addAll(titles(activity, page));
            return out.size() == size;
        });
        return out;
    }

    private static List<String> titles(TaskActivity activity, Class<? extends Fragment> page) {
        List<String> out = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Fragments without a view are skipped; rows are added from every fragment of the
            // class that has one.
            if (page.isInstance(f) && f.getView() != null) out.addAll(Jobs.rows(f.getView().findViewById(R.id.rv), R.id.tv2));
        }
        return out;
    }

    private TaskDetailsActivity details(String tel, String id) {
        Jobs.logIn(backend, tel);
        TaskDetailsActivity a = Robolectric.buildActivity(TaskDetailsActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        // The wait ends once tv3 has text, which shows the task has loaded.
        settle(() -> ((TextView) a.findViewById(R.id.tv3)).length() > 0);
        return a;
    }

    private String answer(Runnable tap) {
        ShadowToast.reset();
        tap.run();
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The first executor entry of a task; every task inserted here has exactly one.
     */
    private JsonObject executor(int taskId) {
        return backend.byId("tasks", taskId).getAsJsonArray("executor").get(0).getAsJsonObject();
    }

    @Test
    public void theFourListsSwitchByTheirHeaders() {
        task(2, "张三发布的", 3, 0, 1);
        task(1, "张三做完的", 2, 2, 3);
        task(3, "抄送张三的", 1, 0, 2);
        // With these seeds each tab lists one title: the backend's own task, then the one ZHANG
        // finished, the one ZHANG published, and the one copied to ZHANG.
        assertEquals(List.of("整理季度报表"), tab(ZHANG, R.id.ll_nopay, TabFragment5.class, 1));
        assertEquals(List.of("张三做完的"), tab(ZHANG, R.id.ll_all, TabFragment6.class, 1));
        assertEquals(List.of("张三发布的"), tab(ZHANG, R.id.ll_all3, TabFragment7.class, 1));
        assertEquals(List.of("抄送张三的"), tab(ZHANG, R.id.ll_all4, TabFragment8.class, 1));
    }

    /** Taps a tab's header, which loads the tab again, and lists its titles once the reply is in. */
    private static List<String> reload(TaskActivity activity, int header, Class<? extends Fragment> page) {
        Dispatcher requests = OkGo.getInstance().getOkHttpClient().dispatcher();
        tap(activity, header);
        // The wait is for no running or queued calls, not for a row count, and the main looper is
        // then idled so the reply's callback has run. This lets an empty tab be checked.
        settle(() -> requests.runningCallsCount() + requests.queuedCallsCount() == 0);
        shadowOf(getMainLooper()).idle();
        return titles(activity, page);
    }

    @Test
    public void aTabWhoseTaskIsGoneShowsNoRowWhenItLoadsAgain() {
        // This task has ZHANG as executor at status 2 and also as CC, so it appears in both the
        // second and the fourth tab.
        task(1, "张三做完的", 2, 2, 2);
        Jobs.logIn(backend, ZHANG);
        TaskActivity activity = Robolectric.setupActivity(TaskActivity.class);
        assertEquals(List.of("张三做完的"), reload(activity, R.id.ll_all, TabFragment6.class));
        assertEquals(List.of("张三做完的"), reload(activity, R.id.ll_all4, TabFragment8.class));
        // After the task is removed from the table, a reload must drop the old row rather than
        // keep showing it.
        backend.table("tasks").remove(backend.byId("tasks", 2));
        assertEquals(List.of(), reload(activity, R.id.ll_all, TabFragment6.class));
        assertEquals(List.of(), reload(activity, R.id.ll_all4, TabFragment8.class));
    }

    @Test
    public void swipingToAPageMarksItsHeader() {
        Jobs.logIn(backend, ZHANG);
        TaskActivity a = Robolectric.setupActivity(TaskActivity.class);
        ((ViewPager) a.findViewById(R.id.vp)).setCurrentItem(2);
        assertEquals(a.getResources().getColor(R.color.grzx), ((TextView) a.findViewById(R.id.tv_all3)).getCurrentTextColor());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv3).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv1).getVisibility());
    }

    @Test
    public void aNewTaskReachesItsExecutorAndTheCcPerson() {
        Jobs.logIn(backend, MANAGER);
        NewTasksActivity a = Robolectric.setupActivity(NewTasksActivity.class);
        type(a, R.id.tv4, "写周报");
        type(a, R.id.tv1, "本周工作总结");
        tap(a, R.id.tv2);
        pickTime("2031-01-05 18:00");
        tap(a, R.id.tv3);
        pickItem(1);
        tap(a, R.id.ll1);
        pickItem(0);
        tap(a, R.id.ll);
        pickItem(1);
        // Picking the second reminder option writes its label into tv3.
        assertEquals("提前1小时", ((TextView) a.findViewById(R.id.tv3)).getText().toString());
        assertEquals("发布成功", answer(() -> tap(a, R.id.bt)));
        assertTrue(a.isFinishing());
        JsonObject t = backend.byId("tasks", 2);
        // Joining the fields into one string checks title, content, end time (now with seconds),
        // executor id 2 and cc [3] in a single assertion.
        assertEquals("写周报 本周工作总结 2031-01-05 18:00:00 2 [3]", Backend.str(t, "title") + " " + Backend.str(t, "content")
                + " " + Backend.str(t, "end_time") + " " + Backend.num(executor(2), "id") + " " + t.get("cc_userids"));
        // The new task reaches the executor's first tab and LI's copy tab, listed before the
        // seeded task in both.
        assertEquals(List.of("写周报", "整理季度报表"), tab(ZHANG, R.id.ll_nopay, TabFragment5.class, 2));
        assertEquals(List.of("写周报", "整理季度报表"), tab(LI, R.id.ll_all4, TabFragment8.class, 2));
    }

    /** A third CC person or executor picked leaves the gaps between the names as they were. */
    @Test
    public void morePeoplePickedKeepTheGapsBetweenThem() {
        Jobs.logIn(backend, MANAGER);
        NewTasksActivity a = Robolectric.setupActivity(NewTasksActivity.class);
        Jobs.pickTwoPeople(a.findViewById(R.id.ll), a.findViewById(R.id.rv));
        Jobs.pickTwoPeople(a.findViewById(R.id.ll1), a.findViewById(R.id.rv1));
    }

    @Test
    public void aTaskWithoutCcPeopleShowsItsExecutorAndTheirReport() {
        // With no cc arguments, cc_userids is empty, and the executor list still shows the
        // executor.
        task(1, "无抄送", 2, 2);
        TaskDetailsActivity a = details(MANAGER, "2");
        RecyclerView rv1 = a.findViewById(R.id.rv1);
        assertEquals(List.of("张三"), Jobs.rows(rv1, R.id.fruitname));
        // Tapping the executor row opens a dialog whose tv1 holds the executor's report.
        rv1.getChildAt(0).findViewById(R.id.rl).performClick();
        assertEquals("已完成", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv1)).getText().toString());
    }

    @Test
    public void anExecutorCompletesItAndThePublisherDeletesIt() {
        TaskDetailsActivity a = details(ZHANG, "1");
        // The executor does not get the delete row ll1; ll3 opens the completion dialog.
        assertEquals(View.GONE, a.findViewById(R.id.ll1).getVisibility());
        tap(a, R.id.ll3);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.tv1)).setText("已汇总");
        assertEquals("提交成功", answer(() -> d.findViewById(R.id.confirm).performClick()));
        assertTrue(a.isFinishing());
        // Completing the task sets the executor's status to 2 and stores the typed text as the
        // reason.
        assertEquals("2 已汇总", Backend.num(executor(1), "status") + " " + Backend.str(executor(1), "reason"));
        assertEquals(List.of("整理季度报表"), tab(ZHANG, R.id.ll_all, TabFragment6.class, 1));

        TaskDetailsActivity b = details(MANAGER, "1");
        // The publisher does not get the completion row but can delete, which removes task 1 from
        // the table.
        assertEquals(View.GONE, b.findViewById(R.id.ll3).getVisibility());
        assertEquals("删除成功", answer(() -> tap(b, R.id.ll1)));
        assertNull(backend.byId("tasks", 1));
        assertEquals(List.of(), tab(ZHANG, R.id.ll_all, TabFragment6.class, 0));
    }

    @Test
    public void refusesAnIncompleteTaskOrReportAndOffersNoActionToACcPerson() {
        Jobs.logIn(backend, MANAGER);
        NewTasksActivity n = Robolectric.setupActivity(NewTasksActivity.class);
        type(n, R.id.tv4, "写周报");
        // With only the title typed, the submit is refused and no task 2 is created.
        assertEquals("必选项不能为空！", answer(() -> tap(n, R.id.bt)));
        assertNull(backend.byId("tasks", 2));

        TaskDetailsActivity a = details(ZHANG, "1");
        tap(a, R.id.ll3);
        Dialog d = ShadowDialog.getLatestDialog();
        // An empty report is refused and the executor's status stays 0.
        assertEquals("完成情况必须填写!", answer(() -> d.findViewById(R.id.confirm).performClick()));
        assertEquals(0, Backend.num(executor(1), "status"));

        TaskDetailsActivity c = details(LI, "1");
        assertEquals(View.GONE, c.findViewById(R.id.ll1).getVisibility());
        // A user who is only copied on the task gets neither the delete nor the complete row.
        assertEquals(View.GONE, c.findViewById(R.id.ll3).getVisibility());
    }
}
