/*
 * Robolectric tests of attendance: punching in and out with simulated GPS fixes, the monthly punch
 * calendar, the duty roster, and the distance and time rules the punch relies on. Each test gets a
 * fresh Backend and location permissions. Punch screens are opened through punchScreen, so
 * tearDown can destroy them before the backend stops. waitFor advances the main looper and real
 * time together, because the screens answer from location callbacks and calls to the backend.
 */
package com.example.dell.zfqy.Activity;

import static com.example.dell.zfqy.Jobs.settle;
import static com.example.dell.zfqy.Jobs.tap;
import static com.example.dell.zfqy.Jobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.dell.zfqy.Jobs;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.DateUtils;
import com.example.dell.zfqy.Utils.MapHelper;
import com.example.dell.zfqy.server.Backend;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Punch in and out, the monthly punch calendar, the duty roster. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {
    // GPS positions (WGS-84); the location SDK turns them into the map's coordinates, which puts the first
    // within 600 m of the office point the punch screen names (34.796691, 113.678486) and the second far off
    private static final double[] OFFICE = {34.7977, 113.6724}, AWAY = {34.75, 113.60};
    private Backend backend;
    /**
     * Every punch screen a test opened, kept so tearDown can destroy it.
     */
    private final List<ActivityController<TestSituationPunchActivity>> punchScreens = new ArrayList<>();

    @Before
    public void setUp() {
        backend = Jobs.startBackend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        for (ActivityController<TestSituationPunchActivity> c : punchScreens) c.pause().stop().destroy(); // ends location
        backend.stop();
    }

    private static void logIn(String tel) {
        // Logs in through the real login screen with the password 123456, then waits until that
        // screen finishes.
        Activity login = Robolectric.setupActivity(LogingActivity.class);
        type(login, R.id.name, tel);
        type(login, R.id.password, "123456");
        tap(login, R.id.login);
        settle(login::isFinishing);
    }

    /** Lets time pass (the device's GPS, when given, reporting about once a second) until done holds. */
    private static void waitFor(double[] gps, BooleanSupplier done) {
        ShadowLocationManager lm = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE));
        // GPS is enabled on every call, so the fixes given below reach listeners on that provider.
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Gives up after 301 rounds. Each round idles the main looper by 100 ms and sleeps 50 ms
        // of real time, so the limit is about 30 s of looper time.
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i > 300) throw new AssertionError("timed out");
            // One fix every tenth round, that is every 1 s of looper time.
            if (gps != null && i % 10 == 0) {
                Location l = new Location(LocationManager.GPS_PROVIDER);
                l.setLatitude(gps[0]);
                l.setLongitude(gps[1]);
                l.setAccuracy(5);
                l.setAltitude(100);
                // Wall-clock and elapsed-realtime stamps taken now make each fix current rather
                // than old.
                l.setTime(System.currentTimeMillis());
                l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                Bundle extras = new Bundle();
                extras.putInt("satellites", 8);
                l.setExtras(extras);
                lm.simulateLocation(l);
            }
            // Idling runs posted callbacks and timers on the main looper, while the real sleep
            // gives background threads time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The calendar's day summary (the grid's cells hold a #tv1 too). */
    private static String summary(Activity a) {
        // Searching from the parent of #starttime finds the summary's #tv1 rather than a grid
        // cell's.
        View box = (View) a.findViewById(R.id.starttime).getParent();
        return ((TextView) box.findViewById(R.id.tv1)).getText().toString();
    }

    private TestSituationPunchActivity punchScreen() {
        punchScreens.add(Robolectric.buildActivity(TestSituationPunchActivity.class).setup());
        return punchScreens.get(punchScreens.size() - 1).get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private JsonObject punchOfToday(int userId) {
        // Matches the user id and today's date as yyyy-MM-dd; returns null if that user has no
        // punch today.
        for (JsonObject r : backend.table("punches")) {
            if (Backend.num(r, "user_id") == userId && LocalDate.now().toString().equals(Backend.str(r, "day"))) return r;
        }
        return null;
    }

    @Test
    public void punchesInNearTheOfficeAndOut() {
        logIn("13800000002");
        TestSituationPunchActivity a = punchScreen();
        // A tap before any position is known only shows the waiting toast and stores nothing.
        tap(a, R.id.ll);
        assertEquals("正在定位中，请等待定位结束，再进行打卡!", ShadowToast.getTextOfLatestToast());
        assertNull(punchOfToday(2));

        // The label leaves 定位中... once a fix near the office has been handled.
        waitFor(OFFICE, () -> !text(a, R.id.tv_dk).equals("定位中..."));
        tap(a, R.id.ll);
        // 下班打卡 on the button means the punch-in was stored and the screen moved on to punching
        // out.
        waitFor(null, () -> text(a, R.id.tv_dk).equals("下班打卡"));
        JsonObject r = punchOfToday(2);
        assertEquals("世玺中心", Backend.str(r, "start_position"));
        // "0" marks an office punch; the far-off test expects "1".
        assertEquals("0", Backend.str(r, "is_address"));
        assertEquals("打卡时间:" + Backend.str(r, "start_time"), text(a, R.id.starttime));
        assertEquals("打卡地点:世玺中心", text(a, R.id.startaddress));
        assertEquals("打卡时间:暂无打卡", text(a, R.id.endtime));

        // Wall-clock time is measured, because waitFor mixes real sleeps with looper time.
        long t = System.currentTimeMillis();
        waitFor(OFFICE, () -> System.currentTimeMillis() - t > 1100); // past the guard against fast taps
        tap(a, R.id.ll);
        // r is the same row object read again on each round, so the wait ends only when the
        // backend has filled end_time in that row and the screen shows it.
        waitFor(null, () -> !Backend.str(r, "end_time").isEmpty() && !text(a, R.id.endtime).endsWith("暂无打卡"));
        assertEquals("打卡时间:" + Backend.str(r, "end_time"), text(a, R.id.endtime));
        assertEquals("打卡地点:世玺中心", text(a, R.id.endaddress));
    }

    @Test
    public void farFromTheOfficeIsAFieldPunch() {
        logIn("13800000003");
        TestSituationPunchActivity a = punchScreen();
        // A fix far from the office turns the label into one starting with 外勤.
        waitFor(AWAY, () -> text(a, R.id.tv_dk).startsWith("外勤"));
        tap(a, R.id.ll);
        waitFor(null, () -> punchOfToday(3) != null && text(a, R.id.tv_dk).equals("下班打卡"));
        JsonObject r = punchOfToday(3);
        assertEquals("1", Backend.str(r, "is_address"));
        // The field punch's place is shown as coordinates, here starting with the latitude 34.7.
        assertTrue(text(a, R.id.startaddress).startsWith("打卡地点:34.7"));
        // back on the screen before any position: the server's field flag picks the label
        TestSituationPunchActivity again = punchScreen();
        // No GPS is given here, so the screen can only take its state from the stored punch; the
        // wait ends when it shows the same start time.
        waitFor(null, () -> text(again, R.id.starttime).equals(text(a, R.id.starttime)));
        assertEquals("外勤下班打卡", text(again, R.id.tv_dk));
    }

    @Test
    public void theClockStopsWithTheScreen() throws InterruptedException {
        // Threads that already existed are left out, so only threads started by the screen's setup
        // are counted.
        java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<TestSituationPunchActivity> c = Robolectric.buildActivity(TestSituationPunchActivity.class).setup();
        List<Thread> clocks = new ArrayList<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(t) && t.getClass().getName().endsWith("$TimeThread")) clocks.add(t);
        }
        assertEquals(1, clocks.size());
        c.pause().stop().destroy();
        // Gives the clock thread up to 1 s to end after destroy.
        clocks.get(0).join(1000);
        assertFalse(clocks.get(0).isAlive());
    }

    /** The calendar cell (its holder) that shows that day number. */
    private static RecyclerView.ViewHolder cell(RecyclerView rv, int day) {
        // Only laid-out cells are searched, so the day must be on screen.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            if (((TextView) v.findViewById(R.id.tv)).getText().toString().equals(String.valueOf(day))) {
                return rv.getChildViewHolder(v);
            }
        }
        throw new AssertionError("no cell " + day);
    }

    @Test
    public void theMonthlyCalendarShowsThePunchesOfAMonthAndOfADay() {
        logIn("13800000002");
        // other is the 1st of this month, or the 2nd when today is the 1st, so it is never today.
        LocalDate today = LocalDate.now(), other = today.withDayOfMonth(today.getDayOfMonth() == 1 ? 2 : 1);
        // The 10th of the previous month, used for the month-picker part of the test.
        LocalDate last = today.minusMonths(1).withDayOfMonth(10);
        backend.insert("punches", Backend.obj("user_id", 2, "day", other.toString(), "start_time", "08:20:00",
                "start_position", "世玺中心", "end_time", "18:01:00", "end_position", "世玺中心", "is_address", "0"));
        backend.insert("punches", Backend.obj("user_id", 2, "day", last.toString(), "start_time", "09:10:00",
                "start_position", "外勤地点", "end_time", "", "end_position", "", "is_address", "1"));
        AttendanceStatisticsActivity a = Robolectric.setupActivity(AttendanceStatisticsActivity.class);
        RecyclerView rv = a.findViewById(R.id.rv);
        // More than 27 cells means at least the 28 days of the shortest month are laid out.
        waitFor(null, () -> rv.getChildCount() > 27);
        // The screen opens on today, which has no punch here.
        assertEquals("今日打卡统计 " + today, summary(a));
        assertEquals("开始时间：暂无打卡", text(a, R.id.starttime));
        // A background on #iv marks a day that has a punch.
        assertNotNull(cell(rv, other.getDayOfMonth()).itemView.findViewById(R.id.iv).getBackground());
        assertNull(cell(rv, today.getDayOfMonth()).itemView.findViewById(R.id.iv).getBackground());

        cell(rv, other.getDayOfMonth()).itemView.findViewById(R.id.ll).performClick();
        assertEquals("今日打卡统计 " + other, summary(a));
        assertEquals("08:20:00", text(a, R.id.starttime));
        assertEquals("18:01:00", text(a, R.id.endtime));

        tap(a, R.id.time);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) picker.findViewById(android.R.id.edit)).setText(YearMonth.from(last).toString());
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the month changes, the summary shows that month's first day.
        waitFor(null, () -> summary(a).endsWith(last.withDayOfMonth(1).toString()));
        assertEquals(YearMonth.from(last).toString(), text(a, R.id.time));
        cell(rv, 10).itemView.findViewById(R.id.ll).performClick();
        assertEquals("09:10:00", text(a, R.id.starttime));
        assertEquals("外勤地点", text(a, R.id.startaddress));
        // Waits until the 11th has an adapter position it can be bound to.
        waitFor(null, () -> cell(rv, 11).getAdapterPosition() >= 0);
        RecyclerView.ViewHolder marked = cell(rv, 10); // its holder reused for the 11th, which has no punch
        // Binding the 10th's marked holder to the 11th must clear the mark, not keep it from the
        // earlier bind.
        rv.getAdapter().onBindViewHolder(marked, cell(rv, 11).getAdapterPosition());
        assertNull(marked.itemView.findViewById(R.id.iv).getBackground());
    }

    @Test
    public void marksOnlyOnesOwnDutyOfToday() {
        LocalDate today = LocalDate.now();
        YearMonth month = YearMonth.from(today);
        // The next day of the month, wrapping round: on the 31st of a 31-day month it is 1, and on
        // the 5th it is 6.
        int day = today.getDayOfMonth(), otherDay = day % month.lengthOfMonth() + 1;
        // Logs in as the backend's duty user for today, looked up by id and then by phone number.
        logIn(Backend.str(backend.byId("users", backend.dutyUser(day)), "tel"));
        ToDeOnDutyActvity a = Robolectric.setupActivity(ToDeOnDutyActvity.class);
        RecyclerView rv = a.findViewById(R.id.rv);
        // The roster has one row per day of the month.
        waitFor(null, () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == month.lengthOfMonth());

        // A tap on another day's row is refused with a toast.
        row(rv, otherDay).findViewById(R.id.iv).performClick();
        assertEquals("操作不在时间内或者已操作", ShadowToast.getTextOfLatestToast());
        View mine = row(rv, day);
        assertEquals(Backend.str(backend.byId("users", backend.dutyUser(day)), "user_name"),
                ((TextView) mine.findViewById(R.id.tv2)).getText().toString());
        mine.findViewById(R.id.iv).performClick();
        // The wait needs both the backend record and the row's label, and it reads the label from
        // a freshly found row.
        waitFor(null, () -> backend.dutyDone(month, day)
                && ((TextView) row(rv, day).findViewById(R.id.tv3)).getText().toString().equals("已值日"));
        // Only today's duty was marked.
        assertFalse(backend.dutyDone(month, otherDay));
    }

    /** The roster row of that day, scrolled into view. */
    private static View row(RecyclerView rv, int day) {
        // The position is day - 1 because the roster starts at day 1; scrolling first makes the
        // holder exist so it can be found.
        rv.scrollToPosition(day - 1);
        waitFor(null, () -> rv.findViewHolderForAdapterPosition(day - 1) != null);
        return rv.findViewHolderForAdapterPosition(day - 1).itemView;
    }

    @Test
    public void rulesThePunchRestsOn() {
        // 600 m around the office: about 556 m north is inside, about 667 m is not
        assertTrue(MapHelper.distance(34.796691, 113.678486, 34.801691, 113.678486) < 0.6);
        assertTrue(MapHelper.distance(34.796691, 113.678486, 34.802691, 113.678486) > 0.6);
        // late after 08:30: 3 = the first time is earlier than the second
        assertEquals(3, DateUtils.timeCompare("8:30:00", "08:30:01"));
        // The single-digit hour "8:30:00" parses like "08:30:00", so equal times give 2.
        assertEquals(2, DateUtils.timeCompare("8:30:00", "08:30:00"));
        assertEquals(1, DateUtils.timeCompare("8:30:00", "07:59:59"));
        assertEquals(0, DateUtils.timeCompare("8:30:00", "null"));
        // the roster's month is sent as the timestamp (seconds) of its first moment
        long start = DateUtils.date3TimeStamp(DateUtils.getCurrentTime_Today() + "-01 00:00:00", "yyyy-MM-dd HH:mm:ss");
        assertEquals(YearMonth.now().atDay(1).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond(), start);
    }
}
