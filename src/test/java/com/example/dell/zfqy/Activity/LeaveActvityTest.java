/*
 * Tests the leave form against a backend started for each test, with the applicant logged in and
 * the form opened in setup. The tests cover submitting with a photo, picking one of two approvers
 * and sending at most five pictures, refusing empty fields and reversed times, and adding
 * approvers one after another. Tests that change the approval flow open a new form, so it reads
 * the changed flow.
 */
package com.example.dell.zfqy.Activity;

import static com.example.dell.zfqy.Jobs.pick;
import static com.example.dell.zfqy.Jobs.settle;
import static com.example.dell.zfqy.Jobs.tap;
import static com.example.dell.zfqy.Jobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LeaveActvityTest {
    private Backend backend;
    /**
     * Opened in setup after login. Tests that edit the approval flow replace it with a form opened
     * afterwards.
     */
    private LeaveActvity activity;

    @Before
    public void setUp() {
        backend = Jobs.startBackend();
        Jobs.logIn(backend, "13800000002");
        activity = Robolectric.setupActivity(LeaveActvity.class);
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
    public void appliesForLeaveWithAPhoto() throws Exception {
        // Picks the leave type by list index. Index 2 shows "病假" and is stored below as leave_type
        // 3.
        pick(activity, R.id.tv5, 2);
        pick(activity, R.id.tv6, "2021-05-06 09:30");
        pick(activity, R.id.tv7, "2021-05-07 12:00");
        assertEquals("病假", text(R.id.tv5));
        // From 2021-05-06 09:30 to 2021-05-07 12:00 the form derives 10.5 hours.
        assertEquals("10.5小时", text(R.id.tv11));
        type(activity, R.id.qjyy, "看病");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Tapping the image button opens a dialog, whose choosePhoto entry starts the gallery
        // intent.
        tap(activity, R.id.iv1);
        ShadowDialog.getLatestDialog().findViewById(R.id.choosePhoto).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // A real three-byte file stands behind the picked URI, so the upload has bytes to read.
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The picked photo shows up as one row in the photo list.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv1)).getAdapter().getItemCount());
        tap(activity, R.id.bt);
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        JsonObject leave = backend.table("requests").get(0);
        assertEquals(3, Backend.num(leave, "leave_type"));
        assertEquals("2021-05-06 09:30", Backend.str(leave, "start_time"));
        assertEquals("10.5小时", Backend.str(leave, "duration"));
        assertEquals("看病", Backend.str(leave, "reason"));
        // With the default flow, the chain's first entry goes to user 1.
        assertEquals(1, Backend.num(leave.getAsJsonArray("chain").get(0).getAsJsonObject(), "users_id"));
        assertEquals(1, leave.getAsJsonArray("photos").size());
    }

    /** Of two approvers the one picked (add) gets the request; five pictures at most go out, two photos of an
     *  older Android included, each with its own shot. */
    @Test
    public void sendsThePickedApproverAndFivePicturesAtMost() throws Exception {
        // The flow's users are changed to 1 and 3 before a new form is opened, so the new form
        // loads both as candidates.
        backend.table("approval_flows").get(0).add("users", com.google.gson.JsonParser.parseString("[1, 3]"));
        activity = Robolectric.setupActivity(LeaveActvity.class);
        RecyclerView approvers = activity.findViewById(R.id.rv);
        settle(() -> approvers.getAdapter() != null);
        tap(activity, R.id.add);
        // Picks the row at index 1, after which the approver list shows only "李四".
        Jobs.pickItem(1);
        assertEquals(Arrays.asList("李四"), Jobs.rows(approvers, R.id.fruitname));
        pick(activity, R.id.tv5, 2);
        pick(activity, R.id.tv6, "2021-05-06 09:30");
        pick(activity, R.id.tv7, "2021-05-07 12:00");
        type(activity, R.id.qjyy, "看病");
        // The helper offers six pictures, and the assertion below checks that no more than five
        // were sent.
        Jobs.sixPictures(activity, R.id.iv1, R.id.rv1);
        assertEquals("提交成功", Jobs.toastAfter(activity.findViewById(R.id.bt)));
        JsonObject leave = backend.table("requests").get(0);
        // The chain holds only the picked user, 3, with status 0 and an empty reason.
        assertEquals("[{\"users_id\":3,\"status\":0,\"reason\":\"\"}]", leave.get("chain").toString());
        Jobs.assertFivePicturesSent(backend, leave.getAsJsonArray("photos"));
    }

    @Test
    public void refusesAnEmptyFieldAndAnEndBeforeTheStart() {
        // Submitting an untouched form is refused.
        tap(activity, R.id.bt);
        assertEquals("必选项不能为空！", ShadowToast.getTextOfLatestToast());
        pick(activity, R.id.tv6, "2021-05-07 09:00");
        // The end is a day before the start, so the end pick is refused and tv7 goes back to its
        // placeholder.
        pick(activity, R.id.tv7, "2021-05-06 09:00");
        assertEquals("结束时间必须大于开始时间！", ShadowToast.getTextOfLatestToast());
        assertEquals("请选择", text(R.id.tv7));
        pick(activity, R.id.tv7, "2021-05-07 18:30");
        // Cleared because the expected toast text is the same as before; without the reset, the
        // earlier toast would satisfy the assertion.
        ShadowToast.reset();
        // A start after the chosen end of 2021-05-07 18:30 is refused as well.
        pick(activity, R.id.tv6, "2021-05-08 09:00");
        assertEquals("结束时间必须大于开始时间！", ShadowToast.getTextOfLatestToast());
        // A start before that end is accepted and shown.
        pick(activity, R.id.tv6, "2021-05-07 14:00");
        assertEquals("2021-05-07 14:00", text(R.id.tv6));
        assertFalse(activity.isFinishing());
        // None of these steps reached the server.
        assertTrue(backend.table("requests").isEmpty());
    }

    @Test
    public void approversPickedOneAfterAnotherKeepOneGap() {
        // Same two-user flow as above, with a freshly opened form.
        backend.table("approval_flows").get(0).add("users", com.google.gson.JsonParser.parseString("[1, 3]"));
        activity = Robolectric.setupActivity(LeaveActvity.class);
        RecyclerView approvers = activity.findViewById(R.id.rv);
        settle(() -> approvers.getAdapter() != null);
        Jobs.pickTwoPeople(activity.findViewById(R.id.add), approvers);
    }
}
