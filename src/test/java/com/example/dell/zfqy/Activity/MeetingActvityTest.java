/*
 * Robolectric tests of the meeting application form. setUp starts a backend, logs in as
 * 13800000003 and waits until the approver list rv has an adapter, so each test starts on a loaded
 * form. The tests fill in the fields, pick times through Jobs.pick and people to copy through ll1,
 * submit with bt, and check the toast and the backend's requests table.
 */
package com.example.dell.zfqy.Activity;

import static com.example.dell.zfqy.Jobs.pick;
import static com.example.dell.zfqy.Jobs.pickItem;
import static com.example.dell.zfqy.Jobs.settle;
import static com.example.dell.zfqy.Jobs.tap;
import static com.example.dell.zfqy.Jobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MeetingActvityTest {
    private Backend backend;
    /**
     * Replaced in the rights test by a form opened after logging in as another user.
     */
    private MeetingActvity activity;

    @Before
    public void setUp() {
        backend = Jobs.startBackend();
        Jobs.logIn(backend, "13800000003");
        activity = Robolectric.setupActivity(MeetingActvity.class);
        RecyclerView approvers = activity.findViewById(R.id.rv);
        settle(() -> approvers.getAdapter() != null);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void appliesForAMeetingWithACopy() {
        // The loaded approver list holds exactly one name.
        assertEquals(Arrays.asList("王经理"), Jobs.rows(activity.findViewById(R.id.rv), R.id.fruitname));
        type(activity, R.id.tv5, "周例会");
        pick(activity, R.id.tv6, "2031-05-06 09:30");
        pick(activity, R.id.tv7, "2031-05-06 11:00");
        type(activity, R.id.tv8, "三楼会议室");
        type(activity, R.id.tv9, "本周工作安排");
        // ll1 opens the people picker, and the entry picked at position 1 appears in rv1 as the
        // copied person.
        tap(activity, R.id.ll1);
        pickItem(1);
        assertEquals(Arrays.asList("张三"), Jobs.rows(activity.findViewById(R.id.rv1), R.id.fruitname));
        tap(activity, R.id.bt);
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        JsonObject meeting = backend.table("requests").get(0);
        // Type 4 is how the backend records a meeting request.
        assertEquals(4, Backend.num(meeting, "type"));
        assertEquals("周例会", Backend.str(meeting, "conference_name"));
        assertEquals("2031-05-06 09:30", Backend.str(meeting, "start_time"));
        assertEquals("2031-05-06 11:00", Backend.str(meeting, "end_time"));
        assertEquals("三楼会议室", Backend.str(meeting, "conference_address"));
        // The first step of the approval chain goes to user 1, and cc holds user 2, the one picked
        // above.
        assertEquals(1, Backend.num(meeting.getAsJsonArray("chain").get(0).getAsJsonObject(), "users_id"));
        assertEquals("[2]", meeting.getAsJsonArray("cc").toString());
    }

    @Test
    public void keepsAStartBeforeTheEndAndRefusesOthersAndEmptyFields() {
        // The form keeps the start before the end in both directions: an end earlier than the
        // start is refused with a toast, and so is a start later than the end.
        pick(activity, R.id.tv6, "2031-05-06 14:00");
        assertEquals("2031-05-06 14:00", text(R.id.tv6));
        // An end of 13:00 is earlier than the 14:00 start and is refused.
        pick(activity, R.id.tv7, "2031-05-06 13:00");
        assertEquals("结束时间必须大于开始时间！", ShadowToast.getTextOfLatestToast());
        pick(activity, R.id.tv7, "2031-05-06 16:00");
        // With the end at 16:00, a 15:00 start is accepted and replaces 14:00.
        pick(activity, R.id.tv6, "2031-05-06 15:00");
        assertEquals("2031-05-06 15:00", text(R.id.tv6));
        // The reset makes sure the toast checked next comes only from the 17:00 pick.
        ShadowToast.reset();
        pick(activity, R.id.tv6, "2031-05-06 17:00");
        assertEquals("结束时间必须大于开始时间！", ShadowToast.getTextOfLatestToast());
        // The refused 17:00 start leaves tv6 at its last accepted value.
        assertEquals("2031-05-06 15:00", text(R.id.tv6));
        // The required fields are still empty, so submitting is refused and no request reaches the
        // backend.
        tap(activity, R.id.bt);
        assertEquals("必选项不能为空！", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(backend.table("requests").isEmpty());
    }

    @Test
    public void aUserWithoutMeetingRightsIsRefused() {
        // Logging in again and recreating the form makes the form load as 13800000002.
        Jobs.logIn(backend, "13800000002");
        activity = Robolectric.setupActivity(MeetingActvity.class);
        type(activity, R.id.tv5, "周例会");
        pick(activity, R.id.tv7, "2099-05-06 11:00");
        type(activity, R.id.tv8, "三楼会议室");
        type(activity, R.id.tv9, "本周工作安排");
        ShadowToast.reset();
        tap(activity, R.id.bt);
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("你所在部门没有管理员!", ShadowToast.getTextOfLatestToast());
        // A refused submission leaves the requests table empty.
        assertTrue(backend.table("requests").isEmpty());
    }

    @Test
    public void peoplePickedOneAfterAnotherKeepOneGap() {
        // The shared helper runs the check through the picker at ll1 and the list rv1.
        Jobs.pickTwoPeople(activity.findViewById(R.id.ll1), activity.findViewById(R.id.rv1));
    }
}
