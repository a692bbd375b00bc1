/*
 * Tests the reserve fund detail screen. Requests are posted through the backend's "usereserve" API
 * under the applicant's login, and each one is opened by id in a fresh activity. The applicant
 * sees the fields and the CC person, urges one request and revokes it. After a switch to the
 * approver's login, one request is approved and another is rejected with a reason. The reason is
 * stored under jreason and shown again when the screen is reopened.
 */
package com.example.dell.zfqy.Activity;

import static com.example.dell.zfqy.Jobs.settle;
import static com.example.dell.zfqy.Jobs.tap;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.dell.zfqy.Jobs;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.DateUtils;
import com.example.dell.zfqy.server.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReserveFundDetailsActivityTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Jobs.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private int submit(String token) {
        // The time is converted with DateUtils.data1 before it is sent. cc_usersid 3 puts one
        // person in the copy list that rv3 shows.
        Jobs.api(backend, token, "usereserve", "department_id", "1", "reserve_time", DateUtils.data1("2021-06-02 09:00:00"),
                "reserve_price", "5000", "reserve_reason", "出差备用", "appr_id", "1", "cc_usersid", "3");
        // As in the other detail tests, the new request's id is the table size, because rows are
        // appended to a table that starts empty.
        return backend.table("requests").size();
    }

    private ReserveFundDetailsActivity open(int id) {
        ReserveFundDetailsActivity a = Robolectric.buildActivity(ReserveFundDetailsActivity.class,
                new Intent().putExtra("id", "" + id).putExtra("typename", "0")).setup().get();
        // On this screen tv2 is the status line, so the wait ends once the loaded request has
        // filled it.
        settle(() -> !text(a, R.id.tv2).isEmpty());
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The toast is reset before the tap so that only a toast caused by this tap ends the wait.
     */
    private String act(Activity a, int button) {
        ShadowToast.reset();
        tap(a, button);
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void applicantUrgesAndRevokesManagerApprovesAndRejectsWithAReason() {
        String token = Jobs.logIn(backend, "13800000002");
        int first = submit(token), second = submit(token), third = submit(token);
        ReserveFundDetailsActivity a = open(first);
        assertEquals("张三", text(a, R.id.tv1));
        assertEquals("5000", text(a, R.id.tv6));
        // The first row of the copy list shows the CC person sent with cc_usersid 3.
        assertEquals("李四", Jobs.rows((RecyclerView) a.findViewById(R.id.rv3), R.id.tv11).get(0));
        assertEquals("催办成功", act(a, R.id.ll1));
        assertEquals("撤销成功", act(open(first), R.id.ll2));
        assertEquals("已撤销", text(open(first), R.id.tv2));

        Jobs.logIn(backend, "13800000001");
        a = open(second);
        // In the approver's view the urge row ll1 is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.ll1).getVisibility());
        assertEquals("审批通过", act(a, R.id.ll3));
        assertEquals("已通过", text(open(second), R.id.tv2));
        a = open(third);
        tap(a, R.id.ll4);
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.confirm).getRootView();
        ((EditText) dialog.findViewById(R.id.tv1)).setText("暂不需要");
        ShadowToast.reset();
        dialog.findViewById(R.id.confirm).performClick();
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已拒绝", ShadowToast.getTextOfLatestToast());
        // The rejection reason is stored as jreason on the request and appears in tv_reason after
        // reopening.
        assertEquals("暂不需要", Backend.str(backend.byId("requests", third), "jreason"));
        assertEquals("暂不需要", text(open(third), R.id.tv_reason));
    }
}
