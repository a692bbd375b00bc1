/*
 * Tests the go-out form and its details screen against a per-test backend, with the applicant
 * logged in during setup. The main test picks times, checks the derived duration, submits,
 * verifies the stored request, creates two more through the API, and hands the details screen to
 * the shared decide helper. Other tests cover opening from a push payload, reloading on a new
 * intent, and refusing an end time before the start and an empty place.
 */
package com.example.dell.zfqy.Activity;

import static com.example.dell.zfqy.Jobs.pick;
import static com.example.dell.zfqy.Jobs.settle;
import static com.example.dell.zfqy.Jobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoOutActivityTest {
    private Backend backend;
    /**
     * The applicant's token from setup, used to create requests straight through the API.
     */
    private String token;

    @Before
    public void setUp() {
        backend = Jobs.startBackend();
        token = Jobs.logIn(backend, "13800000002");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Package-visible so the business-travel test can import it.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the form once its approver list has loaded.
     */
    private GoOutActivity form() {
        GoOutActivity a = Robolectric.setupActivity(GoOutActivity.class);
        settle(() -> ((RecyclerView) a.findViewById(R.id.rv)).getAdapter() != null);
        return a;
    }

    @Test
    public void appliesToGoOutAndTheRequestIsDecided() {
        GoOutActivity a = form();
        assertEquals("外出", text(a, R.id.name));
        pick(a, R.id.tv6, "2021-05-06 09:30");
        pick(a, R.id.tv7, "2021-05-06 11:30");
        // 09:30 to 11:30 on the same day gives 2 hours, shown with one decimal as "2.0小时".
        assertEquals("2.0小时", text(a, R.id.tv11));
        type(a, R.id.address, "客户公司");
        type(a, R.id.et, "拜访客户");
        assertEquals("提交成功", Jobs.toastAfter(a.findViewById(R.id.bt)));
        assertTrue(a.isFinishing());
        JsonObject goOut = backend.table("requests").get(0);
        assertEquals(Backend.GOOUT, Backend.num(goOut, "type"));
        assertEquals("客户公司", Backend.str(goOut, "address"));
        // The end time is stored in the same text form it was picked in.
        assertEquals("2021-05-06 11:30", Backend.str(goOut, "end_time"));
        // These become requests 2 and 3; request 1 is the form's.
        for (int i = 0; i < 2; i++) {
            Jobs.api(backend, token, "goout", "start_time", "1620264600", "end_time", "1620271800", "duration", "2.0小时",
                    "address", "银行", "reason", "办理业务", "cc_userids", "0", "approval_id", "1");
        }
        assertEquals("拜访客户", text(Jobs.details(DetailsOfGoingOutActivity.class, 1), R.id.tv9));
        Jobs.decide(backend, DetailsOfGoingOutActivity.class);
    }

    /** A push opens the request its payload names; a new intent for another request shows that one. */
    @Test
    public void aPushOpensItsRequestAndANewIntentShowsAnother() {
        for (String reason : new String[]{"拜访客户", "办理业务"}) {
            Jobs.api(backend, token, "goout", "start_time", "1620264600", "end_time", "1620271800", "duration", "2.0小时",
                    "address", "银行", "reason", reason, "cc_userids", "0", "approval_id", "1");
        }
        // There is no id extra; the push payload's n_extras, type "2" and id "1", names the
        // request.
        ActivityController<DetailsOfGoingOutActivity> c = Robolectric.buildActivity(DetailsOfGoingOutActivity.class,
                new Intent().putExtra("JMessageExtra", "{\"n_extras\":{\"type\":\"2\",\"id\":\"1\"}}")).setup();
        settle(() -> text(c.get(), R.id.tv9).equals("拜访客户"));
        // A bare id intent replaces the shown request on the same instance.
        c.newIntent(new Intent().putExtra("id", "2"));
        settle(() -> text(c.get(), R.id.tv9).equals("办理业务"));
        assertEquals("审核人-王经理", text(c.get(), R.id.tv11));
    }

    @Test
    public void refusesAnEmptyPlaceAndAnEndBeforeTheStart() {
        GoOutActivity a = form();
        pick(a, R.id.tv6, "2021-05-06 14:00");
        // The end is four hours before the start, so the pick is refused with a toast.
        pick(a, R.id.tv7, "2021-05-06 10:00");
        assertEquals("结束时间必须大于开始时间！", ShadowToast.getTextOfLatestToast());
        // A refused pick resets the field to its placeholder.
        assertEquals("请选择", text(a, R.id.tv7));
        pick(a, R.id.tv7, "2021-05-06 16:00");
        type(a, R.id.et, "拜访客户");
        // The place field was left empty, so the submit is refused and the screen stays open.
        assertEquals("必选项不能为空！", Jobs.toastAfter(a.findViewById(R.id.bt)));
        assertFalse(a.isFinishing());
        assertTrue(backend.table("requests").isEmpty());
    }
}
