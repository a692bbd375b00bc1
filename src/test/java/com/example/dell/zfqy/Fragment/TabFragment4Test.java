/*
 * Robolectric tests for the "me" tab of MainActivity and the screens it opens, from avatar upload
 * and profile editing to feedback, messages and logout. Unlike the API login used elsewhere, setUp
 * logs in through LogingActivity's own UI, which also grants camera and storage permissions and
 * fills the stored values that prefs reads back. Tests act on views, wait on the main looper with
 * settle, and check results both on screen and in the Backend tables. toastAfter, pickPhoto and
 * pickRegion wrap the steps that several tests repeat.
 */
package com.example.dell.zfqy.Fragment;

import static com.example.dell.zfqy.Jobs.logIn;
import static com.example.dell.zfqy.Jobs.picture;
import static com.example.dell.zfqy.Jobs.settle;
import static com.example.dell.zfqy.Jobs.tap;
import static com.example.dell.zfqy.Jobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.dell.zfqy.Activity.AboutActivity;
import com.example.dell.zfqy.Activity.CustomerActivity;
import com.example.dell.zfqy.Activity.EnterpriseInformationActivity;
import com.example.dell.zfqy.Activity.FeedBackActivity;
import com.example.dell.zfqy.Activity.LogingActivity;
import com.example.dell.zfqy.Activity.ModifyPersonalInActivity;
import com.example.dell.zfqy.Activity.PersonalInformationActivity;
import com.example.dell.zfqy.Activity.SendIDActivity;
import com.example.dell.zfqy.Activity.SystemMessageActivity;
import com.example.dell.zfqy.Jobs;
import com.example.dell.zfqy.MainActivity;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.example.dell.zfqy.server.Backend;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The "me" tab and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class TabFragment4Test {
    private Backend backend;
    /**
     * Reads and writes the same stored values the app uses, such as App_token, UserId and
     * ImageUrl.
     */
    private SharedPreferencesUtil prefs;

    @Before
    public void setUp() {
        backend = Jobs.startBackend();
        logIn("13800000002");
        prefs = new SharedPreferencesUtil(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String toastAfter(Runnable action) {
        // Resetting first keeps a toast from an earlier step from ending the wait at once.
        ShadowToast.reset();
        action.run();
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Picks from the album through the photo sheet that a tap on view opens. */
    private static void pickPhoto(Activity a, View opener, String name) throws Exception {
        opener.performClick();
        // The photo sheet is the latest dialog, and its album choice starts a pick for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.choosePhoto).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Feeding the picture uri back as the pick's result runs the screen's result handling the
        // way a real album reply would.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture(name)));
    }

    /** Opens the region picker and confirms the given row at each of its three levels. */
    private static void pickRegion(Activity a, int... rows) {
        tap(a, R.id.tv5);
        for (int row : rows) {
            // Each level's items come from the server, so pickItem waits for that list before it
            // picks.
            Jobs.pickItem(row);
        }
    }

    @Test
    public void showsMyNameAndUploadsANewAvatarThatStaysAfterLoggingInAgain() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals("张三", text(main, R.id.name));
        pickPhoto(main, main.findViewById(R.id.heard_image), "face.png");
        // The avatar upload answers asynchronously, and ImageUrl stays empty until the server
        // returns the stored file's address.
        settle(() -> !prefs.getValue("ImageUrl", "").isEmpty());
        String url = prefs.getValue("ImageUrl", "");
        assertTrue(url, url.startsWith(backend.baseUrl() + "/uploads/"));
        // Wiping the prefs and logging in again shows that the address comes back from the server
        // rather than surviving on the phone.
        prefs.clearData();
        logIn("13800000002");
        assertEquals(url, prefs.getValue("ImageUrl", ""));
    }

    @Test
    public void editsTheProfileThroughTheRegionPickersAndAsksToLogInAgain() {
        Activity info = Robolectric.setupActivity(PersonalInformationActivity.class);
        assertEquals("13800000002", text(info, R.id.tv2));
        tap(info, R.id.bt);
        Intent next = shadowOf(info).getNextStartedActivity();
        Activity edit = Robolectric.buildActivity(ModifyPersonalInActivity.class, next).setup().get();
        type(edit, R.id.tv1, "张小三");
        type(edit, R.id.tv2, "13900000009");
        type(edit, R.id.tv3, "110101199002020038");
        // Rows 1, 1 and 0 at the province, city and area levels give the label checked next and
        // the ids 3, 32 and 321 in the users record.
        pickRegion(edit, 1, 1, 0);
        assertEquals("广东省-深圳市-南山区", text(edit, R.id.tv5));
        // Saving signs the user out: a toast asks for a new login, LogingActivity is started and
        // App_token is emptied.
        assertEquals("修改成功，请重新登录", toastAfter(() -> tap(edit, R.id.bt)));
        assertEquals(LogingActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", prefs.getValue("App_token", ""));
        JsonObject me = backend.byId("users", 2);
        assertEquals(3, Backend.num(me, "province_id"));
        assertEquals(32, Backend.num(me, "city_id"));
        assertEquals(321, Backend.num(me, "area_id"));
        // Logging in with the new phone works only if the edit reached the server.
        logIn("13900000009");
        Activity again = Robolectric.setupActivity(PersonalInformationActivity.class);
        assertEquals("张小三", text(again, R.id.tv1));
        assertEquals("110101199002020038", text(again, R.id.tv3));
        assertEquals("广东省-深圳市-南山区", text(again, R.id.tv7));
    }

    @Test
    public void theProfileFormRefusesEmptyFieldsABadPhoneAndABadIdCard() {
        Activity edit = Robolectric.setupActivity(ModifyPersonalInActivity.class);
        type(edit, R.id.tv1, "张三");
        type(edit, R.id.tv2, "13800000002");
        // tv3 and the region are still empty here, so the empty-field check is the one that
        // answers.
        assertEquals("必选项不能为空！", toastAfter(() -> tap(edit, R.id.bt)));
        type(edit, R.id.tv3, "1101");
        pickRegion(edit, 0, 0, 2);
        // With every field filled, the short id card fails its format check.
        assertEquals("身份证格式不正确!", toastAfter(() -> tap(edit, R.id.bt)));
        type(edit, R.id.tv3, "110101199002020022");
        type(edit, R.id.tv2, "13800000001");
        // The id card is now accepted, so the phone check is the one that answers.
        assertEquals("手机格式输入不正确!", toastAfter(() -> tap(edit, R.id.bt)));
        // No refused save changed the stored user: the name and area id stay as seeded.
        assertEquals("张三", Backend.str(backend.byId("users", 2), "user_name"));
        assertEquals(0, Backend.num(backend.byId("users", 2), "area_id"));
    }

    @Test
    public void showsTheCompanyTheServerHoldsForMe() {
        Activity a = Robolectric.setupActivity(EnterpriseInformationActivity.class);
        // The company data arrives from the server, and tv stays empty until it does.
        settle(() -> !text(a, R.id.tv).isEmpty());
        assertEquals("示例科技有限公司", text(a, R.id.tv));
        assertEquals("张三", text(a, R.id.tv1));
        assertEquals("综合部", text(a, R.id.tv2));
        assertEquals("职员", text(a, R.id.tv3));
    }

    @Test
    public void customerServiceOpensWithMyTokenAndHandsARecordedClipToThePage() {
        Activity a = Robolectric.setupActivity(CustomerActivity.class);
        // The page address carries the stored token as a query parameter.
        WebView page = a.findViewById(R.id.wv);
        assertEquals("https://office-api.example/api/kefu?token=" + prefs.getValue("App_token", ""),
                shadowOf(page).getLastLoadedUrl());
        // Tapping tv1 reveals the recorder button, which is checked visible next.
        tap(a, R.id.tv1);
        View recorder = a.findViewById(R.id.id_recorder_button);
        assertEquals(View.VISIBLE, recorder.getVisibility());
        // Two clicks make one clip: its upload lands in the audios table, and the page is handed
        // the file address through a javascript: url.
        recorder.performClick();
        recorder.performClick();
        String prefix = "javascript:audiourl('" + backend.baseUrl() + "/uploads/";
        settle(() -> shadowOf(page).getLastLoadedUrl().startsWith(prefix));
        assertEquals(1, backend.table("audios").size());
        assertEquals(View.GONE, recorder.getVisibility());
    }

    @Test
    public void sendsFeedbackWithAPhoto() throws Exception {
        Activity a = Robolectric.setupActivity(FeedBackActivity.class);
        // Tapping ll opens the photo sheet here.
        pickPhoto(a, a.findViewById(R.id.ll), "shot.png");
        type(a, R.id.tv1, "请增加夜间模式");
        type(a, R.id.tv2, "13800000002");
        // With both fields filled the feedback is sent, and the screen closes once the success
        // toast shows.
        assertEquals("反馈成功，感谢您的意见", toastAfter(() -> tap(a, R.id.bt)));
        assertTrue(a.isFinishing());
        JsonObject advice = backend.table("advices").get(0);
        assertEquals("请增加夜间模式", Backend.str(advice, "content"));
        // The one picked photo is stored in the record's mypic array.
        assertEquals(1, advice.getAsJsonArray("mypic").size());
    }

    @Test
    public void feedbackNeedsContentAndPhone() {
        Activity a = Robolectric.setupActivity(FeedBackActivity.class);
        type(a, R.id.tv1, "请增加夜间模式");
        // Without a phone number the form refuses, and no advice row is written.
        assertEquals("必选项不能为空！", toastAfter(() -> tap(a, R.id.bt)));
        assertTrue(backend.table("advices").isEmpty());
    }

    @Test
    public void listsMySystemMessagesNewestFirst() {
        Activity a = Robolectric.setupActivity(SystemMessageActivity.class);
        RecyclerView rv = a.findViewById(R.id.rv);
        // Three rows are expected, so the test waits until all of them are bound before reading
        // their order.
        settle(() -> rv.getChildCount() == 3);
        assertEquals("系统维护", ((TextView) rv.getChildAt(0).findViewById(R.id.tv1)).getText());
        assertEquals("资料提醒", ((TextView) rv.getChildAt(1).findViewById(R.id.tv1)).getText());
        assertEquals("欢迎使用智慧办公。", ((TextView) rv.getChildAt(2).findViewById(R.id.tv2)).getText());
    }

    @Test
    public void anExpiredTokenSendsMeBackToLogIn() {
        // A token the server does not know makes the screen finish, start LogingActivity and clear
        // UserId.
        prefs.setValue("App_token", "expired");
        Activity a = Robolectric.setupActivity(SystemMessageActivity.class);
        settle(a::isFinishing);
        assertEquals(LogingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", prefs.getValue("UserId", ""));
    }

    @Test
    public void theSendIdAndAboutScreensOpenAndGoBack() {
        // The raw Class array is iterated as Activity subclasses, and the simple name labels a
        // failing assertion.
        for (Class<? extends Activity> c : new Class[]{SendIDActivity.class, AboutActivity.class}) {
            Activity a = Robolectric.setupActivity(c);
            tap(a, R.id.setting);
            assertTrue(c.getSimpleName(), a.isFinishing());
        }
    }

    @Test
    public void logsOutFromTheRowAndFromTheName() {
        // Both sj1 and name log out, and each pass builds a fresh MainActivity.
        for (int id : new int[]{R.id.sj1, R.id.name}) {
            MainActivity main = Robolectric.setupActivity(MainActivity.class);
            tap(main, id);
            assertTrue(main.isFinishing());
            assertEquals(LogingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            assertEquals("", prefs.getValue("App_token", ""));
            // Logging in again restores App_token, so the next pass starts signed in.
            logIn("13800000002");
        }
    }
}
