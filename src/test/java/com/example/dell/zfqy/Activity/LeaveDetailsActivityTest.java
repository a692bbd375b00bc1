/*
 * Tests the leave details screen against a per-test backend. The applicant creates three leave
 * requests through the API. Request 1 is urged and revoked, and request 2 is approved and request
 * 3 rejected under the approver's login, with both the screen text and the stored status checked
 * after each action. A second test opens a leave from a push payload, then switches to a revoked
 * leave through a new intent.
 */
package com.example.dell.zfqy.Activity;

import static com.example.dell.zfqy.Jobs.settle;
import static com.example.dell.zfqy.Jobs.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.dell.zfqy.Jobs;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.DateUtils;
import com.example.dell.zfqy.server.Backend;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LeaveDetailsActivityTest {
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
     * Start and end go to the API as timestamps made from the formatted times, with leave_type 2.
     * The table size that is returned serves as the new id, which relies on ids being numbered in
     * insertion order.
     */
    private int submit(String token) {
        Jobs.api(backend, token, "leave", "leave_type", "2", "duration", "10.5小时", "reason", "探亲", "cc_userids", "0",
                "start_time", "" + DateUtils.date3TimeStamp("2021-05-06 09:30", "yyyy-MM-dd HH:mm"),
                "end_time", "" + DateUtils.date3TimeStamp("2021-05-07 12:00", "yyyy-MM-dd HH:mm"), "approval_id", "1");
        return backend.table("requests").size();
    }

    /** Opens the request as the list screens do, waits for it to show. */
    private LeaveDetailsActivity open(int id) {
        LeaveDetailsActivity a = Robolectric.buildActivity(LeaveDetailsActivity.class,
                new Intent().putExtra("id", "" + id).putExtra("typename", "0")).setup().get();
        settle(() -> !((TextView) a.findViewById(R.id.tv2)).getText().toString().isEmpty());
        return a;
    }

    /**
     * Taps a button and returns the toast answering it, after clearing older toasts.
     */
    private String act(LeaveDetailsActivity a, int button) {
        ShadowToast.reset();
        tap(a, button);
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The status is returned as a string so it can be compared with "2", "3" or "4".
     */
    private String status(int id) {
        return "" + Backend.num(backend.byId("requests", id), "status");
    }

    @Test
    public void applicantUrgesAndRevokesManagerApprovesAndRejects() {
        String token = Jobs.logIn(backend, "13800000002");
        // Ids 1, 2 and 3, used for the applicant's actions, for approval, and for rejection.
        int first = submit(token), second = submit(token), third = submit(token);
        LeaveDetailsActivity a = open(first);
        assertEquals("张三", ((TextView) a.findViewById(R.id.tv1)).getText().toString());
        // leave_type 2 is displayed as "年假".
        assertEquals("年假", ((TextView) a.findViewById(R.id.tv12)).getText().toString());
        assertEquals("审核中", ((TextView) a.findViewById(R.id.tv2)).getText().toString());
        assertEquals("审核人-王经理", ((TextView) a.findViewById(R.id.tv10)).getText().toString());
        // The applicant sees no approve button.
        assertEquals(View.GONE, a.findViewById(R.id.ll3).getVisibility());
        assertEquals("催办成功", act(a, R.id.ll1));
        // Urging closes the screen, so each later action opens the request again.
        assertTrue(a.isFinishing());
        assertEquals(1, backend.byId("requests", first).getAsJsonArray("urges").size());
        assertEquals("撤销成功", act(open(first), R.id.ll2));
        // A revoked leave is stored with status 3.
        assertEquals("3", status(first));
        assertEquals("已撤销", ((TextView) open(first).findViewById(R.id.tv2)).getText().toString());

        Jobs.logIn(backend, "13800000001");
        a = open(second);
        assertEquals("申请人-张三", ((TextView) a.findViewById(R.id.tv8)).getText().toString());
        // The approver sees no revoke button.
        assertEquals(View.GONE, a.findViewById(R.id.ll2).getVisibility());
        assertEquals("审批通过", act(a, R.id.ll3));
        // An approved leave is stored with status 2.
        assertEquals("2", status(second));
        assertEquals("已通过", ((TextView) open(second).findViewById(R.id.tv2)).getText().toString());
        a = open(third);
        tap(a, R.id.ll4);
        // The reject dialog is reached through its confirm button's root view, so its reason field
        // can be filled.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.confirm).getRootView();
        ((EditText) dialog.findViewById(R.id.tv1)).setText("人手不够");
        ShadowToast.reset();
        dialog.findViewById(R.id.confirm).performClick();
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已拒绝", ShadowToast.getTextOfLatestToast());
        // A rejected leave is stored with status 4.
        assertEquals("4", status(third));
        a = open(third);
        assertEquals("已拒绝", ((TextView) a.findViewById(R.id.tv2)).getText().toString());
        assertEquals("人手不够", ((TextView) a.findViewById(R.id.tv_reason)).getText().toString());
    }

    /** A push opens the leave its payload names; a new intent for another leave shows that one. */
    @Test
    public void aPushOpensItsLeaveAndANewIntentShowsAnother() {
        String token = Jobs.logIn(backend, "13800000002");
        int first = submit(token), second = submit(token);
        // Request 2 is revoked through the API, so the new intent below must show "已撤销".
        Jobs.api(backend, token, "leaverevoke", "id", "" + second);
        // Both requests get one photo, so the photo list is filled on the first load and again
        // after the new intent.
        for (int id : new int[]{first, second}) backend.byId("requests", id).add("photos", JsonParser.parseString("[\"p.jpg\"]"));
        // There is no id extra; the push payload's n_extras, type "3" with the first id, names the
        // leave.
        ActivityController<LeaveDetailsActivity> c = Robolectric.buildActivity(LeaveDetailsActivity.class, new Intent()
                .putExtra("JMessageExtra", "{\"n_extras\":{\"type\":\"3\",\"id\":\"" + first + "\"}}")).setup();
        // Captured once, so the second wait shows the same screen reloading in place.
        TextView status = c.get().findViewById(R.id.tv2);
        settle(() -> status.getText().toString().equals("审核中"));
        c.newIntent(new Intent().putExtra("id", "" + second));
        settle(() -> status.getText().toString().equals("已撤销"));
        assertEquals("审核人-王经理", ((TextView) c.get().findViewById(R.id.tv10)).getText().toString());
        // A single decoration after two loads shows that reloading did not add another one.
        assertEquals(1, ((RecyclerView) c.get().findViewById(R.id.rv1)).getItemDecorationCount());
    }
}
