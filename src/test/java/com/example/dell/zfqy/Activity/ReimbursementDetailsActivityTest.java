/*
 * Tests the reimbursement detail screen against a test backend that is started before each test
 * and stopped after it. Requests are first posted through the backend's "reimb" API under one
 * login. Each request is then opened by id in a fresh activity, and the test waits for its data to
 * arrive before checking fields, the photo viewer, attachment opening, urging and revoking. A
 * second login then approves one request and rejects another with a reason, and reopening the
 * screen shows the new status. The second test covers an attachment that no app can open and a new
 * intent that switches the screen to another request.
 */
package com.example.dell.zfqy.Activity;

import static com.example.dell.zfqy.Jobs.settle;
import static com.example.dell.zfqy.Jobs.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.dell.zfqy.Jobs;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.server.Backend;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class ReimbursementDetailsActivityTest {
    /**
     * A new backend is created in each setUp, so every test starts with an empty requests table
     * and ids that start again from 1.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Jobs.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Posts one reimbursement of 88 in category 1 with approval id 1, then returns the table size
     * as the new request's id. This works only because rows are appended to a fresh table: three
     * calls give ids 1, 2 and 3.
     */
    private int submit(String token) {
        Jobs.api(backend, token, "reimb", "reimbursement_amount", "88", "reimbursement_category", "1",
                "detailed", "出差车费", "approval_id", "1");
        return backend.table("requests").size();
    }

    /** Opens the request as the list screens do, waits for it to show. */
    private ReimbursementDetailsActivity open(int id) {
        // The id travels as a string extra, as the list screens send it, with typename "0".
        ReimbursementDetailsActivity a = Robolectric.buildActivity(ReimbursementDetailsActivity.class,
                new Intent().putExtra("id", "" + id).putExtra("typename", "0")).setup().get();
        // The details load asynchronously, so the helper waits until tv10, the status line, has
        // text; reading the views earlier would return empty strings.
        settle(() -> !text(a, R.id.tv10).isEmpty());
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The toast is reset first so that a toast from an earlier step cannot satisfy the wait; the
     * returned text is the first toast that follows this tap.
     */
    private String act(Activity a, int button) {
        ShadowToast.reset();
        tap(a, button);
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void showsPhotoAndAttachmentUrgesRevokesApprovesAndRejects() throws Exception {
        String token = Jobs.logIn(backend, "13800000002");
        int first = submit(token), second = submit(token), third = submit(token);
        JsonObject r = backend.byId("requests", first);   // as the form leaves it when a photo and a file came along
        r.add("photos", new JsonArray());
        r.getAsJsonArray("photos").add("p.jpg");
        r.add("file", new JsonArray());
        r.getAsJsonArray("file").add("sample.doc");
        ReimbursementDetailsActivity d = open(first);
        assertEquals("张三", text(d, R.id.tv1));
        assertEquals("88元", text(d, R.id.tv2));
        assertEquals("差旅费", text(d, R.id.tv3));
        assertEquals("出差车费", text(d, R.id.tv4));
        assertEquals("审核人-王经理", text(d, R.id.tv5));
        assertEquals("查看", text(d, R.id.tv19));
        // For the applicant, the approve row ll3 stays hidden.
        assertEquals(View.GONE, d.findViewById(R.id.ll3).getVisibility());
        RecyclerView photos = d.findViewById(R.id.rv1);
        // Tapping the first photo starts ImageViewActivity with the full URL: the backend base
        // URL, then /uploads/, then the stored name.
        photos.getChildAt(0).findViewById(R.id.fruit_image).performClick();
        Intent full = shadowOf(d).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(backend.baseUrl() + "/uploads/p.jpg", full.getStringExtra("orderId"));
        // The attachment has to be fetched before the view intent starts, so the test waits until
        // an activity start is pending instead of reading it at once.
        tap(d, R.id.tv19);
        settle(() -> shadowOf(d).peekNextStartedActivity() != null);
        Intent view = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The file is served through the app's FileProvider from external download/, and its .doc
        // name gives the Word MIME type.
        assertEquals("content://com.example.dell.zfqy.FileProvider/external/download/sample.doc", "" + view.getData());
        assertEquals("application/msword", view.getType());
        // The saved file starts with an RTF header, which shows that the downloaded bytes were
        // written, not just an empty file with the right name.
        assertTrue(new String(Files.readAllBytes(Paths.get(android.os.Environment.getExternalStorageDirectory()
                + "/download/sample.doc"))).startsWith("{\\rtf1"));
        assertEquals("催办成功", act(d, R.id.ll1));
        // Each open builds a new activity, so the revoke runs on a freshly loaded request and the
        // status check rereads it from the backend.
        assertEquals("撤销成功", act(open(first), R.id.ll2));
        assertEquals("已撤销", text(open(first), R.id.tv10));

        // Logging in again swaps the token, so the following opens show the approver's view:
        // revoke is hidden and the submitter appears in tv7.
        Jobs.logIn(backend, "13800000001");
        ReimbursementDetailsActivity a = open(second);
        assertEquals(View.GONE, a.findViewById(R.id.ll2).getVisibility());
        assertEquals("提交人-张三", text(a, R.id.tv7));
        assertEquals("审批通过", act(a, R.id.ll3));
        assertEquals("已通过", text(open(second), R.id.tv10));
        a = open(third);
        tap(a, R.id.ll4);
        // The reason dialog is found through its confirm button's root view; its tv1 is the
        // editable reason field.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.confirm).getRootView();
        ((EditText) dialog.findViewById(R.id.tv1)).setText("票据不全");
        ShadowToast.reset();
        dialog.findViewById(R.id.confirm).performClick();
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已拒绝", ShadowToast.getTextOfLatestToast());
        // After the rejection the stored status is 4, and reopening the screen shows the typed
        // reason in tv_reason.
        assertEquals(4, Backend.num(backend.byId("requests", third), "status"));
        assertEquals("票据不全", text(open(third), R.id.tv_reason));
    }

    /** An attachment that no app here opens is said so; a new intent for another request shows that one. */
    @Test
    public void anAttachmentNoAppOpensAndANewIntentShowsAnotherRequest() {
        String token = Jobs.logIn(backend, "13800000002");
        int first = submit(token), second = submit(token);
        JsonObject r = backend.byId("requests", first);
        r.add("photos", new JsonArray());
        r.getAsJsonArray("photos").add("p.jpg");
        r.add("file", new JsonArray());
        r.getAsJsonArray("file").add("sample.doc");
        backend.byId("requests", second).addProperty("detailed", "住宿费");
        // With checkActivities on, starting an intent that no activity resolves to throws, so the
        // screen's no-app branch runs and shows its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ActivityController<ReimbursementDetailsActivity> c = Robolectric.buildActivity(ReimbursementDetailsActivity.class,
                new Intent().putExtra("id", "" + first).putExtra("typename", "0")).setup();
        // The wait compares tv4 to this request's own detail, not just non-empty text, so the
        // later wait can tell when the second request has replaced it.
        settle(() -> text(c.get(), R.id.tv4).equals("出差车费"));
        assertEquals("没有可打开此文件的应用!", Jobs.toastAfter(c.get().findViewById(R.id.tv19)));
        // The new intent carries only the id. The second request has no photos or file, so rv1
        // ends up with no children and tv19 reports that there is no attachment.
        c.newIntent(new Intent().putExtra("id", "" + second));
        settle(() -> text(c.get(), R.id.tv4).equals("住宿费"));
        assertEquals("审核人-王经理", text(c.get(), R.id.tv5));
        assertEquals(0, ((RecyclerView) c.get().findViewById(R.id.rv1)).getChildCount());
        assertEquals("没有附件!", Jobs.toastAfter(c.get().findViewById(R.id.tv19)));
    }
}
