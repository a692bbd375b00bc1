/*
 * Tests the contract application form and the contract details screen against a backend started
 * fresh for each test. The main test fills the form, attaches a photo and a PDF, submits, and
 * reads the stored fields back. It then downloads the attachment, urges and revokes as the
 * applicant, and logs in as the approver to approve one request and reject another. The other
 * tests cover opening from a push payload with an attachment no app can open, and refusing a form
 * with an empty field.
 */
package com.example.dell.zfqy.Activity;

import static com.example.dell.zfqy.Jobs.pick;
import static com.example.dell.zfqy.Jobs.settle;
import static com.example.dell.zfqy.Jobs.tap;
import static com.example.dell.zfqy.Jobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ContractActvityTest {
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
     * Reads a view's text; the view must be a TextView or the cast throws.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The toast record is reset first so that an earlier step's toast is not returned. The wait
     * then covers the server reply arriving asynchronously.
     */
    private static String toastOf(Activity a, int id) {
        ShadowToast.reset();
        tap(a, id);
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Returns the form only after the approver list has its adapter, that is, after the approval
     * flow has loaded.
     */
    private ContractActvity form() {
        ContractActvity a = Robolectric.setupActivity(ContractActvity.class);
        settle(() -> ((RecyclerView) a.findViewById(R.id.rv)).getAdapter() != null);
        return a;
    }

    /**
     * The id is passed as a string extra, the same way the list screens pass it. The screen counts
     * as loaded once the status text in tv2 is non-empty.
     */
    private ContractDetailsActivity open(int id) {
        ContractDetailsActivity a = Robolectric.buildActivity(ContractDetailsActivity.class,
                new Intent().putExtra("id", "" + id).putExtra("typename", "0")).setup().get();
        settle(() -> !text(a, R.id.tv2).isEmpty());
        return a;
    }

    /**
     * Creates a contract through the API instead of the form. The returned table size is then used
     * as the new request's id, which holds only while ids are handed out in insertion order from
     * 1.
     */
    private int submit(String token) {
        Jobs.api(backend, token, "contract", "contract_title", "租赁合同", "contract_date", "2030-05-06", "contract_number", "HT-2",
                "name_our_company", "示例科技有限公司", "charge_our_company", "王经理", "dname_our_company", "华美印务",
                "dcharge_our_company", "王芳", "content", "租用仓库", "approval_id", "1");
        return backend.table("requests").size();
    }

    @Test
    public void appliesForAContractAndItsApproversDecide() throws Exception {
        String token = Jobs.logIn(backend, "13800000002");
        ContractActvity a = form();
        // Each id is filled with the value at the same index, so the two arrays must stay the same
        // length; tv10 is the content field.
        int[] ids = {R.id.tv4, R.id.tv15, R.id.tv6, R.id.tv7, R.id.tv8, R.id.tv9, R.id.tv10};
        String[] values = {"设备采购合同", "HT-1", "示例科技有限公司", "王经理", "联想电脑专卖店", "刘强", "采购电脑十台"};
        for (int i = 0; i < ids.length; i++) type(a, ids[i], values[i]);
        pick(a, R.id.tv5, "2030-05-06");
        // The permission is granted before the photo step, so picking a photo does not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(a, R.id.iv1);
        ShadowDialog.getLatestDialog().findViewById(R.id.choosePhoto).performClick();
        // The album intent is answered as if a picture had been chosen, which puts one photo into
        // the form.
        ShadowActivity.IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Jobs.picture("p.png")));
        tap(a, R.id.tv19);
        ShadowActivity.IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
        // A real file is written under external storage so the chooser result points at readable
        // bytes for the upload.
        File pdf = new File(Environment.getExternalStorageDirectory(), "contract.pdf");
        Files.write(pdf.toPath(), "合同正文".getBytes("UTF-8"));
        shadowOf(a).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        // Once a file is chosen, the field shows its name instead of the prompt.
        assertEquals("contract.pdf", text(a, R.id.tv19));
        assertEquals("提交成功", toastOf(a, R.id.bt));
        assertTrue(a.isFinishing());
        JsonObject c = backend.table("requests").get(0);
        // Joining the five stored fields with "|" lets one assertion check them all at once.
        assertEquals("设备采购合同|2030-05-06|HT-1|联想电脑专卖店|刘强", String.join("|", Backend.str(c, "contract_title"),
                Backend.str(c, "contract_date"), Backend.str(c, "contract_number"), Backend.str(c, "dname_our_company"),
                Backend.str(c, "dcharge_our_company")));
        assertEquals(1, c.getAsJsonArray("photos").size());
        assertEquals(1, c.getAsJsonArray("file").size());

        // applicant is a second, never-reassigned reference to the first screen, because the
        // lambda below cannot capture d, which is reassigned later.
        ContractDetailsActivity d = open(1), applicant = d;
        assertEquals("设备采购合同", text(d, R.id.tv4));
        assertEquals("审核人-王经理", text(d, R.id.tv13));
        assertEquals(View.GONE, d.findViewById(R.id.ll3).getVisibility());
        while (shadowOf(d).getNextStartedActivity() != null) {
            // what the form started (the album, the file chooser)
        }
        // Tapping the attachment downloads it and then starts a viewer, so the test waits for that
        // start.
        tap(d, R.id.tv19);
        settle(() -> shadowOf(applicant).peekNextStartedActivity() != null);
        Intent view = shadowOf(applicant).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The download is saved under external storage's download folder, named by the URI's last
        // segment, and its bytes must equal what was uploaded.
        File got = new File(Environment.getExternalStorageDirectory(), "download/" + view.getData().getLastPathSegment());
        assertEquals("合同正文", new String(Files.readAllBytes(got.toPath()), "UTF-8"));
        assertEquals("催办成功", toastOf(d, R.id.ll1));
        assertEquals(1, backend.byId("requests", 1).getAsJsonArray("urges").size());
        // The revoke runs on a freshly opened screen of request 1.
        assertEquals("撤销成功", toastOf(open(1), R.id.ll2));
        // These become requests 2 and 3, since request 1 already exists.
        int second = submit(token), third = submit(token);

        // From here on, actions are done as the approver account. Its token is not kept because
        // the steps that follow go through the screens.
        Jobs.logIn(backend, "13800000001");
        d = open(second);
        assertEquals("提交人-张三", text(d, R.id.tv11));
        assertEquals("审批通过", toastOf(d, R.id.ll3));
        // The screen is reopened so the status comes from the backend, not from the screen that
        // performed the approval.
        assertEquals("已通过", text(open(second), R.id.tv2));
        d = open(third);
        tap(d, R.id.ll4);
        // The reject dialog is reached through the root view of its confirm button, and its reason
        // field is filled in before confirming.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.confirm).getRootView();
        ((EditText) dialog.findViewById(R.id.tv1)).setText("价格过高");
        // The record is cleared so the wait below only sees the toast produced by confirming.
        ShadowToast.reset();
        dialog.findViewById(R.id.confirm).performClick();
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已拒绝", ShadowToast.getTextOfLatestToast());
        d = open(third);
        assertEquals("已拒绝", text(d, R.id.tv2));
        assertEquals("价格过高", text(d, R.id.tv_refuse));
        // Request 1 stays revoked after the other two have been decided.
        assertEquals("已撤销", text(open(1), R.id.tv2));
    }

    /** A push opens the contract its payload names; an attachment that no app here opens is answered with a toast. */
    @Test
    public void aPushOpensItsContractAndAnAttachmentNoAppOpens() {
        // Logs in as the applicant and creates request 1 through the API.
        submit(Jobs.logIn(backend, "13800000002"));
        JsonArray file = new JsonArray();
        file.add("sample.doc");
        // The request's file list is replaced with a single .doc name.
        backend.byId("requests", 1).add("file", file);
        // With activity checking on, starting an intent that no installed activity resolves fails,
        // which drives the screen into its "no app" branch.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ContractDetailsActivity d = Robolectric.buildActivity(ContractDetailsActivity.class,
                new Intent().putExtra("JMessageExtra", "{\"n_extras\":{\"type\":\"1\",\"id\":\"1\"}}")).setup().get();
        settle(() -> text(d, R.id.tv4).equals("租赁合同"));
        assertEquals("没有可打开此文件的应用!", Jobs.toastAfter(d.findViewById(R.id.tv19)));
    }

    @Test
    public void refusesAnEmptyFieldAndWarnsWithoutApprovers() {
        // The account logged in here is one for which the form shows the no-approver warning in
        // tv13.
        Jobs.logIn(backend, "13800000001");
        ContractActvity a = Robolectric.setupActivity(ContractActvity.class);
        settle(() -> !text(a, R.id.tv13).isEmpty());
        assertEquals("无审核人(请联系后台修改)", text(a, R.id.tv13));
        // Every required field except tv10 is filled, so the submit below must be refused.
        for (int id : new int[]{R.id.tv4, R.id.tv15, R.id.tv6, R.id.tv7, R.id.tv8, R.id.tv9}) type(a, id, "x");
        pick(a, R.id.tv5, "2030-05-06");
        tap(a, R.id.bt);
        assertEquals("必选项不能为空！", ShadowToast.getTextOfLatestToast());
        // The refused submit reached the server with nothing.
        assertTrue(backend.table("requests").isEmpty());
    }
}
