/*
 * Drives the business-travel form end to end against an in-process backend, which is started fresh
 * before the test and stopped after it. The test logs in as the applicant, picks start and end
 * times, types a place and a reason, submits, and checks the stored request. It then creates two
 * more travel requests straight through the API. Finally it opens request 1's details screen and
 * hands that screen class to the shared decide helper.
 */
package com.example.dell.zfqy.Activity;

import static com.example.dell.zfqy.Activity.GoOutActivityTest.text;
import static com.example.dell.zfqy.Jobs.pick;
import static com.example.dell.zfqy.Jobs.settle;
import static com.example.dell.zfqy.Jobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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

@RunWith(RobolectricTestRunner.class)
public class BusinessTravelActivityTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Jobs.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void appliesForBusinessTravelAndTheRequestIsDecided() {
        String token = Jobs.logIn(backend, "13800000002");
        BusinessTravelActivity a = Robolectric.setupActivity(BusinessTravelActivity.class);
        // The approver list gets its adapter only once the approval flow has loaded, so filling
        // the form before this could race the load.
        settle(() -> ((RecyclerView) a.findViewById(R.id.rv)).getAdapter() != null);
        assertEquals("出差", text(a, R.id.name));
        pick(a, R.id.tv6, "2021-05-10 09:00");
        pick(a, R.id.tv7, "2021-05-11 18:30");
        type(a, R.id.address, "上海");
        type(a, R.id.et, "参加展会");
        assertEquals("提交成功", Jobs.toastAfter(a.findViewById(R.id.bt)));
        assertTrue(a.isFinishing());
        JsonObject travel = backend.table("requests").get(0);
        assertEquals(Backend.TRAVEL, Backend.num(travel, "type"));
        // No duration is typed anywhere; the form derived this value from the two picked times.
        assertEquals("15.5小时", Backend.str(travel, "duration"));
        // These become requests 2 and 3, so request 1 stays the one submitted through the form.
        for (int i = 0; i < 2; i++) {
            Jobs.api(backend, token, "travel", "start_time", "1620608400", "end_time", "1620729000", "duration", "15.5小时",
                    "address", "广州", "reason", "培训", "cc_userids", "0", "approval_id", "1");
        }
        // Id 1 is the form's request, so its place, reason and end time must match what was
        // entered above.
        Activity d = Jobs.details(TravelDetailsActivity.class, 1);
        assertEquals("上海", text(d, R.id.tv7));
        assertEquals("参加展会", text(d, R.id.tv9));
        assertEquals("2021-05-11 18:30", text(d, R.id.tv5));
        assertEquals("审核人-王经理", text(d, R.id.tv11));
        Jobs.decide(backend, TravelDetailsActivity.class);
    }
}
