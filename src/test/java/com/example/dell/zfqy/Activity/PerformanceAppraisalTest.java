/*
 * Drives the performance appraisal screens end to end under Robolectric against an in-process
 * backend that each test starts fresh and stops afterwards. Requests are seeded through the
 * backend API as the applicant (user 2) or the approver (user 1). Screens are then built, rows
 * typed into and buttons clicked, and the stored request is read back to check what was sent.
 * Screens are chained by taking the intent one activity started and building the next activity
 * from it, then waiting with settle until its list has rows. Toast text is each action's result,
 * so the toast record is cleared before a click and a new toast is awaited.
 */
package com.example.dell.zfqy.Activity;

import static com.example.dell.zfqy.Jobs.pickItem;
import static com.example.dell.zfqy.Jobs.pickTime;
import static com.example.dell.zfqy.Jobs.rows;
import static com.example.dell.zfqy.Jobs.settle;
import static com.example.dell.zfqy.Jobs.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PerformanceAppraisalTest {
    /**
     * Month value sent as jxdate for seeded appraisals. A second appraisal needs a different
     * value, because the duplicate-month test shows one appraisal a month is refused.
     */
    private static final String MAY = "1715000000"; // 2024-05
    /**
     * Created in setUp and stopped in tearDown; one test stops it early so that a request fails.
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

    /** 张三's appraisal (key indicators 60 + 30, the fixed 10) as the create screen sends it; its id. */
    private int applied(String month) {
        // Logs in as the applicant and posts addjx with approver 1, copy recipient 3 and two key
        // indicators weighted 60 and 30.
        String token = Jobs.logIn(backend, "13800000002");
        Jobs.api(backend, token, "addjx", "jxdate", month, "users_id", "2", "approval_id", "1", "cc_userids", "3", "zhib",
                "[{\"title\":\"销售额\",\"weight\":\"60\",\"content\":\"完成销售额\",\"type\":\"0\"},"
                        + "{\"title\":\"回款\",\"weight\":\"30\",\"content\":\"按时回款\",\"type\":\"0\"}]");
        // The id comes from the last row of the requests table, so this relies on addjx appending
        // exactly one request.
        return Backend.num(backend.table("requests").get(backend.table("requests").size() - 1), "id");
    }

    /** The appraisal passed by 王经理 (a score record now); with self scores when given. */
    private String passed(String... myScores) {
        // Every call seeds a new appraisal for MAY, so calling it twice in one test gives two
        // requests for the same month.
        int id = applied(MAY);
        String boss = Jobs.logIn(backend, "13800000001");
        // Status 1 sent to apprjx is the approval; once approved, the record appears on the
        // scoring screens.
        Jobs.api(backend, boss, "apprjx", "id", "" + id, "status", "1");
        // Scores are sent as three entries with ids 1 to 3, one per indicator. If any scores are
        // given there must be at least three, or indexing myScores throws
        // ArrayIndexOutOfBoundsException.
        if (myScores.length > 0) {
            Jobs.api(backend, Jobs.logIn(backend, "13800000002"), "upmyscore", "id", "" + id, "score",
                    "[{\"score\":\"" + myScores[0] + "\",\"id\":\"1\"},{\"score\":\"" + myScores[1] + "\",\"id\":\"2\"},"
                            + "{\"score\":\"" + myScores[2] + "\",\"id\":\"3\"}]");
        }
        return "" + id;
    }

    private JsonObject appraisal(String id) {
        // Reads the request straight from the backend table, so assertions see what the server
        // stored rather than what a screen shows.
        return backend.byId("requests", Integer.parseInt(id));
    }

    /** The screen the activity started, built with the intent it used, after its request answered. */
    private <T extends Activity> T next(Activity from, Class<T> cls) {
        // The intent is consumed from the shadow's queue of started activities.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The new screen is built from the very intent the app sent, so the extras it passed (such
        // as the record id) are what the screen loads. The wait is needed because its list fills
        // only after an asynchronous request answers.
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        settle(() -> ((RecyclerView) a.findViewById(R.id.rv)).getChildCount() > 0);
        return a;
    }

    private <T extends Activity> T open(Class<T> cls, String id) {
        Bundle b = new Bundle();
        b.putString("id", id);
        // Builds a screen directly with just an id extra. It is used to reopen a record after an
        // action, so the screen shows the server's current state instead of what was already
        // loaded.
        T a = Robolectric.buildActivity(cls, new Intent().putExtras(b)).setup().get();
        settle(() -> ((RecyclerView) a.findViewById(R.id.rv)).getChildCount() > 0);
        return a;
    }

    private static View row(Activity a, int index, int id) {
        RecyclerView rv = a.findViewById(R.id.rv);
        // index counts attached child views of the RecyclerView, not adapter positions, so the
        // wait is for enough rows to be laid out.
        settle(() -> rv.getChildCount() > index);
        return rv.getChildAt(index).findViewById(id);
    }

    /** The screen's own view with that id (rows reuse the screen's ids). */
    private static View own(Activity a, int id) {
        // Searches from the decor view and skips every RecyclerView's children, so an id that also
        // appears inside list rows resolves to the screen's own view.
        return last(a.getWindow().getDecorView(), id, null);
    }

    /**
     * Depth-first, pre-order search where each later match overwrites the earlier one, so the last
     * match in tree order wins. found comes back unchanged (null from own) when nothing matches.
     */
    private static View last(View v, int id, View found) {
        if (v.getId() == id) found = v;
        if (v instanceof ViewGroup && !(v instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) found = last(((ViewGroup) v).getChildAt(i), id, found);
        }
        return found;
    }

    private static String act(Activity a, View button) {
        // Clearing first stops the wait from ending on a toast left by an earlier step. If the
        // click never produces a toast, the wait runs until settle gives up.
        ShadowToast.reset();
        button.performClick();
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * setText notifies any TextWatcher on the field, the same path that typing takes.
     */
    private static void typeRow(Activity a, int index, int id, String text) {
        ((EditText) row(a, index, id)).setText(text);
    }

    /** Binds the holder of one row of the screen's list to another, as scrolling reuses it. */
    private static View rebind(Activity a, int from, int to) {
        return Jobs.rebind(a.findViewById(R.id.rv), from, to);
    }

    /**
     * Logs in as the applicant and fills the first indicator row's title and content, then picks a
     * month and the second entry (item 1) of the person picker. Weights are left empty, so each
     * test types its own before submitting.
     */
    private AchievementsActivity createScreen() {
        Jobs.logIn(backend, "13800000002");
        AchievementsActivity a = Robolectric.setupActivity(AchievementsActivity.class);
        // Rows exist only once rv1 has an adapter; typing earlier would find no child.
        settle(() -> ((RecyclerView) a.findViewById(R.id.rv1)).getAdapter() != null);
        typeRow(a, 0, R.id.tv2, "销售额");
        typeRow(a, 0, R.id.tv9, "完成销售额");
        // Rows also contain a tv6 (their weight field), so own is needed to reach the screen's
        // month field.
        own(a, R.id.tv6).performClick();
        pickTime("2024-05");
        own(a, R.id.ll1).performClick();
        pickItem(1);
        return a;
    }

    @Test
    public void createsAnAppraisal() {
        AchievementsActivity a = createScreen();
        // The approver list's first row shows the person picked in createScreen.
        assertEquals("王经理", rows((RecyclerView) a.findViewById(R.id.rv1), R.id.fruitname).get(0));
        // The screen's own tv adds a second indicator row, which rows 1 below then fill.
        own(a, R.id.tv).performClick();
        typeRow(a, 1, R.id.tv2, "回款");
        typeRow(a, 1, R.id.tv9, "按时回款");
        typeRow(a, 1, R.id.tv6, "40");
        // Weights 50 and 40 plus the third indicator's 10 make 100.
        typeRow(a, 0, R.id.tv6, "50");
        // Reusing the first row's holder for another row and back must leave both typed weights in
        // place, otherwise the total below would change.
        rebind(a, 0, 1); // the first row's holder shows the second and then the first again
        rebind(a, 0, 0);
        assertEquals("100", text(a, R.id.maxs));
        // The screen's own tv2 is the submit button; rows reuse tv2 for their title field.
        assertEquals("提交成功", act(a, own(a, R.id.tv2)));
        assertTrue(a.isFinishing());
        // Id 1 because the backend is fresh and this is its first request.
        JsonObject r = appraisal("1");
        assertEquals("2024-05", Backend.str(r, "jxdate"));
        assertEquals(3, r.getAsJsonArray("cc").get(0).getAsInt());
        JsonArray zhib = r.getAsJsonArray("zhib");
        assertEquals("销售额", Backend.str(zhib.get(0).getAsJsonObject(), "title"));
        assertEquals("回款", Backend.str(zhib.get(1).getAsJsonObject(), "title"));
        assertEquals(40, Backend.num(zhib.get(1).getAsJsonObject(), "weight"));
        // A third indicator with weight 10 is stored although only two rows were typed.
        assertEquals(10, Backend.num(zhib.get(2).getAsJsonObject(), "weight"));
        // The first approval step goes to user 1.
        assertEquals(1, Backend.num(r.getAsJsonArray("chain").get(0).getAsJsonObject(), "users_id"));
    }

    @Test
    public void theTotalMustBeAHundredAndOneAppraisalAMonth() {
        AchievementsActivity a = createScreen();
        // With one key row, the total is 80 plus the fixed 10, which is 90.
        typeRow(a, 0, R.id.tv6, "80");
        assertEquals("90", text(a, R.id.maxs));
        // The total must be exactly 100: 90 is refused here, and 95 + 10 = 105 is refused next.
        assertEquals("绩效分不能小于100!", act(a, own(a, R.id.tv2)));
        typeRow(a, 0, R.id.tv6, "95");
        assertEquals("绩效分不能大于100!", act(a, own(a, R.id.tv2)));
        // Any weight over 100 is refused as it is typed, with no click. Because it is not kept,
        // the total is no longer a number.
        typeRow(a, 0, R.id.tv6, "150");
        assertEquals("评分单项不能大于100,请重新填写!", ShadowToast.getTextOfLatestToast());
        assertFalse("an unstored weight leaves no total to submit", text(a, R.id.maxs).matches("\\d+"));
        // None of the refused submits reached the server.
        assertTrue(backend.table("requests").isEmpty());
        // Seeds an appraisal for the month the screen picked. A 90 weight then gives a valid 100
        // total, but the server refuses a second appraisal for that month.
        applied(MAY);
        typeRow(a, 0, R.id.tv6, "90");
        assertEquals("已存在当月绩效", act(a, own(a, R.id.tv2)));
        assertEquals(1, backend.table("requests").size());
    }

    /** A submit that does not reach the server says so and takes its loading dialog away. */
    @Test
    public void aSubmitThatFailsLeavesNoLoadingDialog() {
        AchievementsActivity a = createScreen();
        // 90 + 10 = 100, so the submit passes the screen's own checks and goes on to the network.
        typeRow(a, 0, R.id.tv6, "90");
        // With the backend down, the request fails instead of being answered.
        backend.stop();
        assertTrue(act(a, own(a, R.id.tv2)).startsWith("失败！"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void myAppraisalsUrgeEditAndRevoke() {
        String id = "" + applied(MAY);
        ManagementPerformanceActvity list = Robolectric.setupActivity(ManagementPerformanceActvity.class);
        settle(() -> ((RecyclerView) list.findViewById(R.id.rv)).getChildCount() > 0);
        // A freshly applied appraisal is listed as under review.
        assertEquals("审核中", ((TextView) row(list, 0, R.id.zt)).getText().toString());
        row(list, 0, R.id.ckxq).performClick();
        PerformanceDetailsActivity details = next(list, PerformanceDetailsActivity.class);
        // 60 + 30 + 10 gives the 100% total on the details screen.
        assertEquals("100%", text(details, R.id.tv3));
        tap(details, R.id.ll5);
        SuperiorModifyPerformanceDetailsActivity edit = next(details, SuperiorModifyPerformanceDetailsActivity.class);
        typeRow(edit, 0, R.id.tv3, "50");
        // 50 + 40 + 10 = 100, so the save is accepted.
        typeRow(edit, 1, R.id.tv3, "40");
        assertEquals("保存成功!", act(edit, edit.findViewById(R.id.ll3)));
        // The first row, shown by the holder the third row used, must show its delete control
        // again.
        assertEquals(View.VISIBLE, rebind(edit, 2, 0).findViewById(R.id.dell).getVisibility()); // work row's holder, key row
        assertEquals(50, Backend.num(appraisal(id).getAsJsonArray("zhib").get(0).getAsJsonObject(), "weight"));
        // Urging happens on the details screen still open behind the finished edit screen.
        assertEquals("催办成功", act(details, details.findViewById(R.id.ll1)));
        // Reopened so the revoke acts on a freshly loaded record.
        details = open(PerformanceDetailsActivity.class, id);
        assertEquals("撤销成功", act(details, details.findViewById(R.id.ll2)));
        // Status 3 is stored after a revoke.
        assertEquals(3, Backend.num(appraisal(id), "status"));
    }

    @Test
    public void theManagerApprovesEditsAndRejects() {
        // Two appraisals in different months, so the second is not refused as a duplicate.
        String first = "" + applied(MAY), second = "" + applied("1720000000");
        Jobs.logIn(backend, "13800000001");
        PerformanceAuditActvity list = Robolectric.setupActivity(PerformanceAuditActvity.class);
        settle(() -> ((RecyclerView) list.findViewById(R.id.rv)).getChildCount() == 2);
        // Row 1 is the earlier request: the check on first below shows that the list puts the
        // newer one on top.
        row(list, 1, R.id.ckxq).performClick();
        SuperiorPerformanceDetailsActivity details = next(list, SuperiorPerformanceDetailsActivity.class);
        tap(details, R.id.ll5);
        ModifyPerformanceDetailsActivity edit = next(details, ModifyPerformanceDetailsActivity.class);
        typeRow(edit, 0, R.id.tv3, "70");
        // 70 + 20 + 10 = 100.
        typeRow(edit, 1, R.id.tv3, "20");
        assertEquals("保存成功!", act(edit, edit.findViewById(R.id.ll3)));
        assertEquals(View.VISIBLE, rebind(edit, 2, 0).findViewById(R.id.dell).getVisibility()); // work row's holder, key row
        assertEquals(20, Backend.num(appraisal(first).getAsJsonArray("zhib").get(1).getAsJsonObject(), "weight"));
        assertEquals("审批通过", act(details, details.findViewById(R.id.ll3)));
        // Approval stores status 2.
        assertEquals(2, Backend.num(appraisal(first), "status"));
        details = open(SuperiorPerformanceDetailsActivity.class, second);
        // ll4 opens the reject dialog. Its views are reached through the dialog's root view,
        // because they are not in the activity.
        tap(details, R.id.ll4);
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.tv1).getRootView();
        ((EditText) dialog.findViewById(R.id.tv1)).setText("指标不具体");
        assertEquals("已拒绝", act(details, dialog.findViewById(R.id.confirm)));
        assertEquals("指标不具体", Backend.str(appraisal(second), "jreason"));
        // A rejection stores the typed reason and status 4.
        assertEquals(4, Backend.num(appraisal(second), "status"));
    }

    @Test
    public void selfScoring() {
        // Approved but not yet self-scored, so the list shows it as unscored.
        String id = passed();
        Jobs.logIn(backend, "13800000002");
        GradingApprovalActvity list = Robolectric.setupActivity(GradingApprovalActvity.class);
        settle(() -> ((RecyclerView) list.findViewById(R.id.rv)).getChildCount() > 0);
        assertEquals("未评分", ((TextView) row(list, 0, R.id.tv1)).getText().toString());
        row(list, 0, R.id.ckxq).performClick();
        SelfEvaluationActivity record = next(list, SelfEvaluationActivity.class);
        assertEquals("待评分", ((TextView) row(record, 0, R.id.tv5)).getText().toString());
        tap(record, R.id.ll3);
        SelfAssessmentRevisionActivity scoring = next(record, SelfAssessmentRevisionActivity.class);
        typeRow(scoring, 0, R.id.tv5, "55");
        typeRow(scoring, 1, R.id.tv5, "35");
        // 55 + 35 + 10 = 100, which is stored as the string myscore.
        typeRow(scoring, 2, R.id.tv5, "10");
        assertEquals("自评成功", act(scoring, scoring.findViewById(R.id.ll3)));
        assertEquals("100", Backend.str(appraisal(id), "myscore"));
        record = open(SelfEvaluationActivity.class, id);
        assertEquals(Arrays.asList("55%", "35%", "10%"), rows((RecyclerView) record.findViewById(R.id.rv), R.id.tv5));
    }

    @Test
    public void superiorScoring() {
        // The self scores 55, 35 and 10 sum to the 100 shown in the manager's list.
        String id = passed("55", "35", "10");
        Jobs.logIn(backend, "13800000001");
        ScoreManagementActvity list = Robolectric.setupActivity(ScoreManagementActvity.class);
        settle(() -> ((RecyclerView) list.findViewById(R.id.rv)).getChildCount() > 0);
        assertEquals("100", ((TextView) row(list, 0, R.id.tv9)).getText().toString());
        row(list, 0, R.id.ckxq).performClick();
        SuperiorRatingDetailsActivity record = next(list, SuperiorRatingDetailsActivity.class);
        tap(record, R.id.ll3);
        SuperiorScoreActivity scoring = next(record, SuperiorScoreActivity.class);
        // checkbox gives a row its full weight and checkbox1 gives it 0. Here that is 60 + 0 + 10
        // = 70, the upscore and tv11 total checked below.
        row(scoring, 0, R.id.checkbox).performClick();
        row(scoring, 1, R.id.checkbox1).performClick();
        row(scoring, 2, R.id.checkbox).performClick();
        assertEquals("评分成功", act(scoring, scoring.findViewById(R.id.ll3)));
        assertEquals("70", Backend.str(appraisal(id), "upscore"));
        record = open(SuperiorRatingDetailsActivity.class, id);
        assertEquals(Arrays.asList("60%", "0%", "10%"), rows((RecyclerView) record.findViewById(R.id.rv), R.id.tv5));
        assertEquals("70", text(record, R.id.tv11));
    }

    @Test
    public void anExpiredSessionOpensTheLoginScreen() {
        for (Class<? extends Activity> cls : List.of(SuperiorPerformanceDetailsActivity.class, ModifyPerformanceDetailsActivity.class,
                SuperiorModifyPerformanceDetailsActivity.class, SelfAssessmentRevisionActivity.class,
                SuperiorRatingDetailsActivity.class, SuperiorScoreActivity.class)) {
            // Each of the six screens, opened with a stale token, must land on the login screen;
            // the class name is the failure message.
            assertEquals(cls.getSimpleName(), LogingActivity.class.getName(), Jobs.openedWithAStaleToken(cls));
        }
    }

    @Test
    public void scoringRowsReusedForOtherKindsShowTheirOwn() {
        String token = Jobs.logIn(backend, "13800000002");
        // One key indicator weighted 90 and two type 2 and type 4 indicators weighted 0, so each
        // scoring screen gets rows of three kinds.
        Jobs.api(backend, token, "addjx", "jxdate", MAY, "users_id", "2", "approval_id", "1", "cc_userids", "3", "zhib",
                "[{\"title\":\"销售额\",\"weight\":\"90\",\"content\":\"完成销售额\",\"type\":\"0\"},"
                        + "{\"title\":\"迟到\",\"weight\":\"0\",\"content\":\"每次扣5分\",\"type\":\"2\"},"
                        + "{\"title\":\"泄密\",\"weight\":\"0\",\"content\":\"一票否决\",\"type\":\"4\"}]");
        // Index 0 is safe because this is the only request in the fresh backend.
        String id = "" + Backend.num(backend.table("requests").get(0), "id");
        Jobs.api(backend, Jobs.logIn(backend, "13800000001"), "apprjx", "id", id, "status", "1");
        Jobs.logIn(backend, "13800000002");
        SelfAssessmentRevisionActivity self = open(SelfAssessmentRevisionActivity.class, id);
        typeRow(self, 1, R.id.tv5, "5");
        // A score typed into the deduction row must not show up when its holder binds the key row,
        // and that row's tv9 must be hidden.
        View reused = rebind(self, 1, 0); // the deduction row's holder on the key row
        assertEquals(View.GONE, reused.findViewById(R.id.tv9).getVisibility());
        assertEquals("", ((TextView) reused.findViewById(R.id.tv5)).getText().toString());
        Jobs.logIn(backend, "13800000001");
        SuperiorScoreActivity scoring = open(SuperiorScoreActivity.class, id);
        typeRow(scoring, 2, R.id.tv5, "1");
        // The veto row's holder, bound to the deduction row, must show that row's score label and
        // no leftover score.
        reused = rebind(scoring, 2, 1); // the veto row's holder on the deduction row
        assertEquals("分数", ((TextView) reused.findViewById(R.id.tv7)).getText().toString());
        assertEquals("", ((TextView) reused.findViewById(R.id.tv5)).getText().toString());
    }

    @Test
    public void editedWeightsAndSelfScoresMustTotalAHundred() {
        String id = passed();
        Jobs.logIn(backend, "13800000002");
        SelfAssessmentRevisionActivity scoring = open(SelfAssessmentRevisionActivity.class, id);
        typeRow(scoring, 0, R.id.tv5, "60");
        typeRow(scoring, 1, R.id.tv5, "35");
        typeRow(scoring, 2, R.id.tv5, "10");
        // 60 + 35 + 10 = 105 is refused.
        assertEquals("评分不能大于100分!", act(scoring, scoring.findViewById(R.id.ll3)));
        typeRow(scoring, 1, R.id.tv5, "40");
        // With the third score blank the save does not go through: the screen stays open and
        // myscore stays empty.
        typeRow(scoring, 2, R.id.tv5, "");
        tap(scoring, R.id.ll3);
        assertFalse(scoring.isFinishing());
        assertEquals("", Backend.str(appraisal(id), "myscore"));
        String other = "" + applied("1720000000");
        Bundle b = new Bundle();
        b.putString("id", other);
        // Is_update "1" opens the edit screen for a not-yet-approved appraisal. Its three rows are
        // the two seeded indicators plus the fixed one.
        b.putString("Is_update", "1");
        SuperiorModifyPerformanceDetailsActivity edit = Robolectric.buildActivity(SuperiorModifyPerformanceDetailsActivity.class,
                new Intent().putExtras(b)).setup().get();
        settle(() -> ((RecyclerView) edit.findViewById(R.id.rv)).getChildCount() == 3);
        typeRow(edit, 0, R.id.tv3, "50");
        // 50 + 30 + 10 = 90 is refused as too low, and next 70 + 30 + 10 = 110 as too high. The
        // stored weight stays at the seeded 60.
        assertEquals("自评绩效评分不能小于100!", act(edit, edit.findViewById(R.id.ll3)));
        typeRow(edit, 0, R.id.tv3, "70");
        assertEquals("绩效评分不能大于100!", act(edit, edit.findViewById(R.id.ll3)));
        assertEquals(60, Backend.num(appraisal(other).getAsJsonArray("zhib").get(0).getAsJsonObject(), "weight"));
    }

    @Test
    public void peoplePickedOneAfterAnotherKeepOneGap() {
        Jobs.logIn(backend, "13800000002");
        AchievementsActivity a = Robolectric.setupActivity(AchievementsActivity.class);
        settle(() -> ((RecyclerView) a.findViewById(R.id.rv1)).getAdapter() != null);
        // The checks live in Jobs.pickTwoPeople, given the screen's own picker trigger and the rv2
        // list it fills.
        Jobs.pickTwoPeople(own(a, R.id.ll1), a.findViewById(R.id.rv2));
    }
}
