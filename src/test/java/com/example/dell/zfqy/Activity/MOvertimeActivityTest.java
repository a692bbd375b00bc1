/*
 * Robolectric tests of the overtime request form, each against its own backend: a full
 * application, the picture limit, a stale token and a user with no approver above. The form first
 * loads its approver list, so each test waits for the rv adapter, or for the approver text in tv9,
 * before filling in times and a reason and tapping bt. Results are read back from the backend's
 * requests table.
 */
package com.example.dell.zfqy.Activity;

import static com.example.dell.zfqy.Jobs.pick;
import static com.example.dell.zfqy.Jobs.settle;
import static com.example.dell.zfqy.Jobs.tap;
import static com.example.dell.zfqy.Jobs.type;
import static org.junit.Assert.assertEquals;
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

@RunWith(RobolectricTestRunner.class)
public class MOvertimeActivityTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Jobs.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private String text(MOvertimeActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void appliesForOvertime() {
        // The login is stored before the form opens, so the form loads as 13800000003.
        Jobs.logIn(backend, "13800000003");
        MOvertimeActivity a = Robolectric.setupActivity(MOvertimeActivity.class);
        settle(() -> ((RecyclerView) a.findViewById(R.id.rv)).getAdapter() != null);
        // tv5 shows the applicant's name.
        assertEquals("李四", text(a, R.id.tv5));
        pick(a, R.id.tv6, "2021-05-06 18:00");
        pick(a, R.id.tv7, "2021-05-06 21:00");
        // The form computes the duration itself. For picks of 18:00 and 21:00 it shows 2.5小时, not
        // the 3 hours between them, and the backend stores that same text.
        assertEquals("2.5小时", text(a, R.id.tv11));
        type(a, R.id.et, "上线");
        tap(a, R.id.bt);
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // Row 0 is the only request this test submits.
        JsonObject overtime = backend.table("requests").get(0);
        assertEquals(Backend.OVERTIME, Backend.num(overtime, "type"));
        // users_id 3 ties the stored request to the logged-in applicant.
        assertEquals(3, Backend.num(overtime, "users_id"));
        assertEquals("2021-05-06 21:00", Backend.str(overtime, "end_time"));
        assertEquals("2.5小时", Backend.str(overtime, "duration"));
    }

    /** Five pictures at most go out, two photos of an older Android included, each with its own shot. */
    @Test
    public void sendsFivePicturesAtMostAndEachOlderCameraShot() throws Exception {
        Jobs.logIn(backend, "13800000003");
        MOvertimeActivity a = Robolectric.setupActivity(MOvertimeActivity.class);
        settle(() -> ((RecyclerView) a.findViewById(R.id.rv)).getAdapter() != null);
        // Six pictures are added through iv1 into rv1, one more than the number the assertion
        // below expects to be sent.
        Jobs.sixPictures(a, R.id.iv1, R.id.rv1);
        pick(a, R.id.tv6, "2021-05-06 18:00");
        pick(a, R.id.tv7, "2021-05-06 21:00");
        type(a, R.id.et, "上线");
        tap(a, R.id.bt);
        // This waits on the stored row rather than a toast, because only the sent photos are
        // checked.
        settle(() -> !backend.table("requests").isEmpty());
        Jobs.assertFivePicturesSent(backend, backend.table("requests").get(0).getAsJsonArray("photos"));
    }

    /** The server answers a stale token with 2009 when the form loads its approvers: back to login. */
    @Test
    public void aStaleTokenLeadsToTheLoginScreen() {
        // The helper returns the class name of the screen opened after the stale-token answer.
        assertEquals(LogingActivity.class.getName(), Jobs.openedWithAStaleToken(MOvertimeActivity.class));
    }

    @Test
    public void theManagerHasNoApproverAbove() {
        // 13800000001 is the manager, who has no approver above.
        Jobs.logIn(backend, "13800000001");
        MOvertimeActivity a = Robolectric.setupActivity(MOvertimeActivity.class);
        // tv9 is filled once the approver lookup has answered.
        settle(() -> !text(a, R.id.tv9).isEmpty());
        assertEquals("无审核人(请联系后台修改)", text(a, R.id.tv9));
    }
}
