/*
 * Robolectric tests of the summary details screen, each run against a backend started in setUp and
 * stopped in tearDown. write posts summaries straight to /api/summary with OkHttp, so only the
 * list and details screens run in the app. open goes from a list screen to the details screen that
 * the tapped row starts. The first test checks what the sender and a copied user see, including
 * the photo viewer and attachment intents. The second drives the attachment button through a case
 * with no app to open it and then a failed download.
 */
package com.example.dell.zfqy.Activity;

import static com.example.dell.zfqy.Jobs.settle;
import static com.example.dell.zfqy.Jobs.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.dell.zfqy.Jobs;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.server.Backend;
import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class LogDetailsActvityTest {
    /**
     * Each test gets its own backend, so the summaries a test posts are the only ones it writes.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = Jobs.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Sends a summary as the form does: a photo, CC 李四, and (weekly) an attachment. */
    private void write(String token, int type) throws Exception {
        // Type 1 gets the weekly summary text and an attachment, and any other type gets the
        // monthly text and none; cc_userids 3 copies the user who later logs in as 13800000003.
        MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("type", "" + type)
                .addFormDataPart("content", "报表已完成").addFormDataPart("summary", type == 1 ? "周总结" : "月总结")
                .addFormDataPart("plan", "准备评审").addFormDataPart("support", "无").addFormDataPart("cc_userids", "3")
                .addFormDataPart("mypic[]", "p.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2}));
        // Only type 1 carries a file, which is why the monthly details later show 无附件.
        if (type == 1) b.addFormDataPart("file", "周报.txt", RequestBody.create(MediaType.parse("text/plain"), "附件"));
        // The response is closed without being checked, so a failed post only shows up later as a
        // missing row in the list assertion.
        new OkHttpClient().newCall(new Request.Builder().url(backend.baseUrl() + "/api/summary")
                .header("Authorization", "Bearer " + token).post(b.build()).build()).execute().close();
    }

    /**
     * Reads a view's current text as a String; the cast fails if the id is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the list screen, waits for its rows, taps the n-th row's 查看详情 and opens the details it starts. */
    private Activity open(Class<? extends Activity> list, int row) {
        Activity a = Robolectric.setupActivity(list);
        RecyclerView rv = a.findViewById(R.id.rv);
        // Rows can only be read once the list has an adapter.
        settle(() -> rv.getAdapter() != null);
        // The monthly summary was written second and is row 0; the weekly one is row 1. The tests
        // rely on this order.
        assertEquals(Arrays.asList("张三的月报", "张三的周报"), Jobs.rows(rv, R.id.tv1));
        rv.getChildAt(row).findViewById(R.id.ckxq).performClick();
        // The details screen is built from the intent the list actually started, so it gets the
        // same extras the app passes.
        Activity d = Robolectric.buildActivity(LogDetailsActvity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // tv1 stays empty until the details have loaded, which is what this waits on.
        settle(() -> !text(d, R.id.tv1).isEmpty());
        return d;
    }

    @Test
    public void sentAndReceivedSummariesShowTheirTextsPhotosCopiesAndAttachment() throws Exception {
        // The sender writes weekly then monthly, so row 0 of the sent list is the monthly one and
        // its tv4 shows the monthly summary.
        String token = Jobs.logIn(backend, "13800000002");
        write(token, 1);
        write(token, 2);
        assertEquals("月总结", text(open(MySendWeekActvity.class, 0), R.id.tv4));

        // A new login replaces the stored session, so the received list below belongs to the
        // copied user.
        Jobs.logIn(backend, "13800000003");
        Activity week = open(MyReceivedWeekActvity.class, 1);
        assertEquals("张三", text(week, R.id.tv1));
        assertEquals("上周工作落实情况:", text(week, R.id.tv7));
        assertEquals("报表已完成", text(week, R.id.tv3));
        assertEquals("周总结", text(week, R.id.tv4));
        assertEquals("准备评审", text(week, R.id.tv5));
        // The copy list rv3 holds the one user named by cc_userids 3.
        assertEquals(Arrays.asList("李四"), Jobs.rows(week.findViewById(R.id.rv3), R.id.tv11));
        RecyclerView photos = week.findViewById(R.id.rv1);
        photos.getChildAt(0).performClick();
        Intent full = shadowOf(week).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), full.getComponent().getClassName());
        // Only the directory of the photo URL is compared: the regex strips the last path segment,
        // because this test does not fix the stored file name.
        assertEquals(backend.baseUrl() + "/uploads/", full.getStringExtra("orderId").replaceAll("[^/]+$", ""));
        assertEquals("查看", text(week, R.id.tv19));
        tap(week, R.id.tv19);
        // The viewer intent only appears after the attachment is handled, so this waits for it.
        settle(() -> shadowOf(week).peekNextStartedActivity() != null);
        Intent view = shadowOf(week).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The viewing app is handed a content: URI rather than a file path.
        assertEquals("content", view.getData().getScheme());

        Activity month = open(MyReceivedWeekActvity.class, 0);
        assertEquals("本月工作总结:", text(month, R.id.tv8));
        // The monthly summary was posted without a file, so tv19 reads 无附件 and tapping it only
        // shows a toast.
        assertEquals("无附件", text(month, R.id.tv19));
        tap(month, R.id.tv19);
        assertEquals("没有附件!", ShadowToast.getTextOfLatestToast());
    }

    /** An attachment that no app here opens, or that fails to download, is said so and the loading dialog goes. */
    @Test
    public void anAttachmentNoAppOpensOrThatFailsIsSaidSo() throws Exception {
        write(Jobs.logIn(backend, "13800000002"), 1);
        // With checkActivities on, starting an intent that no activity handles fails as on a
        // device. This produces the first toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // In the first pass the file downloads but nothing opens it. In the second pass the stored
        // name has been changed at the end of the loop, so the download fails.
        for (String toast : new String[]{"没有可打开此文件的应用!", "失败!"}) {
            // Id 1 is the only summary written in this test.
            Activity d = Robolectric.buildActivity(LogDetailsActvity.class, new Intent().putExtra("id", "1")).setup().get();
            settle(() -> !text(d, R.id.tv1).isEmpty());
            // Resetting the toast makes settle wait for this pass's toast rather than the one left
            // by the previous pass.
            ShadowToast.reset();
            tap(d, R.id.tv19);
            settle(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
            // In both cases the loading dialog must have been dismissed.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // Points the stored attachment at a name the backend has no file for, so the next
            // pass's download fails.
            backend.byId("summaries", 1).getAsJsonArray("files").set(0, new JsonPrimitive("missing.txt"));
        }
    }
}
