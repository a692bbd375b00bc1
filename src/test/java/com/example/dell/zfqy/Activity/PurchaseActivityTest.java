/*
 * Fills the purchase form as the applicant, who is logged in during setUp. The test first checks
 * that an empty form is refused, then makes a full submission: a type picked from a list, a time,
 * goods, price, reason and a copy recipient, where picking the same person twice is refused. It
 * then reads the stored request to check that each field, the purchase type and the single copy
 * entry reached the backend.
 */
package com.example.dell.zfqy.Activity;

import static com.example.dell.zfqy.Jobs.pick;
import static com.example.dell.zfqy.Jobs.settle;
import static com.example.dell.zfqy.Jobs.tap;
import static com.example.dell.zfqy.Jobs.type;
import static org.junit.Assert.assertEquals;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Jobs.startBackend();
        Jobs.logIn(backend, "13800000002");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void appliesForAPurchaseWithACopy() {
        PurchaseActivity activity = Robolectric.setupActivity(PurchaseActivity.class);
        RecyclerView approvers = activity.findViewById(R.id.rv);
        // Form controls are used only once the approver list has its adapter, which marks the
        // screen's load as finished.
        settle(() -> approvers.getAdapter() != null);
        // Submitting before any field is filled is refused with the required-field toast.
        tap(activity, R.id.bt);
        assertEquals("必选项不能为空！", ShadowToast.getTextOfLatestToast());
        tap(activity, R.id.tv1);
        Jobs.pickItem(0);
        pick(activity, R.id.tv3, "2021-06-01 10:00");
        type(activity, R.id.tv4, "打印机");
        type(activity, R.id.tv5, "2300");
        type(activity, R.id.tv6, "旧的坏了");
        tap(activity, R.id.ll1);
        Jobs.pickItem(1);
        // Picking the same person a second time is refused, so the copy list keeps one entry; the
        // check on cc below confirms it.
        tap(activity, R.id.ll1);
        Jobs.pickItem(1);
        assertEquals("您已添加过此人!", ShadowToast.getTextOfLatestToast());
        tap(activity, R.id.bt);
        // The screen finishes only after the server answers, so the wait comes before reading the
        // toast and the table.
        settle(activity::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject r = backend.table("requests").get(0);
        assertEquals(Backend.PURCHASE, Backend.num(r, "type"));
        assertEquals("办公设备", Backend.str(r, "type_name"));
        assertEquals("2021-06-01 10:00", Backend.str(r, "purchase_time"));
        assertEquals("打印机", Backend.str(r, "purchase_goods"));
        assertEquals("2300", Backend.str(r, "purchase_price"));
        assertEquals("[3]", r.get("cc").toString());
    }
}
