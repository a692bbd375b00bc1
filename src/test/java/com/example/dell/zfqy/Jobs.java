package com.example.dell.zfqy;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.example.dell.zfqy.server.Backend;

import java.util.function.BooleanSupplier;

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
}
