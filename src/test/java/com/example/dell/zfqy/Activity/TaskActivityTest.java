package com.example.dell.zfqy.Activity;

import static com.example.dell.zfqy.Jobs.settle;
import static com.example.dell.zfqy.Jobs.tap;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.dell.zfqy.Fragment.TabFragment5;
import com.example.dell.zfqy.Fragment.TabFragment6;
import com.example.dell.zfqy.Fragment.TabFragment7;
import com.example.dell.zfqy.Fragment.TabFragment8;
import com.example.dell.zfqy.Jobs;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.server.Backend;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Jobs.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void task(int publisher, String title, int executor, int status, int cc) {
        JsonArray executors = new JsonArray(), ccs = new JsonArray();
        executors.add(Backend.obj("id", executor, "status", status, "ok_time", "", "reason", ""));
        ccs.add(cc);
        backend.insert("tasks", Backend.obj("users_id", publisher, "title", title, "content", title,
                "end_time", "2030-01-01 10:00:00", "created_at", Backend.now(), "executor", executors, "cc_userids", ccs));
    }

    /** The titles (tv2) a tab of the task centre shows once its list has loaded. */
    static List<String> tab(TaskActivity activity, int header, Class<? extends Fragment> page, int size) {
        tap(activity, header);
        List<String> out = new ArrayList<>();
        settle(() -> {
            out.clear();
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (page.isInstance(f) && f.getView() != null) {
                    RecyclerView rv = f.getView().findViewById(R.id.rv);
                    for (int i = 0; i < rv.getChildCount(); i++) {
                        out.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv2)).getText().toString());
                    }
                }
            }
            return out.size() == size;
        });
        return out;
    }

    @Test
    public void theFourListsSwitchByTheirHeaders() {
        task(2, "张三发布的", 3, 0, 1);
        task(1, "张三做完的", 2, 2, 3);
        task(3, "抄送张三的", 1, 0, 2);
        Jobs.logIn(backend, "13800000002");
        TaskActivity activity = Robolectric.setupActivity(TaskActivity.class);
        assertEquals(List.of("整理季度报表"), tab(activity, R.id.ll_nopay, TabFragment5.class, 1));
        assertEquals(List.of("张三做完的"), tab(activity, R.id.ll_all, TabFragment6.class, 1));
        assertEquals(List.of("张三发布的"), tab(activity, R.id.ll_all3, TabFragment7.class, 1));
        assertEquals(List.of("抄送张三的"), tab(activity, R.id.ll_all4, TabFragment8.class, 1));
    }
}
