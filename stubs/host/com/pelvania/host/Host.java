/*
 * The app's host here: a stand-in for Android's launcher and activity manager, on Robolectric.
 * It starts activities as Android would, follows each activity the app opens or finishes (with
 * results), lets the main thread run as time passes, taps and types like a person, and tells what
 * the screen shows. The start command (AppHost) and the tests drive the app through it.
 */
package com.pelvania.host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.pelvania.stub.LeagueServer;

import io.reactivex.plugins.RxJavaPlugins;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public class Host {
    private static final long STEP_MS = 20;
    private static final long QUIET_MS = 300;
    private static final long TIMEOUT_MS = 15000;

    /** RxJava tasks of the app not started yet, with when they were scheduled; and those running. */
    private static final Map<Runnable, Long> scheduled = new ConcurrentHashMap<>();
    private static final AtomicInteger running = new AtomicInteger();

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final List<String> toasts = new ArrayList<>();
    private final LeagueServer server;
    private int toastsSeen;
    /** The camera or gallery the app last opened outside itself, and the activity waiting for its answer. */
    private Intent outside;
    private Activity outsideFor;

    /**
     * Points the app at the server and grants what the manifest asks for, as an install would.
     */
    public Host(LeagueServer server) {
        this.server = server;
        System.setProperty("pelvania.server", server.baseUrl());
        com.pelvania.http.Network.reset();
        Application app = RuntimeEnvironment.getApplication();
        try {
            String[] permissions = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS)
                    .requestedPermissions;
            shadowOf(app).grantPermissions(permissions);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        RxJavaPlugins.setScheduleHandler(task -> {
            Runnable counted = new Runnable() {
                @Override
                public void run() {
                    scheduled.remove(this);
                    running.incrementAndGet();
                    try {
                        task.run();
                    } finally {
                        running.decrementAndGet();
                    }
                }
            };
            scheduled.put(counted, System.currentTimeMillis());
            return counted;
        });
        // As on a device, a spinner reports a selection once it is laid out, not at once.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    /**
     * Closes the app's screens, as the end of its process would.
     */
    public void close() {
        boolean top = true;
        for (ActivityController<? extends Activity> controller : stack) {
            if (top) {
                controller.pause().stop();
                top = false;
            }
            controller.destroy();
        }
        stack.clear();
    }

    /**
     * Android's media provider, as far as the camera and gallery need it: Android asks it to scan
     * a camera intent's file:// output before the camera opens and uses the address it answers
     * (here that same address); the gallery's answer (see photo()) tells its file.
     */
    public static class MediaProvider extends android.content.ContentProvider {
        /** The address the gallery answered with last (see photo()), and its file. */
        static final String PICKED = "content://media/external/images/media/1";
        static String pickedPath;

        @Override
        public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            android.os.Bundle out = new android.os.Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, android.net.Uri.fromFile(new java.io.File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            if (PICKED.equals(uri.toString()) && pickedPath != null) {
                android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{android.provider.MediaStore.Images.Media.DATA});
                cursor.addRow(new Object[]{pickedPath});
                return cursor;
            }
            return null;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Starts an activity as the launcher (or another app) would, and lets it settle.
     */
    public <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = open(type, intent);
        settle();
        return activity;
    }

    /**
     * Opens a screen over the current one in Android's order: the screen below stops only once
     * the new one shows.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<? extends Activity> parent = stack.peek();
        if (parent != null) {
            parent.pause();
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        stack.push(controller);
        if (parent != null) {
            parent.stop();
        }
        return controller.get();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /**
     * Runs the main thread as time passes until the app has been quiet a while: no main-thread
     * work due, no RxJava task waiting or running, and no server call, for QUIET_MS. Follows opened and finished activities.
     */
    public void settle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + TIMEOUT_MS;
        while (System.currentTimeMillis() < end) {
            step();
            if (!shadowOf(Looper.getMainLooper()).isIdle() || server.busy() || appWorking()) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince >= QUIET_MS) {
                return;
            }
        }
    }

    /**
     * Whether an RxJava task of the app (a server call, say) is running, or is waiting to start; one
     * that has waited 5 s was dropped.
     */
    private static boolean appWorking() {
        long now = System.currentTimeMillis();
        scheduled.values().removeIf(since -> now - since > 5000);
        return running.get() > 0 || !scheduled.isEmpty();
    }

    /**
     * Runs the main thread as time passes until the condition holds; false after the timeout.
     */
    public boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            step();
        }
        return true;
    }

    private void step() {
        try {
            Thread.sleep(STEP_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
        if (current() != null) {
            frame(current().getWindow().getDecorView());
        }
        follow();
        collectToasts();
    }

    /**
     * What a drawn frame does for scrolling views: lets each move its running scroll on.
     */
    private static void frame(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                frame(group.getChildAt(i));
            }
        }
    }

    /**
     * Starts what the app opened and drops what it finished, handing results back, in Android's
     * order: the screen below comes back before the finished one stops.
     */
    private void follow() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())) {
                toasts.add("(outside the app: " + next.getAction() + " " + next.getDataString() + ")");
                outside = next;
                outsideFor = current();
                continue;
            }
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                open(type, next);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            ActivityController<? extends Activity> done = stack.pop();
            Activity child = done.get();
            done.pause();
            if (!stack.isEmpty() && !stack.peek().get().isFinishing()) {
                Activity parent = stack.peek().get();
                shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
                stack.peek().restart().resume();
            }
            done.stop().destroy();
        }
    }

    private void collectToasts() {
        int shown = ShadowToast.shownToastCount();
        if (shown > toastsSeen) {
            toastsSeen = shown;
            toasts.add(ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Toast texts (and screens opened outside the app) since the last call.
     */
    public List<String> takeToasts() {
        List<String> taken = new ArrayList<>(toasts);
        toasts.clear();
        return taken;
    }

    /**
     * The top window: the newest showing dialog, else the current activity.
     */
    public View window() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i).getWindow().getDecorView();
            }
        }
        return current().getWindow().getDecorView();
    }

    /**
     * The shown view of the top window with this id name, or whose text is this; "name#n" is the
     * n-th of them on the screen.
     */
    public View find(String idOrText) {
        View root = window();
        int[] nth = {1};
        java.util.regex.Matcher numbered = java.util.regex.Pattern.compile("(.+)#(\\d+)").matcher(idOrText);
        if (numbered.matches()) {
            idOrText = numbered.group(1);
            nth[0] = Integer.parseInt(numbered.group(2));
        }
        int id = root.getResources().getIdentifier(idOrText, "id", root.getContext().getPackageName());
        return find(root, id, idOrText, nth);
    }

    /**
     * The nth[0]-th match in screen order (rows of a list repeat their ids: "player_1_tv#2").
     */
    private static View find(View view, int id, String text, int[] nth) {
        if (!onScreen(view)) {
            return null;
        }
        if (((id != 0 && view.getId() == id) || (view instanceof TextView && text.equals(((TextView) view).getText().toString())))
                && --nth[0] == 0) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), id, text, nth);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Shown, and not scrolled or paged out of its window.
     */
    private static boolean onScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new android.graphics.Rect());
    }

    private View require(String idOrText) {
        View view = find(idOrText);
        if (view == null) {
            throw new IllegalArgumentException("nothing shown is called " + idOrText);
        }
        return view;
    }

    /**
     * Taps the view (or the nearest tappable view around it) and lets the app settle.
     */
    public void tap(String idOrText) {
        View view = require(idOrText);
        while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    public void type(String id, String text) {
        ((EditText) require(id)).setText(text);
        settle();
    }

    /**
     * Picks an entry of a spinner (or other list of choices) by its position; turns a date picker
     * to the date yyyyMMdd, or a time picker to the time HHmm, given as the position.
     */
    public void choose(String id, int position) {
        View view = require(id);
        if (view instanceof DatePicker) {
            ((DatePicker) view).updateDate(position / 10000, position / 100 % 100 - 1, position % 100);
        } else if (view instanceof TimePicker) {
            ((TimePicker) view).setHour(position / 100);
            ((TimePicker) view).setMinute(position % 100);
        } else {
            ((AdapterView<?>) view).setSelection(position);
        }
        settle();
    }

    /**
     * A finger put on the middle of the view, moved dy pixels down (up when negative) and lifted:
     * a pull to refresh or load more, or a turn of a wheel.
     */
    public void drag(String idOrText, float dy) {
        View view = require(idOrText);
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
        settle();
    }

    /**
     * Answers the camera or gallery the app opened last with a small picture, as a person taking
     * or picking a photo would: the camera (or the crop screen) writes it to the intent's output
     * file; the gallery answers a media address whose file the media provider tells.
     */
    public void photo() {
        if (outside == null) {
            throw new IllegalStateException("no camera or gallery is open");
        }
        Intent answer = new Intent();
        java.io.File file;
        if (outside.hasExtra(android.provider.MediaStore.EXTRA_OUTPUT)) {
            file = new java.io.File(((android.net.Uri) outside.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath());
        } else {
            file = new java.io.File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "picked.png");
            MediaProvider.pickedPath = file.getPath();
            answer.setData(android.net.Uri.parse(MediaProvider.PICKED));
        }
        file.getParentFile().mkdirs();
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        try {
            javax.imageio.ImageIO.write(image, "png", file);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        shadowOf(outsideFor).receiveResult(outside, Activity.RESULT_OK, answer);
        outside = null;
        settle();
    }

    /**
     * Leaves the camera, gallery or crop screen the app opened last without a photo, as its back
     * key would: the app hears RESULT_CANCELED.
     */
    public void cancel() {
        if (outside == null) {
            throw new IllegalStateException("no camera or gallery is open");
        }
        shadowOf(outsideFor).receiveResult(outside, Activity.RESULT_CANCELED, null);
        outside = null;
        settle();
    }

    /**
     * The home key, then the app's icon: the app goes to the background and comes back.
     */
    public void home() {
        stack.peek().pause().stop();
        stack.peek().restart().resume();
        settle();
    }

    /**
     * The back key, pressed and let go on the top window (as a key, so onKeyDown and key listeners hear it).
     */
    public void back() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        Dialog top = dialogs.isEmpty() ? null : dialogs.get(dialogs.size() - 1);
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            if (top != null && top.isShowing()) {
                top.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
            } else {
                current().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
            }
        }
        settle();
    }

    /**
     * What the screen shows: the activity's name, then each shown text, image button and field with
     * its id, then the same for each dialog showing over it.
     */
    public String screen() {
        StringBuilder out = new StringBuilder("== ").append(current().getClass().getSimpleName()).append('\n');
        describe(current().getWindow().getDecorView(), out);
        for (Dialog dialog : new java.util.LinkedHashSet<>(ShadowDialog.getShownDialogs())) {
            if (dialog.isShowing()) {
                out.append("-- dialog\n");
                describe(dialog.getWindow().getDecorView(), out);
            }
        }
        return out.toString();
    }

    private static void describe(View view, StringBuilder out) {
        if (!onScreen(view)) {
            return;
        }
        String label = null;
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            label = edit.getText().length() > 0 ? edit.getText().toString() : "(" + edit.getHint() + ")";
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            label = ((TextView) view).getText().toString();
        } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
            label = "(" + ((TextView) view).getHint() + ")";
        } else if (view instanceof ImageView && view.hasOnClickListeners()) {
            label = "(" + (view.getContentDescription() == null ? "image" : view.getContentDescription()) + ")";
        }
        if (label != null) {
            String id = (view.getId() >>> 24) == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
            out.append(id.isEmpty() ? "" : "[" + id + "] ").append(label.replace('\n', ' ')).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }
}
