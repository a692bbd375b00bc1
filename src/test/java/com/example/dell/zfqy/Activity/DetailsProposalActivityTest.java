/*
 * Exercises the overtime details screen against a per-test backend. The applicant creates three
 * requests through the API, urges and revokes request 1, and then the approver approves request 2
 * and rejects request 3 with a reason. Each outcome is checked both by toast and by the stored
 * numeric status. A second test delivers a new intent to a running screen and checks that it swaps
 * to another request.
 */
package com.example.dell.zfqy.Activity;

import static com.example.dell.zfqy.Jobs.settle;
import static com.example.dell.zfqy.Jobs.tap;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.dell.zfqy.Jobs;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.server.Backend;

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
public class DetailsProposalActivityTest {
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
     * Opens the screen as the list screens do. It waits until the status text in tv2 is filled,
     * which means the request has loaded.
     */
    private DetailsProposalActivity open(int id) {
        DetailsProposalActivity a = Robolectric.buildActivity(DetailsProposalActivity.class,
                new Intent().putExtra("id", "" + id).putExtra("typename", "0")).setup().get();
        settle(() -> !((TextView) a.findViewById(R.id.tv2)).getText().toString().isEmpty());
        return a;
    }

    /**
     * Clicks any view and returns the toast that the server's answer produces, after clearing
     * older toasts.
     */
    private String act(View button) {
        ShadowToast.reset();
        button.performClick();
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Reads the numeric status that the backend stored for a request.
     */
    private int status(int id) {
        return Backend.num(backend.byId("requests", id), "status");
    }

    @Test
    public void urgesRevokesApprovesAndRejectsOvertime() {
        String token = Jobs.logIn(backend, "13800000002");
        // Three identical requests with ids 1 to 3: one each for revoking, approving and
        // rejecting.
        for (int i = 0; i < 3; i++) {
            Jobs.api(backend, token, "overtime", "start_time", "1620295200", "end_time", "1620306000",
                    "duration", "2.5小时", "reason", "上线", "cc_userids", "0", "approval_id", "1");
        }
        DetailsProposalActivity a = open(1);
        assertEquals("上线", ((TextView) a.findViewById(R.id.tv7)).getText().toString());
        assertEquals("催办成功", act(a.findViewById(R.id.ll1)));
        assertEquals(1, backend.byId("requests", 1).getAsJsonArray("urges").size());
        assertEquals("撤销成功", act(open(1).findViewById(R.id.ll2)));
        // A revoked request is stored with status 3.
        assertEquals(3, status(1));

        // The following steps run as the approver.
        Jobs.logIn(backend, "13800000001");
        assertEquals("审批通过", act(open(2).findViewById(R.id.ll3)));
        // An approved request is stored with status 2.
        assertEquals(2, status(2));
        tap(open(3), R.id.ll4);
        // The reject dialog is found through its confirm button's root view, so its reason field
        // can be filled.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.confirm).getRootView();
        ((EditText) dialog.findViewById(R.id.tv1)).setText("不需要");
        assertEquals("已拒绝", act(dialog.findViewById(R.id.confirm)));
        a = open(3);
        assertEquals("已拒绝", ((TextView) a.findViewById(R.id.tv2)).getText().toString());
        assertEquals("不需要", ((TextView) a.findViewById(R.id.tv_reason)).getText().toString());
        // After a rejection the approve button is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.ll3).getVisibility());
    }

    /** A new intent for another request shows that one. */
    @Test
    public void aNewIntentShowsAnotherRequest() {
        String token = Jobs.logIn(backend, "13800000002");
        for (String reason : new String[]{"上线", "值班"}) {
            Jobs.api(backend, token, "overtime", "start_time", "1620295200", "end_time", "1620306000",
                    "duration", "2.5小时", "reason", reason, "cc_userids", "0", "approval_id", "1");
        }
        // The controller is kept so that a later intent reaches this same activity instance.
        ActivityController<DetailsProposalActivity> c = Robolectric.buildActivity(DetailsProposalActivity.class,
                new Intent().putExtra("id", "1").putExtra("typename", "0")).setup();
        // The view is captured once, so the second wait proves the same screen reloaded in place
        // rather than being recreated.
        TextView reason = c.get().findViewById(R.id.tv7);
        settle(() -> reason.getText().toString().equals("上线"));
        // The new intent carries only an id, with no typename.
        c.newIntent(new Intent().putExtra("id", "2"));
        settle(() -> reason.getText().toString().equals("值班"));
        assertEquals("审核人-王经理", ((TextView) c.get().findViewById(R.id.tv10)).getText().toString());
    }
}
