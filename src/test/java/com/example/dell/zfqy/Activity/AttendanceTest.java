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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.function.BooleanSupplier;

/** Punch in and out, the monthly punch calendar, the duty roster. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {
    // GPS positions (WGS-84); the location SDK turns them into the map's coordinates, which puts the first
    // within 600 m of the office point the punch screen names (34.796691, 113.678486) and the second far off
    private static final double[] OFFICE = {34.7977, 113.6724}, AWAY = {34.75, 113.60};
    private Backend backend;

    @Before
    public void setUp() {
        backend = Jobs.startBackend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void logIn(String tel) {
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
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i > 300) throw new AssertionError("timed out");
            if (gps != null && i % 10 == 0) {
                Location l = new Location(LocationManager.GPS_PROVIDER);
                l.setLatitude(gps[0]);
                l.setLongitude(gps[1]);
                l.setAccuracy(5);
                l.setAltitude(100);
                l.setTime(System.currentTimeMillis());
                l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                Bundle extras = new Bundle();
                extras.putInt("satellites", 8);
                l.setExtras(extras);
                lm.simulateLocation(l);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private JsonObject punchOfToday(int userId) {
        for (JsonObject r : backend.table("punches")) {
            if (Backend.num(r, "user_id") == userId && LocalDate.now().toString().equals(Backend.str(r, "day"))) return r;
        }
        return null;
    }

    @Test
    public void punchesInNearTheOfficeAndOut() {
        logIn("13800000002");
        TestSituationPunchActivity a = Robolectric.setupActivity(TestSituationPunchActivity.class);
        tap(a, R.id.ll);
        assertEquals("正在定位中，请等待定位结束，再进行打卡!", ShadowToast.getTextOfLatestToast());
        assertNull(punchOfToday(2));

        waitFor(OFFICE, () -> !text(a, R.id.tv_dk).equals("定位中..."));
        tap(a, R.id.ll);
        waitFor(null, () -> text(a, R.id.tv_dk).equals("下班打卡"));
        JsonObject r = punchOfToday(2);
        assertEquals("世玺中心", Backend.str(r, "start_position"));
        assertEquals("0", Backend.str(r, "is_address"));
        assertEquals("打卡时间:" + Backend.str(r, "start_time"), text(a, R.id.starttime));
        assertEquals("打卡地点:世玺中心", text(a, R.id.startaddress));
        assertEquals("打卡时间:暂无打卡", text(a, R.id.endtime));

        long t = System.currentTimeMillis();
        waitFor(OFFICE, () -> System.currentTimeMillis() - t > 1100); // past the guard against fast taps
        tap(a, R.id.ll);
        waitFor(null, () -> !Backend.str(r, "end_time").isEmpty() && !text(a, R.id.endtime).endsWith("暂无打卡"));
        assertEquals("打卡时间:" + Backend.str(r, "end_time"), text(a, R.id.endtime));
        assertEquals("打卡地点:世玺中心", text(a, R.id.endaddress));
    }

    @Test
    public void farFromTheOfficeIsAFieldPunch() {
        logIn("13800000003");
        TestSituationPunchActivity a = Robolectric.setupActivity(TestSituationPunchActivity.class);
        waitFor(AWAY, () -> text(a, R.id.tv_dk).startsWith("外勤"));
        tap(a, R.id.ll);
        waitFor(null, () -> punchOfToday(3) != null && text(a, R.id.tv_dk).equals("下班打卡"));
        JsonObject r = punchOfToday(3);
        assertEquals("1", Backend.str(r, "is_address"));
        assertTrue(text(a, R.id.startaddress).startsWith("打卡地点:34.7"));
        // back on the screen before any position: the server's field flag picks the label
        TestSituationPunchActivity again = Robolectric.setupActivity(TestSituationPunchActivity.class);
        waitFor(null, () -> text(again, R.id.starttime).equals(text(a, R.id.starttime)));
        assertEquals("外勤下班打卡", text(again, R.id.tv_dk));
    }
}
