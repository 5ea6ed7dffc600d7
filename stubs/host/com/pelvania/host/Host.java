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
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvania.stub.LeagueServer;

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
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public class Host {
    private static final long STEP_MS = 20;
    private static final long QUIET_MS = 300;
    private static final long TIMEOUT_MS = 15000;

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final List<String> toasts = new ArrayList<>();
    private final LeagueServer server;
    private int toastsSeen;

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
    }

    /**
     * Starts an activity as the launcher (or another app) would, and lets it settle.
     */
    public <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        stack.push(controller);
        settle();
        return controller.get();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /**
     * Runs the main thread as time passes until the app has been quiet a while: no main-thread
     * work due, and no server call for QUIET_MS. Follows opened and finished activities.
     */
    public void settle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + TIMEOUT_MS;
        while (System.currentTimeMillis() < end) {
            step();
            if (!shadowOf(Looper.getMainLooper()).isIdle() || server.busy()) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince >= QUIET_MS) {
                return;
            }
        }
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
     * Starts what the app opened and drops what it finished, handing results back.
     */
    private void follow() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())) {
                toasts.add("(outside the app: " + next.getAction() + " " + next.getDataString() + ")");
                continue;
            }
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                if (!stack.isEmpty()) {
                    stack.peek().pause().stop();
                }
                stack.push(Robolectric.buildActivity(type, next).setup());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            ActivityController<? extends Activity> done = stack.pop();
            Activity child = done.get();
            done.pause().stop().destroy();
            if (!stack.isEmpty()) {
                Activity parent = stack.peek().get();
                if (parent.isFinishing()) {
                    continue;
                }
                shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
                stack.peek().restart().resume();
            }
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
     * The shown view of the top window with this id name, or whose text is this.
     */
    public View find(String idOrText) {
        View root = window();
        int id = root.getResources().getIdentifier(idOrText, "id", root.getContext().getPackageName());
        return find(root, id, idOrText);
    }

    private static View find(View view, int id, String text) {
        if (!onScreen(view)) {
            return null;
        }
        if ((id != 0 && view.getId() == id) || (view instanceof TextView && text.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), id, text);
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
     * Picks an entry of a spinner (or other list of choices) by its position.
     */
    public void choose(String id, int position) {
        ((AdapterView<?>) require(id)).setSelection(position);
        settle();
    }

    public void back() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        Dialog top = dialogs.isEmpty() ? null : dialogs.get(dialogs.size() - 1);
        if (top != null && top.isShowing()) {
            top.onBackPressed();
        } else {
            current().onBackPressed();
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
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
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
