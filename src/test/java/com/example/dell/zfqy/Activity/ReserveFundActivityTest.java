/*
 * Tests the reserve fund application form, logged in as the applicant, against a fresh test
 * backend. Each submitted request is read back from the backend's requests table. setUp waits for
 * the approver list to get its adapter before any test taps. The tests cover the refusal of empty
 * required fields, a chosen CC person versus a CC picker closed without a choice, the redirect on
 * a stale token, and the spacing of people picked one after another.
 */
package com.example.dell.zfqy.Activity;

import static com.example.dell.zfqy.Jobs.pick;
import static com.example.dell.zfqy.Jobs.settle;
import static com.example.dell.zfqy.Jobs.tap;
import static com.example.dell.zfqy.Jobs.type;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReserveFundActivityTest {
    private Backend backend;
    private ReserveFundActivity activity;

    @Before
    public void setUp() {
        backend = Jobs.startBackend();
        Jobs.logIn(backend, "13800000002");
        activity = Robolectric.setupActivity(ReserveFundActivity.class);
        RecyclerView approvers = activity.findViewById(R.id.rv);
        // The approver list only gets an adapter once its data has arrived; the submitted chain is
        // later checked to hold approver id 1.
        settle(() -> approvers.getAdapter() != null);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Fills the date through the picker, then the amount and the reason, submits, and waits for
     * the screen to finish. It returns row 0 of the requests table, which is right only because
     * each test starts from an empty table and submits once.
     */
    private JsonObject fillAndSubmit() {
        pick(activity, R.id.tv3, "2021-06-02 09:00");
        type(activity, R.id.tv4, "5000");
        type(activity, R.id.tv5, "出差备用");
        tap(activity, R.id.bt);
        settle(activity::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        return backend.table("requests").get(0);
    }

    @Test
    public void appliesForAReserveFundWithACopy() {
        // Tapping submit before any field is filled gives the required-field toast.
        tap(activity, R.id.bt);
        assertEquals("必选项不能为空！", ShadowToast.getTextOfLatestToast());
        tap(activity, R.id.ll1);
        // After picking the second CC entry, the stored cc list is [3].
        Jobs.pickItem(1);
        JsonObject r = fillAndSubmit();
        // The stored request has type RESERVE_FUND, and each typed field is kept as the same
        // string.
        assertEquals(Backend.RESERVE_FUND, Backend.num(r, "type"));
        assertEquals("2021-06-02 09:00", Backend.str(r, "reserve_time"));
        assertEquals("5000", Backend.str(r, "reserve_price"));
        assertEquals("出差备用", Backend.str(r, "reserve_reason"));
        assertEquals("综合部", Backend.str(r, "type_name"));
        assertEquals(1, Backend.num(r.getAsJsonArray("chain").get(0).getAsJsonObject(), "users_id"));
        assertEquals("[3]", r.get("cc").toString());
    }

    /** The CC picker closed without a pick sends cc_usersid "0": the request goes without a copy. */
    @Test
    public void aDismissedCopyPickerSendsNoCopy() {
        tap(activity, R.id.ll1);
        settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The negative button closes the picker without a choice; the stored cc list is then
        // empty.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("[]", fillAndSubmit().get("cc").toString());
    }

    @Test
    public void aStaleTokenLeadsToTheLoginScreen() {
        // The helper returns the class name of the screen started when the form opens with a stale
        // token.
        assertEquals(LogingActivity.class.getName(), Jobs.openedWithAStaleToken(ReserveFundActivity.class));
    }

    @Test
    public void peoplePickedOneAfterAnotherKeepOneGap() {
        // The CC row and the list that shows the picked people are passed to the shared spacing
        // check.
        Jobs.pickTwoPeople(activity.findViewById(R.id.ll1), activity.findViewById(R.id.rv1));
    }
}
