package com.example.dell.zfqy;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.example.dell.zfqy.server.Backend;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** What the job tests share: the backend replacement, typing, tapping, and waiting for the app's requests. */
public final class Jobs {
    private Jobs() {
    }

    /** Starts the backend replacement and points the app at it, as ./run does. */
    public static Backend startBackend() {
        Backend backend = Backend.start(0);
        System.setProperty("zfqy.server", backend.baseUrl());
        return backend;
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

    /** Logs in as the app does: the token from the backend's login and the keys LogingActivity stores. */
    public static void logIn(Backend backend, String tel) {
        Request login = new Request.Builder().url(backend.baseUrl() + "/api/login")
                .post(new FormBody.Builder().add("tel", tel).add("password", "123456").build()).build();
        try (okhttp3.Response r = new OkHttpClient().newCall(login).execute()) {
            JsonObject user = backend.userByTel(tel);
            SharedPreferencesUtil prefs = new SharedPreferencesUtil(RuntimeEnvironment.getApplication());
            prefs.setValue("App_token", JsonParser.parseString(r.body().string()).getAsJsonObject().get("access_token").getAsString());
            prefs.setValue("UserId", Backend.str(user, "id"));
            prefs.setValue("Username", Backend.str(user, "user_name"));
            prefs.setValue("department_id", Backend.str(user, "department_id"));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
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

    /** Waits for a list picker (its items come from the server) and picks the item at that index. */
    public static void pickItem(int index) {
        settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        shadowOf(getMainLooper()).idle();
    }
}
