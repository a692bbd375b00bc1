/*
 * Robolectric tests of the application form and its details screen, run against a fresh Backend
 * per test. setUp logs in as user 13800000002 and opens the form. The tests fill it in, pick CC
 * people and pictures, and submit. They then read the stored request back from the backend's
 * "requests" table and open it on the details screen.
 */
package com.example.dell.zfqy.Activity;

import static com.example.dell.zfqy.Activity.GoOutActivityTest.text;
import static com.example.dell.zfqy.Jobs.settle;
import static com.example.dell.zfqy.Jobs.tap;
import static com.example.dell.zfqy.Jobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ApplyActivityTest {
    private Backend backend;
    private String token;
    private ApplyActivity a;

    @Before
    public void setUp() {
        backend = Jobs.startBackend();
        token = Jobs.logIn(backend, "13800000002");
        a = Robolectric.setupActivity(ApplyActivity.class);
        // Waits for the #rv list to get an adapter, so tests start only after the screen has set
        // that list up.
        settle(() -> ((RecyclerView) a.findViewById(R.id.rv)).getAdapter() != null);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Taps the CC row and picks the person at that index of the offered list; index 1 is 李四 (user
     * id 3), as the first test's stored cc of [3] shows.
     */
    private void addCc(int index) {
        tap(a, R.id.ll1);
        Jobs.pickItem(index);
    }

    @Test
    public void appliesWithCcAndAPhotoAndTheApplicationIsDecided() throws Exception {
        assertEquals("张三", text(a, R.id.tv5));
        type(a, R.id.tv10, "申请购买打印机");
        addCc(1);
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.rv4)).getAdapter().getItemCount());
        // Storage permission is granted first. The gallery intent that the dialog's choice starts
        // is then answered with a test picture, as if the user had picked it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(a, R.id.ll3);
        ShadowDialog.getLatestDialog().findViewById(R.id.choosePhoto).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Jobs.picture("printer.png")));
        assertEquals("提交成功", Jobs.toastAfter(a.findViewById(R.id.bts)));
        assertTrue(a.isFinishing());
        JsonObject apply = backend.table("requests").get(0);
        assertEquals(Backend.APPLY, Backend.num(apply, "type"));
        assertEquals("申请购买打印机", Backend.str(apply, "content"));
        assertEquals("[3]", apply.getAsJsonArray("cc").toString());
        assertEquals(1, apply.getAsJsonArray("photos").size());
        // With two further applications stored, the details screen for id 1 must still show the
        // first one's content, its CC person and its single photo.
        for (int i = 0; i < 2; i++) {
            Jobs.api(backend, token, "addapply", "content", "申请会议室", "name", "张三", "approval_id", "1");
        }
        Activity d = Jobs.details(ApplicationDetailsActivity.class, 1);
        assertEquals("申请购买打印机", text(d, R.id.tv7));
        assertEquals(Arrays.asList("李四"), Jobs.rows(d.findViewById(R.id.rv3), R.id.tv11));
        assertEquals(1, ((RecyclerView) d.findViewById(R.id.rv1)).getAdapter().getItemCount());
        // After the backend's decision, the rv2 list shows the refusal with its reason after the
        // 拒绝理由: prefix.
        d = Jobs.decide(backend, ApplicationDetailsActivity.class);
        assertEquals(Arrays.asList("拒绝理由:时间冲突"), Jobs.rows(d.findViewById(R.id.rv2), R.id.tv13));
    }

    /** A new intent for another application shows that one, its approvers and CC people once each. */
    @Test
    public void aNewIntentShowsAnotherApplication() {
        for (String content : new String[]{"申请会议室", "申请投影仪"}) {
            Jobs.api(backend, token, "addapply", "content", content, "name", "张三", "approval_id", "1", "cc_userids", "3");
        }
        ActivityController<ApplicationDetailsActivity> c = Robolectric.buildActivity(ApplicationDetailsActivity.class,
                new Intent().putExtra("id", "1").putExtra("typename", "0")).setup();
        settle(() -> text(c.get(), R.id.tv7).equals("申请会议室"));
        c.newIntent(new Intent().putExtra("id", "2"));
        settle(() -> text(c.get(), R.id.tv7).equals("申请投影仪"));
        assertEquals("审核人-王经理", text(c.get(), R.id.tv10));
        // A single-element list shows that the first application's CC rows were replaced on the
        // new intent, not added to.
        assertEquals(Arrays.asList("李四"), Jobs.rows(c.get().findViewById(R.id.rv3), R.id.tv11));
    }

    /** Five pictures at most go out, two photos of an older Android included, each with its own shot. */
    @Test
    public void sendsFivePicturesAtMostAndEachOlderCameraShot() throws Exception {
        type(a, R.id.tv10, "申请购买打印机");
        Jobs.sixPictures(a, R.id.ll3, R.id.rv2);
        assertEquals("提交成功", Jobs.toastAfter(a.findViewById(R.id.bts)));
        Jobs.assertFivePicturesSent(backend, backend.table("requests").get(0).getAsJsonArray("photos"));
    }

    @Test
    public void aStaleTokenLeadsToTheLoginScreen() {
        assertEquals(LogingActivity.class.getName(), Jobs.openedWithAStaleToken(ApplyActivity.class));
    }

    @Test
    public void refusesEmptyContentAndTheSameCcTwice() {
        // Submitting with no content is refused with a toast. Picking the same person twice keeps
        // one CC row, and the empty requests table confirms nothing was stored.
        assertEquals("必选项不能为空！", Jobs.toastAfter(a.findViewById(R.id.bts)));
        addCc(0);
        addCc(0);
        assertEquals("您已添加过此人!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.rv4)).getAdapter().getItemCount());
        assertTrue(backend.table("requests").isEmpty());
    }

    @Test
    public void peoplePickedOneAfterAnotherKeepOneGap() {
        Jobs.pickTwoPeople(a.findViewById(R.id.ll1), a.findViewById(R.id.rv4));
    }
}
