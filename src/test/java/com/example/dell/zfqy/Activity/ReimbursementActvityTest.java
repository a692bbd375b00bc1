/*
 * Fills the reimbursement form as the applicant, who is logged in during setUp, with the screen
 * opened once its approver list has an adapter. The form includes one gallery photo and one
 * attached file. Picking either starts an activity for result, and answer replies to that request
 * with a small temporary file, as if the user had chosen it. After submitting, the test reads the
 * stored request to check the amount, category, detail, first approver, photo count and file name.
 */
package com.example.dell.zfqy.Activity;

import static com.example.dell.zfqy.Jobs.settle;
import static com.example.dell.zfqy.Jobs.tap;
import static com.example.dell.zfqy.Jobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ReimbursementActvityTest {
    private Backend backend;
    /**
     * Opened fresh in setUp for each test.
     */
    private ReimbursementActvity activity;

    @Before
    public void setUp() {
        backend = Jobs.startBackend();
        Jobs.logIn(backend, "13800000002");
        activity = Robolectric.setupActivity(ReimbursementActvity.class);
        RecyclerView approvers = activity.findViewById(R.id.rv);
        settle(() -> approvers.getAdapter() != null);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Answers the gallery or file request the tap made with that file. */
    private void answer(String name) throws Exception {
        // Takes the most recent pending request. The reply must carry that intent so the activity
        // receives the matching request code.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // name is the temp file's suffix, so the extension ends the path; the .doc check at the
        // end relies on this.
        File f = File.createTempFile("pick", name);
        // Three bytes, so the picked file is not empty.
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    @Test
    public void appliesWithAPhotoAndAnAttachment() throws Exception {
        tap(activity, R.id.bt);
        assertEquals("必选项不能为空！", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.tv1, "120.5");
        tap(activity, R.id.tv2);
        Jobs.pickItem(1);
        assertEquals("办公用品", ((TextView) activity.findViewById(R.id.tv2)).getText().toString());
        type(activity, R.id.tv3, "打印纸");
        tap(activity, R.id.iv1);
        // The photo option in the dialog starts the gallery request that answer replies to.
        ShadowDialog.getLatestDialog().findViewById(R.id.choosePhoto).performClick();
        answer(".jpg");
        tap(activity, R.id.tv4);
        answer(".doc");
        // The attached file appears as one row in the rv1 list.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv1)).getAdapter().getItemCount());
        tap(activity, R.id.bt);
        settle(() -> activity.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject r = backend.table("requests").get(0);
        assertEquals(Backend.REIMBURSEMENT, Backend.num(r, "type"));
        assertEquals("120.5", Backend.str(r, "reimbursement_amount"));
        assertEquals("办公用品", Backend.str(r, "reimbursement_category"));
        assertEquals("打印纸", Backend.str(r, "detailed"));
        // The first approval step goes to user 1.
        assertEquals(1, Backend.num(r.getAsJsonArray("chain").get(0).getAsJsonObject(), "users_id"));
        assertEquals(1, r.getAsJsonArray("photos").size());
        assertTrue(r.getAsJsonArray("file").get(0).getAsString().endsWith(".doc"));
    }
}
