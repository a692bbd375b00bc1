/*
 * Phone: the device stand-in of the start command (./run). Not a test (surefire skips it: no "Test" in its
 * name). main() starts the backend replacement on a free loopback port, sets zfqy.server (read by the app's
 * Application), then runs run() under Robolectric: it launches the manifest's launcher activity and reads
 * commands from standard input, one a line:
 *   show | type <id> [n] <text> | tap <id> [n] | back | shot <file.png> | pick <file> | open <Activity> [k=v ...]
 *   | wait <ms> | location <lat> <lng> | quit
 * After each command it lets the main looper and the app's HTTP requests settle, prints new toasts, and keeps
 * a stack of activities the way the device's activity manager would (startActivity, finish, results).
 */
package com.example.dell.zfqy.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.*;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.*;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;
import com.example.dell.zfqy.server.Backend;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.*;
import java.util.function.Predicate;
import org.junit.Test;
import org.junit.runner.*;
import org.junit.runner.notification.Failure;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp") // a phone-sized screen
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text, so 'shot' shows it
public class Phone {
    private static final String PKG = "com.example.dell.zfqy";
    private static final long LIMIT = 120_000; // the longest a command's settling may take
    private static Backend backend;

    static { // runs in main()'s class loader first; the sandbox's copy of this class finds the property set
        if (System.getProperty("zfqy.server") == null) {
            backend = Backend.start(0);
            System.setProperty("zfqy.server", backend.baseUrl());
        }
    }

