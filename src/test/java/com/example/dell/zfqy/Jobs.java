package com.example.dell.zfqy;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.dell.zfqy.Activity.LogingActivity;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.example.dell.zfqy.server.Backend;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** What the job tests share: the backend replacement, typing, tapping, and waiting for the app's requests. */
public final class Jobs {
    private Jobs() {
    }

    /** Starts the backend replacement and points the app at it, as ./run does. FileProvider forgets the
     *  storage roots it kept from an earlier test (each test has its own folders). */
    public static Backend startBackend() {
        try {
            java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Backend backend = Backend.start(0);
        System.setProperty("zfqy.server", backend.baseUrl());
        return backend;
    }

    /** Logs in on the login screen as a person would, which stores the profile the other screens read. */
    public static void logIn(String tel) {
        Activity login = Robolectric.setupActivity(LogingActivity.class);
        type(login, R.id.name, tel);
        type(login, R.id.password, "123456");
        tap(login, R.id.login);
        settle(login::isFinishing);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A small picture in the phone's storage, as the album would hand back. */
    public static Uri picture(String name) throws IOException {
        File f = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f);
    }

    private static void openPhotoSheet(Activity form, int sheet) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(form, sheet);
    }

    /** Adds a picture through the form's photo sheet (opened by the view with that id), from the album. */
    public static void albumPicture(Activity form, int sheet, Uri picture) {
        openPhotoSheet(form, sheet);
        ShadowDialog.getLatestDialog().findViewById(R.id.choosePhoto).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(picture));
    }

    /** Takes a photo through the form's photo sheet as a phone before Android 7.0 does: the camera writes the
     *  shot (that text) to the file it is given. Such a phone hands the camera the app's file uri as it is (the
     *  test's newer platform would turn it into a media uri for an app that targets less than 30). */
    public static void oldCameraShot(Activity form, int sheet, String shot) throws IOException {
        openPhotoSheet(form, sheet);
        android.content.pm.ApplicationInfo app = form.getApplicationInfo();
        int sdk = Build.VERSION.SDK_INT, target = app.targetSdkVersion;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.M);
        app.targetSdkVersion = Build.VERSION_CODES.R;
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.takePhoto).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
            app.targetSdkVersion = target;
        }
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        java.nio.file.Files.write(new File(out.getPath()).toPath(), shot.getBytes());
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** Adds six pictures through the form's photo sheet: three from the album, two shots of an older Android's
     *  camera ("第一张", "第二张"), both kept, then one more from the album, which is over the limit of five. */
    public static void sixPictures(Activity form, int sheet, int thumbnails) throws IOException {
        for (int i = 0; i < 3; i++) albumPicture(form, sheet, picture("p" + i + ".png"));
        ShadowToast.reset();
        oldCameraShot(form, sheet, "第一张");
        oldCameraShot(form, sheet, "第二张");
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(5, ((RecyclerView) form.findViewById(thumbnails)).getAdapter().getItemCount());
        albumPicture(form, sheet, picture("p5.png"));
        assertEquals("添加达到上限!", ShadowToast.getTextOfLatestToast());
    }

    /** What went out of sixPictures: five pictures, the last two the camera's own shots. */
    public static void assertFivePicturesSent(Backend backend, com.google.gson.JsonArray photos) {
        assertEquals(5, photos.size());
        assertEquals(java.util.Arrays.asList("第一张", "第二张"), uploads(backend, photos).subList(3, 5));
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the app's requests answer on it), 10 s at most. */
    public static void settle(BooleanSupplier done) {
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > deadline) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Calls an endpoint of the backend as the app does (token may be null); params are key, value pairs. */
    public static JsonObject api(Backend backend, String token, String name, String... kv) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        Request.Builder rq = new Request.Builder().url(backend.baseUrl() + "/api/" + name).post(form.build());
        if (token != null) rq.header("Authorization", "Bearer " + token);
        try (okhttp3.Response r = new OkHttpClient().newCall(rq.build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The contents of uploads the backend keeps (the stored names of a record's "photos"), as text. */
    public static List<String> uploads(Backend backend, com.google.gson.JsonArray stored) {
        List<String> out = new ArrayList<>();
        for (com.google.gson.JsonElement name : stored) {
            Request rq = new Request.Builder().url(backend.fileUrl(name.getAsString())).build();
            try (okhttp3.Response r = new OkHttpClient().newCall(rq).execute()) {
                out.add(r.body().string());
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        return out;
    }

    /** Logs in as LogingActivity does: the backend's token and the user's profile in the prefs. */
    public static String logIn(Backend backend, String tel) {
        String token = api(backend, null, "login", "tel", tel, "password", "123456").get("access_token").getAsString();
        JsonObject info = api(backend, token, "userinfo").getAsJsonObject("info");
        SharedPreferencesUtil prefs = new SharedPreferencesUtil(RuntimeEnvironment.getApplication());
        prefs.setValue("App_token", token);
        prefs.setValue("UserId", info.get("id").getAsString());
        prefs.setValue("Username", info.get("user_name").getAsString());
        prefs.setValue("department_id", info.get("department_id").getAsString());
        prefs.setValue("department", info.get("department").getAsString());
        return token;
    }

    /** Opens the screen (for record 1) with a token the server no longer knows (it answers 2009): the screen
     *  it then starts. */
    public static String openedWithAStaleToken(Class<? extends Activity> screen) {
        new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).setValue("App_token", "stale");
        Activity a = Robolectric.buildActivity(screen, new Intent().putExtra("id", "1")).setup().get();
        settle(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** Answers the picker dialog the tap opened: the time typed, or the n-th item (from 0) chosen, then 确定. */
    public static void pick(Activity activity, int id, Object answer) {
        tap(activity, id);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        if (answer instanceof String) {
            ((EditText) d.findViewById(android.R.id.edit)).setText((String) answer);
        } else {
            d.getListView().performItemClick(null, (Integer) answer, 0);
        }
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The text of the view with that id in each row of a list. */
    public static List<String> rows(RecyclerView rv, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(((TextView) rv.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Answers the shown date or time picker with that text and its 确定. */
    public static void pickTime(String text) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(android.R.id.edit)).setText(text);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Waits for a list picker (its items come from the server), picks the item at that index and confirms. */
    public static void pickItem(int index) {
        settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(d).clickOnItem(index);
        if (d.isShowing() && d.getButton(AlertDialog.BUTTON_POSITIVE) != null) {
            d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        shadowOf(getMainLooper()).idle();
    }

    /** Picks two people, one after the other, in the picker the view opens: both are listed, and the rows keep
     *  one gap between them however many are picked. */
    public static void pickTwoPeople(View opener, RecyclerView list) {
        for (int i = 0; i < 2; i++) {
            opener.performClick();
            pickItem(i);
        }
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(1, list.getItemDecorationCount());
    }

    /** Binds the holder of one row to another, as scrolling reuses it; the holder's row view. */
    public static View rebind(RecyclerView rv, int from, int to) {
        settle(() -> rv.findViewHolderForAdapterPosition(from) != null);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(from);
        rv.getAdapter().onBindViewHolder(holder, to);
        return holder.itemView;
    }

    /** Taps the view and waits for the toast that answers it. */
    public static String toastAfter(View v) {
        ShadowToast.reset();
        v.performClick();
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Opens a request's detail screen as the lists do (Bundle id, typename) once it shows the status (tv2). */
    public static Activity details(Class<? extends Activity> screen, int id) {
        Activity a = Robolectric.buildActivity(screen, new Intent().putExtra("id", "" + id).putExtra("typename", "0")).setup().get();
        settle(() -> !((TextView) a.findViewById(R.id.tv2)).getText().toString().isEmpty());
        return a;
    }

    /** On a detail screen, requests 1-3 of 张三 to 王经理: 张三 urges and revokes 1; 王经理 approves 2 and rejects
     *  3 with a reason, which the server keeps and the screen then shows. Returns the screen of request 3. */
    public static Activity decide(Backend backend, Class<? extends Activity> screen) {
        logIn(backend, "13800000002");
        assertEquals("催办成功", toastAfter(details(screen, 1).findViewById(R.id.ll1)));
        assertEquals(1, backend.byId("requests", 1).getAsJsonArray("urges").size());
        assertEquals("撤销成功", toastAfter(details(screen, 1).findViewById(R.id.ll2)));
        logIn(backend, "13800000001");
        assertEquals("审批通过", toastAfter(details(screen, 2).findViewById(R.id.ll3)));
        tap(details(screen, 3), R.id.ll4);
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.confirm).getRootView();
        ((EditText) dialog.findViewById(R.id.tv1)).setText("时间冲突");
        assertEquals("已拒绝", toastAfter(dialog.findViewById(R.id.confirm)));
        int[] statuses = new int[3];
        for (int i = 0; i < 3; i++) statuses[i] = Backend.num(backend.byId("requests", i + 1), "status");
        assertEquals("[3, 2, 4]", java.util.Arrays.toString(statuses));
        assertEquals("时间冲突", Backend.str(backend.byId("requests", 3), "jreason"));
        Activity a = details(screen, 3);
        assertEquals("已拒绝", ((TextView) a.findViewById(R.id.tv2)).getText().toString());
        assertEquals("时间冲突", ((TextView) a.findViewById(R.id.tv_reason)).getText().toString());
        assertEquals("申请人-张三", ((TextView) a.findViewById(R.id.tv8)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.ll3).getVisibility());
        return a;
    }
}
