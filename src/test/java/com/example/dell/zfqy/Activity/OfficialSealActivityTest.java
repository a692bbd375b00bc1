/*
 * Robolectric tests of the seal-use form and its details screen, each against its own backend.
 * form opens the form and waits for its approver list. apply fills the form through text fields,
 * item pickers and a time picker and submits it. open builds the details screen for a request id
 * and waits for its status. toastOf taps a view and returns the toast that follows. The main test
 * applies three times as one user and then decides the last two as the manager.
 */
package com.example.dell.zfqy.Activity;

import static com.example.dell.zfqy.Jobs.pickItem;
import static com.example.dell.zfqy.Jobs.pickTime;
import static com.example.dell.zfqy.Jobs.settle;
import static com.example.dell.zfqy.Jobs.tap;
import static com.example.dell.zfqy.Jobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OfficialSealActivityTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Jobs.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The reset makes settle wait for the toast from this tap.
     */
    private static String toastOf(Activity a, int id) {
        ShadowToast.reset();
        tap(a, id);
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private OfficialSealActivity form() {
        OfficialSealActivity a = Robolectric.setupActivity(OfficialSealActivity.class);
        // The form is ready once its approver list has an adapter.
        settle(() -> ((RecyclerView) a.findViewById(R.id.rv)).getAdapter() != null);
        return a;
    }

    private OfficialSealDetailsActivity open(int id) {
        OfficialSealDetailsActivity a = Robolectric.buildActivity(OfficialSealDetailsActivity.class,
                new Intent().putExtra("id", "" + id).putExtra("typename", "0")).setup().get();
        // tv2 holds the status, which is filled once the request has loaded.
        settle(() -> !text(a, R.id.tv2).isEmpty());
        return a;
    }

    /** Fills the form with that file name, adds no picture, one (1) or six (6, Jobs.sixPictures), and submits it. */
    private void apply(String file, int pictures) throws Exception {
        OfficialSealActivity a = form();
        type(a, R.id.tv11, file);
        type(a, R.id.tv14, "2");
        tap(a, R.id.tv12);
        // tv12 and tv13 each open a list, and pickItem chooses an entry by position; tv7 opens the
        // time picker.
        pickItem(1);
        tap(a, R.id.tv13);
        pickItem(2);
        tap(a, R.id.tv7);
        pickTime("2030-05-06 10:00");
        // Any pictures value other than 1 or 6 adds no picture.
        if (pictures == 1) Jobs.albumPicture(a, R.id.iv1, Jobs.picture("s.png"));
        if (pictures == 6) Jobs.sixPictures(a, R.id.iv1, R.id.rv1);
        assertEquals("提交成功", toastOf(a, R.id.bt));
        assertTrue(a.isFinishing());
    }

    @Test
    public void appliesToUseASealAndItsApproversDecide() throws Exception {
        Jobs.logIn(backend, "13800000002");
        apply("采购合同", 1);
        JsonObject r = backend.table("requests").get(0);
        // Joining six stored fields with | checks them all in one comparison: department 1, the
        // picked time, the file name, count 2, file type 2 and seal type 3.
        assertEquals("1|2030-05-06 10:00|采购合同|2|2|3", String.join("|", Backend.str(r, "seal_department"),
                Backend.str(r, "seal_date"), Backend.str(r, "file_name"), Backend.str(r, "file_count"),
                Backend.str(r, "file_type"), Backend.str(r, "seal_type")));
        assertEquals(1, r.getAsJsonArray("photos").size());
        OfficialSealDetailsActivity d = open(1);
        // The details screen turns the stored codes into names for department, file type and seal
        // type, and shows the status in tv2.
        assertEquals("综合部|公文类|财务专用章|审核中", String.join("|", text(d, R.id.tv3), text(d, R.id.tv8), text(d, R.id.tv9), text(d, R.id.tv2)));
        assertEquals(1, ((RecyclerView) d.findViewById(R.id.rv1)).getAdapter().getItemCount());
        // ll3, the approve button, is hidden from the applicant.
        assertEquals(View.GONE, d.findViewById(R.id.ll3).getVisibility());
        assertEquals("催办成功", toastOf(d, R.id.ll1));
        // Urging closes the screen, so the revoke step opens a fresh one.
        assertTrue(d.isFinishing());
        assertEquals("撤销成功", toastOf(open(1), R.id.ll2));
        assertEquals("已撤销", text(open(1), R.id.tv2));
        // Two more requests without pictures, ids 2 and 3, for the manager to decide.
        apply("借款证明", 0);
        apply("公文", 0);

        Jobs.logIn(backend, "13800000001");
        assertEquals("审批通过", toastOf(open(2), R.id.ll3));
        assertEquals("已通过", text(open(2), R.id.tv2));
        d = open(3);
        tap(d, R.id.ll4);
        // Going up from the dialog's confirm button to its root view reaches the reason field tv1.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.confirm).getRootView();
        ((EditText) dialog.findViewById(R.id.tv1)).setText("无需盖章");
        ShadowToast.reset();
        dialog.findViewById(R.id.confirm).performClick();
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已拒绝", ShadowToast.getTextOfLatestToast());
        d = open(3);
        // Status and reason are checked together after reopening the rejected request.
        assertEquals("已拒绝|无需盖章", text(d, R.id.tv2) + "|" + text(d, R.id.tv_reason));
    }

    /** Five pictures at most go out, two photos of an older Android included, each with its own shot. */
    @Test
    public void sendsFivePicturesAtMostAndEachOlderCameraShot() throws Exception {
        Jobs.logIn(backend, "13800000002");
        apply("采购合同", 6);
        // Row 0 is the only request, carrying the photos from the six-picture run.
        Jobs.assertFivePicturesSent(backend, backend.table("requests").get(0).getAsJsonArray("photos"));
    }

    @Test
    public void aStaleTokenLeadsToTheLoginScreen() {
        assertEquals(LogingActivity.class.getName(), Jobs.openedWithAStaleToken(OfficialSealActivity.class));
    }

    @Test
    public void refusesAnEmptyField() {
        Jobs.logIn(backend, "13800000002");
        OfficialSealActivity a = form();
        type(a, R.id.tv11, "采购合同");
        type(a, R.id.tv14, "2");
        tap(a, R.id.tv12);
        // Only one picker is set and no time is picked, so submitting is refused and no request is
        // stored.
        pickItem(0);
        tap(a, R.id.bt);
        assertEquals("必选项不能为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.table("requests").isEmpty());
    }
}