    public static void main(String[] args) {
        System.out.println("backend: " + System.getProperty("zfqy.server"));
        Result result = new JUnitCore().run(Phone.class);
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        if (backend != null) backend.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** One activity on the stack, and who started it for which result. */
    private static final class Entry {
        final ActivityController<? extends Activity> c; final Entry caller; final Intent request; final int code;
        boolean resumed = true;
        Entry(ActivityController<? extends Activity> c, Entry caller, Intent request, int code) {
            this.c = c; this.caller = caller; this.request = request; this.code = code;
        }
        Activity a() { return c.get(); }
        String name() { return a().getClass().getSimpleName(); }
    }

    private final Deque<Entry> stack = new ArrayDeque<>(); // peek() is the top
    private Application app;
    private Bitmap screen; // what frame() draws on
    private ShadowActivity.IntentForResult pending; // a request for a picture, answered by 'pick'
    private Activity pendingFrom;
    private int toastsSeen;
    private double[] gps; // the device's position set by 'location', reported about once a second
    private long gpsAt;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The person at this phone has granted the app the permissions its manifest asks for.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) throw new IllegalStateException("no launcher activity in the manifest");
        toastsSeen = shadowOf(app).getShownToasts().size();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION); // the user allowed location
        ShadowLocationManager lm = shadowOf((android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        lm.setLocationEnabled(true);
        lm.setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        while (shadowOf(app).getNextStartedActivityForResult() != null) shadowOf(app).getNextStartedActivity();
        startActivity(launch, -1);
        after();
        System.out.println("ready: " + (stack.isEmpty() ? "(no activity)" : top().a().getClass().getName()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; System.out.flush()) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            String[] p = line.split("\\s+", 3);
            if (p[0].equals("quit") || p[0].equals("exit")) break;
            try {
                command(p, line.substring(p[0].length()).trim());
                after();
            } catch (Throwable e) {
                System.out.println("error: " + describe(e));
                try { after(); } catch (Throwable e2) { System.out.println("error: " + describe(e2)); }
            }
        }
    }

    private void command(String[] p, String rest) throws Exception {
        switch (p[0]) {
            case "show": show(); break;
            case "type": { // type <id> [n] <text>: n only when a text follows it
                String text = p.length > 2 ? p[2] : "";
                String[] nth = text.split("\\s+", 2);
                boolean counted = nth.length == 2 && nth[0].matches("[1-9][0-9]?");
                View v = find(arg(p, 1), counted ? Integer.parseInt(nth[0]) : 1);
                if (!(v instanceof TextView)) throw new IllegalArgumentException(p[1] + " is no text field");
                v.requestFocus();
                ((TextView) v).setText(counted ? nth[1] : text);
                System.out.println("ok");
                break;
            }
            case "tap": tap(find(arg(p, 1), p.length > 2 ? Integer.parseInt(p[2].trim()) : 1)); break;
            case "back": back(); break;
            case "location":
                gps = new double[] {Double.parseDouble(arg(p, 1)), Double.parseDouble(arg(p, 2))};
                gpsAt = 0;
                System.out.println("ok");
                break;
            case "wait": pump(Long.parseLong(arg(p, 1)), false); System.out.println("ok"); break;
            case "shot": arg(p, 1); shot(rest); break;
            case "pick": arg(p, 1); pick(new File(rest)); break;
            case "open": {
                arg(p, 1);
                String[] t = rest.split("\\s+");
                Class<?> cls;
                try { cls = Class.forName(PKG + "." + t[0]); } catch (ClassNotFoundException e) { cls = Class.forName(t[0]); }
                Intent i = new Intent().setClassName(app, cls.getName());
                String last = null; // String extras; a word without '=' goes on the last value
                for (int k = 1; k < t.length; k++) {
                    int eq = t[k].indexOf('=');
                    if (eq > 0) i.putExtra(last = t[k].substring(0, eq), t[k].substring(eq + 1));
                    else if (last != null) i.putExtra(last, i.getStringExtra(last) + " " + t[k]);
                    else throw new IllegalArgumentException("extras are key=value: " + t[k]);
                }
                startActivity(i, -1);
                break;
            }
            default:
                System.out.println("commands: show | type <id> [n] <text> | tap <id> [n] | back | shot <file.png> | pick <file>"
                        + " | open <Activity> [key=value ...] | wait <ms> | location <lat> <lng> | quit");
        }
    }

    private static String arg(String[] p, int i) {
        if (p.length <= i) throw new IllegalArgumentException("missing argument"); return p[i];
    }

    private Entry top() {
        if (stack.isEmpty()) throw new IllegalStateException("no activity on the screen (use open <Activity>)");
        return stack.peek();
    }

    // ---- settling: the main looper, the app's requests, toasts and the activity stack ----

    /** Settle, print toasts, and follow started and finished activities, until nothing changes. */
    private void after() throws Exception {
        for (int round = 0; round < 20; round++) {
            pump(300, true);
            toasts();
            if (!follow()) break;
        }
        toasts();
    }

    /** Runs the main looper (its clock in step with real time) for at least min ms; with settle, on until the app
     *  has been quiet for min ms (no request in flight, nothing due on the main looper, no layout pending, no page
     *  turn under way), at most LIMIT ms, a bound that a busy machine does not reach. */
    private void pump(long min, boolean settle) throws InterruptedException {
        long t0 = now(), quiet = t0, last = t0;
        for (long n = t0; (n - t0 < min || settle && n - quiet < min) && n - t0 < Math.max(LIMIT, min); n = now()) {
            ShadowLooper l = shadowOf(Looper.getMainLooper());
            l.idle();
            l.idleFor(Duration.ofMillis(Math.max(1, n - last)));
            last = n;
            frame();
            if (settle && (httpBusy() || !l.isIdle() || moving())) quiet = n;
            if (gps != null && n - gpsAt >= 1000) { gpsAt = n; reportGps(); }
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The top window waits for a layout pass, or one of its ViewPagers is between pages. */
    private boolean moving() {
        if (stack.isEmpty()) return false;
        View root = top().a().getWindow().getDecorView();
        List<View> turning = new ArrayList<>();
        collect(root, v -> v instanceof ViewPager // its state: ViewPager.SCROLL_STATE_IDLE when no page turns
                && (int) ReflectionHelpers.getField(v, "mScrollState") != ViewPager.SCROLL_STATE_IDLE, turning);
        return root.isLayoutRequested() || !turning.isEmpty();
    }

    /** Draws the top window as the screen would, which moves scrolling views on (a ViewPager's page turn). */
    private void frame() {
        if (stack.isEmpty()) return;
        View root = top().a().getWindow().getDecorView();
        if (root.getWidth() == 0 || root.getHeight() == 0) return;
        if (screen == null || screen.getWidth() != root.getWidth() || screen.getHeight() != root.getHeight()) {
            screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        }
        root.draw(new Canvas(screen));
    }

    /** A GPS fix at the set position, as the platform's location service hands it to listeners. */
    private void reportGps() {
        android.location.LocationManager lm = (android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        android.location.Location l = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        l.setLatitude(gps[0]);
        l.setLongitude(gps[1]);
        l.setAccuracy(5);
        l.setAltitude(100); // a satellite fix has a height, and says how many satellites it used:
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        android.os.Bundle extras = new android.os.Bundle();
        extras.putInt("satellites", 8);
        l.setExtras(extras);
        shadowOf(lm).simulateLocation(l);
    }

    private static long now() { return System.nanoTime() / 1_000_000; }

    /** A request is in flight: OkGo's client, which makes all the app's requests, has calls queued or running
     *  (from the moment the app makes one until its callback has been handed to the main looper). */
    private static boolean httpBusy() {
        okhttp3.Dispatcher d = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        return d.runningCallsCount() + d.queuedCallsCount() > 0;
    }

    private void toasts() {
        List<Toast> shown = shadowOf(app).getShownToasts();
        for (; toastsSeen < shown.size(); toastsSeen++) {
            Object text = null;
            try { text = ReflectionHelpers.getField(shown.get(toastsSeen), "mText"); } catch (RuntimeException ignored) { }
            if (text == null && toastsSeen == shown.size() - 1) text = ShadowToast.getTextOfLatestToast();
            System.out.println("toast: " + text);
        }
    }

    /** Follows activities the app started and finished since the last look; true if anything changed. */
    private boolean follow() throws Exception {
        boolean changed = false;
        for (ShadowActivity.IntentForResult next; (next = shadowOf(app).getNextStartedActivityForResult()) != null; ) {
            shadowOf(app).getNextStartedActivity(); // keep the two lists in step
            startActivity(next.intent, next.requestCode);
            changed = true;
        }
        for (Entry e : new ArrayList<>(stack)) { // those below the top that finished go quietly
            if (e != stack.peek() && e.a().isFinishing()) { stack.remove(e); destroy(e); changed = true; }
        }
        while (!stack.isEmpty() && top().a().isFinishing()) { // device order: pause, restart below, result, resume
            Entry e = stack.pop(), below = stack.peek();
            boolean wake = below != null && !below.resumed;
            if (e.resumed) e.c.pause();
            if (wake) below.c.restart();
            result(e);
            if (wake) { below.c.resume(); below.resumed = true; }
            if (e.resumed) e.c.stop();
            e.resumed = false;
            e.c.destroy();
            System.out.println(below != null ? "(back in " + below.name() + ")"
                    : "(the app closed its last activity; open <Activity> or quit)");
            changed = true;
        }
        return changed;
    }

    /** What the activity manager does with an intent the app (or 'open') started. */
    private void startActivity(Intent intent, int code) throws Exception {
        Entry caller = stack.peek();
        ComponentName cn = intent.getComponent();
        if (cn == null) {
            ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
            if (ri != null && ri.activityInfo != null && PKG.equals(ri.activityInfo.packageName)) {
                cn = new ComponentName(PKG, ri.activityInfo.name);
            }
        }
        if (cn == null || !PKG.equals(cn.getPackageName())) {
            String what = intent.getAction() + (intent.getData() != null ? " " + intent.getData() : "")
                    + (intent.getType() != null ? " " + intent.getType() : "");
            if (code >= 0 && caller != null) {
                pending = new ShadowActivity.IntentForResult(intent, code);
                pendingFrom = caller.a();
                System.out.println("(" + caller.name() + " waits for " + what + ": answer with pick <file>)");
            } else {
                System.out.println("(opened outside the app: " + what + ")");
            }
            return;
        }
        Class<? extends Activity> cls = Class.forName(cn.getClassName()).asSubclass(Activity.class);
        int flags = intent.getFlags(), mode = ActivityInfo.LAUNCH_MULTIPLE;
        try { mode = app.getPackageManager().getActivityInfo(cn, 0).launchMode; } catch (Exception ignored) { }
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            while (!stack.isEmpty()) destroy(stack.pop());
            caller = null;
        }
        Entry old = null;
        for (Entry e : stack) if (e.a().getClass() == cls && !e.a().isFinishing()) { old = e; break; }
        boolean singleTop = mode == ActivityInfo.LAUNCH_SINGLE_TOP || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        if (old != null && ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || mode == ActivityInfo.LAUNCH_SINGLE_TASK
                || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE || (singleTop && old == stack.peek()))) {
            while (stack.peek() != old) destroy(stack.pop()); // clear the top, hand the intent to the old one
            if (old.resumed) old.c.pause().newIntent(intent).resume();
            else old.c.newIntent(intent).restart().resume();
            old.resumed = true;
            System.out.println("(now in " + old.name() + ", again)");
            return;
        }
        if (caller != null && caller.resumed) caller.c.pause();
        ActivityController<? extends Activity> c;
        try { c = Robolectric.buildActivity(cls, intent).setup(); } catch (RuntimeException e) {
            if (caller != null && caller.resumed) caller.c.resume();
            throw e;
        }
        stack.push(new Entry(c, code >= 0 ? caller : null, intent, code));
        if (caller != null && caller.resumed) { caller.c.stop(); caller.resumed = false; }
        System.out.println("(now in " + top().name() + ")");
    }

    private void destroy(Entry e) {
        if (e.resumed) e.c.pause().stop();
        e.resumed = false;
        result(e);
        e.c.destroy();
    }

    /** Hands the result of a finished activity that was started for result back to its caller. */
    private void result(Entry e) {
        if (e.code < 0 || e.caller == null || !stack.contains(e.caller)) return;
        ShadowActivity s = shadowOf(e.a());
        shadowOf(e.caller.a()).receiveResult(e.request, s.getResultCode(), s.getResultIntent());
        System.out.println("(result " + s.getResultCode() + " to " + e.caller.name() + ")");
    }

    // ---- commands ----

    private void back() {
        Dialog d = topDialog();
        PopupWindow pw = popup();
        if (d != null) d.onBackPressed(); // cancels it if it is cancelable
        else if (pw != null) pw.dismiss();
        else top().a().onBackPressed();
        System.out.println(d != null && d.isShowing() ? "(the dialog stays)" : "ok");
    }

    /** Taps like a finger: the first view from v up that takes clicks, or the AdapterView row it sits in. */
    private static void tap(View v) {
        boolean handled = false;
        for (View x = v; x != null; x = x.getParent() instanceof View ? (View) x.getParent() : null) {
            if (x.hasOnClickListeners() || x.isClickable()) {
                handled = x.performClick() || x instanceof CompoundButton; // a check box toggles itself
                break;
            }
            if (x.getParent() instanceof AdapterView) {
                AdapterView<?> av = (AdapterView<?>) x.getParent();
                int pos = av.getPositionForView(x);
                handled = av.performItemClick(x, pos, av.getItemIdAtPosition(pos));
                break;
            }
        }
        System.out.println(handled ? "ok" : "(nothing listens to that tap)");
    }

    private void pick(File src) throws Exception {
        if (pending == null) throw new IllegalStateException("nothing waits for a picture");
        if (!src.isFile()) throw new IllegalArgumentException("no such file: " + src);
        Intent req = pending.intent, data = new Intent();
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(req.getAction())) { // camera: writes where it was told
            Uri out = req.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (out == null) {
                data.putExtra("data", BitmapFactory.decodeFile(src.getPath()));
            } else if ("file".equals(out.getScheme())) {
                File f = new File(out.getPath());
                f.getParentFile().mkdirs();
                Files.copy(src.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } else {
                try (OutputStream os = app.getContentResolver().openOutputStream(out)) { Files.copy(src.toPath(), os); }
            }
        } else { // gallery: a copy in the phone's storage
            File copy = new File(new File(Environment.getExternalStorageDirectory(), "DCIM"), src.getName());
            copy.getParentFile().mkdirs();
            Files.copy(src.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            data.setData(Uri.fromFile(copy));
        }
        Activity who = pendingFrom;
        pending = null;
        shadowOf(who).receiveResult(req, Activity.RESULT_OK, data);
        System.out.println("(result " + Activity.RESULT_OK + " to " + who.getClass().getSimpleName() + ")");
    }

    private void shot(String file) throws Exception {
        View root = top().a().getWindow().getDecorView();
        int w = root.getWidth(), h = root.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (Dialog d : dialogs()) { // each dialog is its own window: dim, then draw it where its gravity puts it
            View dv = d.getWindow().getDecorView();
            WindowManager.LayoutParams lp = d.getWindow().getAttributes();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor((int) (lp.dimAmount * 255) << 24);
            int vg = lp.gravity & Gravity.VERTICAL_GRAVITY_MASK, hg = lp.gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            int x = hg == Gravity.LEFT ? 0 : hg == Gravity.RIGHT ? w - dv.getWidth() : (w - dv.getWidth()) / 2;
            int y = vg == Gravity.TOP ? 0 : vg == Gravity.BOTTOM ? h - dv.getHeight() : (h - dv.getHeight()) / 2;
            canvas.save(); canvas.translate(x, y); dv.draw(canvas); canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); }
        System.out.println("wrote " + file + " (" + w + "x" + h + ")");
    }

    // ---- windows and views ----

    /** Showing dialogs of the top activity, oldest first. */
    private List<Dialog> dialogs() {
        List<Dialog> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (stack.isEmpty() || !d.isShowing() || out.contains(d)) continue;
            Context c = d.getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            if (c == top().a() || !(c instanceof Activity)) out.add(d);
        }
        return out;
    }

    private Dialog topDialog() {
        List<Dialog> ds = dialogs(); return ds.isEmpty() ? null : ds.get(ds.size() - 1);
    }

    private PopupWindow popup() {
        PopupWindow pw = shadowOf(app).getLatestPopupWindow();
        return pw != null && pw.isShowing() && pw.getContentView() != null ? pw : null;
    }

    /** The n-th (from 1) shown view with that id, in the topmost window (dialog, popup, activity) that has one. */
    private View find(String idName, int n) {
        Resources res = app.getResources();
        int id = res.getIdentifier(idName, "id", PKG), sys = res.getIdentifier(idName, "id", "android");
        if (id == 0 && sys == 0) throw new IllegalArgumentException("no such id: " + idName);
        List<View> windows = new ArrayList<>();
        for (Dialog d : dialogs()) windows.add(0, d.getWindow().getDecorView());
        if (popup() != null) windows.add(popup().getContentView());
        windows.add(top().a().getWindow().getDecorView());
        for (View w : windows) {
            List<View> found = new ArrayList<>();
            collect(w, v -> v.getId() != View.NO_ID && (v.getId() == id || v.getId() == sys), found);
            if (found.isEmpty()) continue;
            if (n < 1 || n > found.size()) throw new IllegalArgumentException(idName + " is shown " + found.size() + " time(s)");
            return found.get(n - 1);
        }
        throw new IllegalArgumentException("not on the screen: " + idName);
    }

    private static void collect(View v, Predicate<View> m, List<View> out) {
        if (!shown(v)) return;
        if (m.test(v)) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), m, out);
        }
    }

    /** Visible, and not off the screen sideways (e.g. a ViewPager's neighbour pages). */
    private static boolean shown(View v) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (!v.isLaidOut()) return true;
        int[] xy = new int[2];
        v.getLocationOnScreen(xy);
        return xy[0] + v.getWidth() > 0 && xy[0] < v.getResources().getDisplayMetrics().widthPixels;
    }

    private void show() {
        Entry t = top();
        System.out.println("[" + t.name() + "] " + t.a().getTitle());
        dump(t.a().getWindow().getDecorView(), "  ");
        if (popup() != null) { System.out.println("[popup]"); dump(popup().getContentView(), "  "); }
        for (Dialog d : dialogs()) {
            System.out.println("[dialog" + (d.getClass().getName().startsWith("android.") ? "" : " " + d.getClass().getSimpleName()) + "]");
            dump(d.getWindow().getDecorView(), "  ");
        }
    }

    /** Texts (or hints), check boxes, and images and tappable views that have an id; list rows in order. */
    private void dump(View v, String indent) {
        if (!shown(v)) return;
        String id = v.getId() == View.NO_ID ? "" : idName(v.getId());
        String head = indent + v.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id);
        if (v instanceof CompoundButton) {
            System.out.println(head + " [" + (((CompoundButton) v).isChecked() ? "x" : " ") + "] " + ((TextView) v).getText());
        } else if (v instanceof TextView) {
            TextView tv = (TextView) v;
            String text = tv.getText().toString();
            if (text.isEmpty() && tv.getHint() != null) text = "(hint: " + tv.getHint() + ")";
            if (!text.isEmpty() || !id.isEmpty()) System.out.println(head + ": " + text.replace("\n", "\\n"));
        } else if (!id.isEmpty() && (v instanceof ImageView || v.hasOnClickListeners())) {
            System.out.println(head + (v.hasOnClickListeners() ? " (tap)" : ""));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            boolean rows = v instanceof AdapterView || v.getClass().getName().endsWith("RecyclerView");
            for (int i = 0; i < g.getChildCount(); i++) {
                if (rows && shown(g.getChildAt(i))) System.out.println(indent + "- row " + (i + 1));
                dump(g.getChildAt(i), rows ? indent + "  " : indent);
            }
        }
    }

    private String idName(int id) {
        try { return app.getResources().getResourceEntryName(id); } catch (Resources.NotFoundException e) { return "0x" + Integer.toHexString(id); }
    }

    /** The exception, and the first line of the app's own code it went through. */
    private static String describe(Throwable e) {
        while (e.getCause() != null && e.getCause() != e
                && (e instanceof java.lang.reflect.InvocationTargetException || e.getMessage() == null)) e = e.getCause();
        for (StackTraceElement s : e.getStackTrace()) {
            if (s.getClassName().startsWith(PKG) && !s.getClassName().startsWith(PKG + ".phone")) return e + " (at " + s + ")";
        }
        return e.toString();
    }
}
