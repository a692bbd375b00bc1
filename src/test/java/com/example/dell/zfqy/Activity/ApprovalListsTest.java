/*
 * Robolectric tests of the main screen's apps grid and of the request lists, each run against a
 * fresh Backend. Requests are made through the API as one user, or inserted straight into the
 * "requests" table. The lists are then opened as another user, and their rows, labels and detail
 * screens are checked. The lists put the newest request first, as the row orders asserted below
 * show.
 */
package com.example.dell.zfqy.Activity;

import static com.example.dell.zfqy.Jobs.settle;
import static com.example.dell.zfqy.Jobs.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.dell.zfqy.Jobs;
import com.example.dell.zfqy.MainActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The apps grid and the four approval lists: 我发起的, 待审批, 已审批, 我收到的. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalListsTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Jobs.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** 张三 asks for leave (copied to 李四) and for a reimbursement; both go to 王经理. */
    private void applyAsZhangSan() {
        // The leave is posted before the reimbursement, so it gets id 1 and is the second row of
        // every list that shows both.
        String token = Jobs.logIn(backend, "13800000002");
        Jobs.api(backend, token, "leave", "leave_type", "2", "duration", "10.5小时", "reason", "探亲", "cc_userids", "3",
                "start_time", "" + DateUtils.date3TimeStamp("2021-05-06 09:30", "yyyy-MM-dd HH:mm"),
                "end_time", "" + DateUtils.date3TimeStamp("2021-05-07 12:00", "yyyy-MM-dd HH:mm"), "approval_id", "1");
        Jobs.api(backend, token, "reimb", "reimbursement_amount", "88", "reimbursement_category", "1",
                "detailed", "出差车费", "approval_id", "1");
    }

    /** The list screen, once its rows are laid out. */
    private static RecyclerView rows(Activity a, int count) {
        // settle keeps waiting until exactly count rows are laid out, so callers see the full list
        // rather than part of it.
        RecyclerView rv = a.findViewById(R.id.rv);
        settle(() -> rv.getChildCount() == count);
        return rv;
    }

    /** Taps 查看详情 in that row; the details screen it starts. */
    private static Intent details(Activity a, RecyclerView rv, int row) {
        // Pops the activity that the tap started, so each call must follow a tap that started
        // exactly one screen.
        rv.getChildAt(row).findViewById(R.id.ckxq).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void theAppsGridOpensEveryScreenAndTheMeetingOnlyWithRights() {
        // User 13800000003 has meeting rights, so every grid entry, 会议 included, starts its
        // screen.
        Jobs.logIn("13800000003");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        tap(main, R.id.ll_app);
        Object[][] grid = {{R.id.fq, MySendActvity.class}, {R.id.dsp, MyToDeAuditedActvity.class}, {R.id.qj, LeaveActvity.class},
                {R.id.jb, MOvertimeActivity.class}, {R.id.rz, JournalActivity.class}, {R.id.bx, ReimbursementActvity.class},
                {R.id.sq, ApplyActivity.class}, {R.id.zr, ToDeOnDutyActvity.class}, {R.id.yz, OfficialSealActivity.class},
                {R.id.cc, BusinessTravelActivity.class}, {R.id.ysp, AuditedActvity.class}, {R.id.cg, PurchaseActivity.class},
                {R.id.dk, TestSituationPunchActivity.class}, {R.id.yq, ReserveFundActivity.class}, {R.id.gyss, SupplierActvity.class},
                {R.id.contract, ContractActvity.class}, {R.id.go_out, GoOutActivity.class}, {R.id.chat, StudentPhoneListActivity.class},
                {R.id.mymeet, MeetingActvity.class}, {R.id.achievements, MyAchievementsActivity.class}, {R.id.wsd, IReceivedActvity.class}};
        // getNextStartedActivity removes what it returns, so each tap's started screen is compared
        // with that tap's own entry.
        for (Object[] entry : grid) {
            tap(main, (Integer) entry[0]);
            assertEquals(((Class<?>) entry[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        Jobs.logIn("13800000002");
        MainActivity other = Robolectric.setupActivity(MainActivity.class);
        // Drains everything started so far, so the final assertNull sees only what the meeting tap
        // started.
        while (shadowOf(other).getNextStartedActivity() != null) {
            // what the login screen started
        }
        // Clears earlier toasts, so the assertion reads the one the meeting tap shows.
        ShadowToast.reset();
        tap(other, R.id.mymeet);
        assertEquals("您没有发布会议的权限!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    @Test
    public void myLaunchedRequestsShowTheirStatusAndOpenTheirDetails() {
        applyAsZhangSan();
        Activity a = Robolectric.setupActivity(MySendActvity.class);
        RecyclerView rv = rows(a, 2);
        assertEquals(List.of("审核中", "审核中"), Jobs.rows(rv, R.id.zt));
        // Row 0 is the reimbursement, posted last; row 1 is the leave, whose id "1" is passed to
        // its details screen.
        assertEquals(ReimbursementDetailsActivity.class.getName(), details(a, rv, 0).getComponent().getClassName());
        Intent leave = details(a, rv, 1);
        assertEquals(LeaveDetailsActivity.class.getName(), leave.getComponent().getClassName());
        assertEquals("1", leave.getStringExtra("id"));
    }

    @Test
    public void anApprovedRequestLeavesThePendingListForTheApprovedOne() {
        applyAsZhangSan();
        // Logs in as the approver both requests were sent to.
        Jobs.logIn(backend, "13800000001");
        ActivityController<MyToDeAuditedActvity> pending = Robolectric.buildActivity(MyToDeAuditedActvity.class).setup();
        RecyclerView rv = rows(pending.get(), 2);
        // Row 1 is the leave, the older of the two requests.
        Intent open = details(pending.get(), rv, 1);
        LeaveDetailsActivity leave = Robolectric.buildActivity(LeaveDetailsActivity.class, open).setup().get();
        // Waits until the approve row is on screen before tapping it.
        settle(() -> leave.findViewById(R.id.ll3).isShown());
        ShadowToast.reset();
        tap(leave, R.id.ll3);
        settle(() -> "审批通过".equals(ShadowToast.getTextOfLatestToast()));
        // Pausing and resuming makes the list load again; after the approval only the
        // reimbursement is left as pending.
        pending.pause().resume();
        settle(() -> rv.getChildCount() == 1);
        assertEquals("报销", ((TextView) rv.getChildAt(0).findViewById(R.id.tv2)).getText().toString());
        Activity audited = Robolectric.setupActivity(AuditedActvity.class);
        // The approved list now holds only the leave.
        assertEquals(List.of("请假"), Jobs.rows(rows(audited, 1), R.id.tv2));
    }

    @Test
    public void requestsCopiedToMeOpenTheirDetails() {
        applyAsZhangSan();
        String token = Jobs.logIn(backend, "13800000002");
        // A performance review copied to user 3 is added beside the leave, which was copied to
        // user 3, and the reimbursement, which was not.
        Jobs.api(backend, token, "addjx", "jxdate", "1715000000", "users_id", "2", "approval_id", "1", "cc_userids", "3", "zhib",
                "[{\"title\":\"销售额\",\"weight\":\"90\",\"content\":\"完成销售额\",\"type\":\"0\"}]");
        Jobs.logIn(backend, "13800000003");
        Activity a = Robolectric.setupActivity(IReceivedActvity.class);
        RecyclerView rv = rows(a, 2);
        // User 3 sees the review and the leave but not the reimbursement, which had no CC.
        assertEquals(List.of("绩效", "请假"), Jobs.rows(rv, R.id.tv2));
        assertEquals(PerformanceDetailsActivity.class.getName(), details(a, rv, 0).getComponent().getClassName());
        // Confirms that the tap on row 0 started only one screen.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(LeaveDetailsActivity.class.getName(), details(a, rv, 1).getComponent().getClassName());
        // A request of type 11, for which the lists have no label, is inserted directly with user
        // 3 in its CC, so it becomes the newest of three rows.
        backend.insert("requests", Backend.obj("type", 11, "users_id", 2, "status", 1, "cc", List.of(3), "title", "张三的其他申请"));
        RecyclerView all = Robolectric.setupActivity(IReceivedActvity.class).findViewById(R.id.rv);
        settle(() -> all.getAdapter() != null && all.getAdapter().getItemCount() == 3 && all.getChildCount() > 1);
        View appraisal = Jobs.rebind(all, 1, 0); // the appraisal row's holder on the row of type 11
        assertEquals("张三的其他申请", ((TextView) appraisal.findViewById(R.id.sqr)).getText().toString());
        // The label must be cleared rather than kept as 绩效 from the row the holder showed before,
        // while the title still appears.
        assertEquals("", ((TextView) appraisal.findViewById(R.id.tv2)).getText().toString());
    }

    @Test
    public void aRowOfAnUnknownTypeKeepsNoTextOfTheRowItsHolderShowedBefore() {
        for (int type : new int[]{3, 11}) { // a leave request, then one of a type the lists give no label
            // Each request's chain has two steps by user 1, with statuses 2 and 0. Both requests
            // are then expected in user 1's pending and approved lists, as the two-row wait in the
            // loop requires.
            backend.insert("requests", Backend.obj("type", type, "users_id", 2, "status", 1, "cc", List.of(), "title", "申请" + type,
                    "chain", List.of(Backend.obj("users_id", 1, "status", 2), Backend.obj("users_id", 1, "status", 0))));
        }
        Jobs.logIn(backend, "13800000002");
        // Set up while user 2 is logged in, so it keeps showing user 2's requests after the login
        // switches to user 1.
        Activity launched = Robolectric.setupActivity(MySendActvity.class);
        Jobs.logIn(backend, "13800000001");
        for (Activity a : List.of(launched, Robolectric.setupActivity(MyToDeAuditedActvity.class), Robolectric.setupActivity(AuditedActvity.class))) {
            RecyclerView rv = rows(a, 2);
            View leave = Jobs.rebind(rv, 1, 0); // the leave row's holder on the row of type 11
            assertEquals("申请11", ((TextView) leave.findViewById(R.id.sqr)).getText().toString());
            // tv5 must end up empty rather than keep the leave row's text.
            assertEquals("", ((TextView) leave.findViewById(R.id.tv5)).getText().toString());
        }
    }
}
