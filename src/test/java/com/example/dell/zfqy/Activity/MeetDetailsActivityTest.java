/*
 * Robolectric tests of the meeting details screen as seen by the applicant and by the approver.
 * submit posts a meeting request straight to the backend and returns the table size as its id.
 * open builds the details screen for an id and waits for the status in tv9. act taps a button and
 * returns the toast that follows. One test walks urge, revoke, approve and reject across three
 * requests and two users; the other checks that a new intent reloads the screen for a different
 * meeting.
 */
package com.example.dell.zfqy.Activity;

import static com.example.dell.zfqy.Jobs.settle;
import static com.example.dell.zfqy.Jobs.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MeetDetailsActivityTest {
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
     * The new request count is used as the id, which matches only if the backend numbers requests
     * 1, 2, 3 in the order they are added.
     */
    private int submit(String token) {
        // Times are sent as timestamps from DateUtils.date3TimeStamp with the pattern yyyy-MM-dd
        // HH:mm, for a meeting of 90 minutes from 09:30 to 11:00.
        Jobs.api(backend, token, "meeting", "conference_name", "周例会", "start_time", "" + DateUtils.date3TimeStamp("2031-05-06 09:30", "yyyy-MM-dd HH:mm"),
                "end_time", "" + DateUtils.date3TimeStamp("2031-05-06 11:00", "yyyy-MM-dd HH:mm"),
                "conference_address", "三楼会议室", "cc_userids", "2", "approval_id", "1", "content", "本周工作安排");
        return backend.table("requests").size();
    }

    /** Opens the meeting as the approval lists do, waits for it to show. */
    private MeetDetailsActivity open(int id) {
        // typename "0" is the extra the approval lists pass along with the id.
        MeetDetailsActivity a = Robolectric.buildActivity(MeetDetailsActivity.class,
                new Intent().putExtra("id", "" + id).putExtra("typename", "0")).setup().get();
        settle(() -> !text(a, R.id.tv9).isEmpty());
        return a;
    }

    private static String text(MeetDetailsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The reset makes sure the toast awaited belongs to this tap.
     */
    private String act(MeetDetailsActivity a, int button) {
        ShadowToast.reset();
        tap(a, button);
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private int status(int id) {
        // Reads the numeric status the backend stores for the request with that id.
        return Backend.num(backend.byId("requests", id), "status");
    }

    @Test
    public void applicantUrgesAndRevokesManagerApprovesAndRejects() {
        String token = Jobs.logIn(backend, "13800000003");
        // Three requests with ids 1, 2 and 3: the applicant urges and revokes the first, and the
        // manager approves the second and rejects the third.
        int first = submit(token), second = submit(token), third = submit(token);
        MeetDetailsActivity a = open(first);
        assertEquals("李四", text(a, R.id.tv1));
        assertEquals("周例会", text(a, R.id.tv2));
        assertEquals("2031-05-06 09:30", text(a, R.id.tv3));
        assertEquals("本周工作安排", text(a, R.id.tv19));
        assertEquals("审核中", text(a, R.id.tv9));
        // The reason row stays hidden until a request is rejected.
        assertEquals(View.GONE, a.findViewById(R.id.ll_reason).getVisibility());
        assertEquals(Arrays.asList("王经理"), Jobs.rows(a.findViewById(R.id.rv2), R.id.tv11));
        assertEquals(Arrays.asList("张三"), Jobs.rows(a.findViewById(R.id.rv3), R.id.tv11));
        // ll3, the approve button, is hidden from the applicant.
        assertEquals(View.GONE, a.findViewById(R.id.ll3).getVisibility());
        assertEquals("催办成功", act(a, R.id.ll1));
        // Urging closes the screen, so each later step opens a fresh one.
        assertTrue(a.isFinishing());
        assertEquals(1, backend.byId("requests", first).getAsJsonArray("urges").size());
        assertEquals("撤销成功", act(open(first), R.id.ll2));
        assertEquals("已撤销", text(open(first), R.id.tv9));

        Jobs.logIn(backend, "13800000001");
        a = open(second);
        // The manager does not get the revoke button ll2.
        assertEquals(View.GONE, a.findViewById(R.id.ll2).getVisibility());
        assertEquals("审批通过", act(a, R.id.ll3));
        // The backend stores status 2 for an approved request and 4 for a rejected one, as checked
        // below.
        assertEquals(2, status(second));
        assertEquals("已通过", text(open(second), R.id.tv9));
        a = open(third);
        tap(a, R.id.ll4);
        // Going up from the dialog's confirm button to its root view reaches the reason field tv1
        // in the same layout.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.confirm).getRootView();
        ((EditText) dialog.findViewById(R.id.tv1)).setText("会议室已满");
        // The reset makes settle wait for the toast from the confirm click.
        ShadowToast.reset();
        dialog.findViewById(R.id.confirm).performClick();
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已拒绝", ShadowToast.getTextOfLatestToast());
        assertEquals(4, status(third));
        a = open(third);
        assertEquals("已拒绝", text(a, R.id.tv9));
        assertEquals("会议室已满", text(a, R.id.tv_reason));
    }

    /** A new intent for another meeting shows that one. */
    @Test
    public void aNewIntentShowsAnotherMeeting() {
        String token = Jobs.logIn(backend, "13800000003");
        int first = submit(token), second = submit(token);
        // Renaming the second request directly in the backend store gives the two meetings
        // different titles to tell apart.
        backend.byId("requests", second).addProperty("conference_name", "月度总结会");
        ActivityController<MeetDetailsActivity> c = Robolectric.buildActivity(MeetDetailsActivity.class,
                new Intent().putExtra("id", "" + first).putExtra("typename", "0")).setup();
        settle(() -> text(c.get(), R.id.tv2).equals("周例会"));
        // The new intent carries only the id. The change of tv2 to the second title shows that the
        // screen reloaded from it.
        c.newIntent(new Intent().putExtra("id", "" + second));
        settle(() -> text(c.get(), R.id.tv2).equals("月度总结会"));
    }
}
