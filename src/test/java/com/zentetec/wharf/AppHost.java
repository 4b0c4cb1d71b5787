package com.zentetec.wharf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.zentetec.wharf.server.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher: Android starts the app by launching its LAUNCHER activity inside the Application;
 * this does the same under Robolectric, with the backend stand-in answering the app's hosts.
 * It follows each startActivity and finish() as Android would, and plays the steps given in -Dsteps
 * (separated by ';'): tap:ID, tap:ID@N (in row N), type:ID=TEXT, code:ID=PHONE (the SMS code sent to PHONE), pick:N,
 * touch:N (a finger tap on row N), hold:N (a long press on row N), scroll (swipe the list to its end), swipe (the pager
 * to its next page), wheel:N=NAME (turn wheel N to NAME), allow / deny (the permission request), answer:FILE|ok|cancel
 * (what another app hands back), back, wait:MS, start:Activity[?key=value&...], start:Fragment[?value&...] (a fragment of
 * Fragment/ in a plain host screen, made by its static factory), send:ACTION[?key=value&...] (a broadcast).
 * -Dphonebook="name=phone,..." fills the phone's contacts; -Drelease="VERSION,FORCE,TEXT" publishes a newer app version.
 * After each step it prints the screen, its visible texts, web page, toasts and the broadcasts the app sent, and saves
 * target/apphost/NN.png.
 * Run: mvn -q test -Dtest=AppHost -Dsteps="wait:1500;tap:..."
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppHost {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private final java.util.Set<View> decors = new java.util.HashSet<>();
    private int shot;
    private int toasts;
    private int broadcasts;
    private Object answered;
    /** The last request the app made to another app (a gallery, a cropper, a browser). */
    Intent outside;
    public final StringBuilder log = new StringBuilder();

    @Test
    public void play() throws Exception {
        String steps = System.getProperty("steps", "");
        String release = System.getProperty("release");
        if (release != null) {
            String[] r = release.split(",", 3);
            Backend.start().release(Integer.parseInt(r[0]), r[2], Integer.parseInt(r[1]));
        }
        if (System.getProperty("phonebook") != null) phonebook(System.getProperty("phonebook"));
        if (!steps.startsWith("start:")) launch();
        for (String step : steps.split(";")) {
            if (!step.trim().isEmpty()) step(step.trim());
        }
    }

    /** Starts the backend stand-in and the manifest's LAUNCHER activity. */
    public AppHost launch() {
        Backend.start().pointAppHere();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app().getPackageName());
        List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(main, 0);
        ActivityInfo info = found.get(0).activityInfo;
        open(new Intent(main).setClassName(info.packageName, info.name), -1);
        report("launch");
        return this;
    }

    /** Starts a declared activity by its simple or full name, with string extras (key=value). */
    public AppHost start(String name, String... extras) {
        Backend.start().pointAppHere();
        Intent intent = new Intent().setClassName(app(), name.contains(".") ? name
                : app().getPackageName() + ".activity." + name);
        for (String kv : extras) {
            int eq = kv.indexOf('=');
            intent.putExtra(kv.substring(0, eq), kv.substring(eq + 1));
        }
        open(intent, -1);
        report("start " + name);
        return this;
    }

    /**
     * Shows a fragment of Fragment/ alone in a plain host screen, as its missing screen would: it is made by its own
     * static factory (newInstance / getInstance), with the values (value or key=value) in the order the factory takes them.
     */
    public AppHost startFragment(String name, String... values) {
        Backend.start().pointAppHere();
        Intent intent = new Intent(app(), FragmentScreen.class).putExtra("fragment", own("Fragment." + name).getName());
        for (int i = 0; i < values.length; i++) intent.putExtra("value" + i, values[i].substring(values[i].indexOf('=') + 1));
        open(intent, -1);
        report("start " + name);
        return this;
    }

    /** The host screen of a fragment whose own screen is not in the tree: it loads the fragment as its root. */
    public static class FragmentScreen extends me.yokeyword.fragmentation.SupportActivity {
        me.yokeyword.fragmentation.SupportFragment fragment;

        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            android.widget.FrameLayout root = new android.widget.FrameLayout(this);
            root.setId(View.generateViewId());
            setContentView(root);
            try {
                Class<?> cls = Class.forName(getIntent().getStringExtra("fragment"));
                for (java.lang.reflect.Method m : cls.getMethods()) {
                    Object[] args = new Object[m.getParameterCount()];
                    for (int i = 0; i < args.length; i++) args[i] = getIntent().getStringExtra("value" + i);
                    if (java.lang.reflect.Modifier.isStatic(m.getModifiers()) && m.getReturnType() == cls
                            && getIntent().getExtras().size() == args.length + 1) fragment = (me.yokeyword.fragmentation.SupportFragment) m.invoke(null, args);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            loadMultipleRootFragment(root.getId(), 0, fragment);
        }
    }

    /** Sends the app the broadcast that a screen missing from the tree would send, with string extras (key=value). */
    public AppHost send(String action, String... extras) {
        Intent intent = new Intent(action);
        for (String kv : extras) intent.putExtra(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
        app().sendBroadcast(intent);
        settle();
        return this;
    }

    /** The app's own class of this name (package-relative, e.g. "Fragment.X"), or null. */
    private static Class<?> own(String name) {
        try {
            return Class.forName(app().getPackageName() + "." + name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public AppHost step(String step) {
        String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        switch (verb) {
            case "tap": {
                int at = arg.lastIndexOf('@');
                if (at > 0) tapInRow(Integer.parseInt(arg.substring(at + 1)), arg.substring(0, at));
                else tap(arg);
                break;
            }
            case "type": type(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1)); break;
            case "code": code(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1)); break;
            case "wheel": wheel(Integer.parseInt(arg.substring(0, arg.indexOf('='))), arg.substring(arg.indexOf('=') + 1)); break;
            case "swipe": swipe(); break;
            case "allow": permission(true); break;
            case "deny": permission(false); break;
            case "answer": {
                Intent data = arg.equals("cancel") ? null : arg.equals("ok") ? new Intent()
                        : new Intent().setData(android.net.Uri.fromFile(new File(arg).getAbsoluteFile()));
                return answer(data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
            }
            case "pick": pick(Integer.parseInt(arg)); break;
            case "touch": press(Integer.parseInt(arg), false); break;
            case "hold": press(Integer.parseInt(arg), true); break;
            case "scroll": scroll(); break;
            case "back": back(); break;
            case "wait": waitFor(Long.parseLong(arg)); break;
            case "start": {
                String[] parts = arg.split("\\?", 2);
                String[] values = parts.length > 1 ? parts[1].split("&") : new String[0];
                if (own("Fragment." + parts[0]) != null) startFragment(parts[0], values);
                else start(parts[0], values);
                return this;
            }
            case "send": {
                String[] parts = arg.split("\\?", 2);
                send(parts[0], parts.length > 1 ? parts[1].split("&") : new String[0]);
                break;
            }
            default: throw new IllegalArgumentException("unknown step " + step);
        }
        report(step);
        return this;
    }

    /**
     * Taps the view with this id name, or else the clickable view that shows this text. A view that takes no click
     * itself (a pager, a banner) gets a finger on its centre, so the page on screen takes it.
     */
    public AppHost tap(String idName) {
        View v = find(idName);
        if (v == null) v = clickableWithText(idName);
        if (v == null) throw new IllegalStateException("no visible view " + idName + " on " + screen());
        if (v.hasOnClickListeners() || v.isClickable() || !(v instanceof ViewGroup)) v.performClick();
        else touch(v.getRootView(), v, false);
        settle();
        return this;
    }

    /** Taps the view with this id name inside row n of the first visible list. */
    public AppHost tapInRow(int n, String idName) {
        View v = row(n).findViewById(app().getResources().getIdentifier(idName, "id", app().getPackageName()));
        if (v == null) throw new IllegalStateException("no " + idName + " in row " + n + " on " + screen());
        v.performClick();
        settle();
        return this;
    }

    /** Types the SMS code that the backend stand-in last sent to this phone, as its owner reads it off the phone. */
    public AppHost code(String idName, String phone) {
        String code = Backend.start().lastCode(phone);
        if (code == null) throw new IllegalStateException("no code was sent to " + phone);
        return type(idName, code);
    }

    /** Swipes the first visible pager to its next page. */
    public AppHost swipe() {
        View v = firstOf(android.support.v4.view.ViewPager.class);
        if (v == null) throw new IllegalStateException("no pager on " + screen());
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) v;
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        settle();
        return this;
    }

    /** Turns wheel n (counted from the left) of the visible wheels to the entry that shows this name. */
    public AppHost wheel(int n, String name) {
        List<View> wheels = new ArrayList<>();
        for (View root : roots()) all(root, android.widget.NumberPicker.class, wheels);
        if (n >= wheels.size()) throw new IllegalStateException("no wheel " + n + " on " + screen());
        android.widget.NumberPicker wheel = (android.widget.NumberPicker) wheels.get(n);
        int to = java.util.Arrays.asList(wheel.getDisplayedValues()).indexOf(name);
        if (to < 0) throw new IllegalStateException("no " + name + " on wheel " + n);
        try {
            // the value a finger leaves the wheel at, told to its listener as a turn does
            java.lang.reflect.Method set = android.widget.NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
            set.setAccessible(true);
            set.invoke(wheel, to + wheel.getMinValue(), true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        settle();
        return this;
    }

    /** Answers the permission request of the screen on top, as the user does in Android's dialog. */
    public AppHost permission(boolean allow) {
        ShadowActivity.PermissionsRequest asked = shadowOf(top()).getLastRequestedPermission();
        if (asked == null || asked == answered) throw new IllegalStateException("no permission request on " + screen());
        answered = asked;
        int[] results = new int[asked.requestedPermissions.length];
        if (allow) shadowOf(app()).grantPermissions(asked.requestedPermissions);
        else shadowOf(app()).denyPermissions(asked.requestedPermissions);
        java.util.Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        top().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        settle();
        return this;
    }

    /** The phone's contacts, "name=phone,...", as the phone book's provider gives them. */
    public AppHost phonebook(String entries) {
        PhoneBook.rows.clear();
        for (String e : entries.split(",")) PhoneBook.rows.add(e.trim().split("=", 2));
        Robolectric.buildContentProvider(PhoneBook.class).create(android.provider.ContactsContract.AUTHORITY);
        return this;
    }

    /** The phone book: the contacts' names and numbers. */
    public static class PhoneBook extends android.content.ContentProvider {
        static final List<String[]> rows = new ArrayList<>();

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor c = new android.database.MatrixCursor(projection);
            for (String[] row : rows) c.addRow(row);
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues v) { return null; }
        @Override public int delete(android.net.Uri uri, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    public AppHost type(String idName, String text) {
        View v = find(idName);
        if (!(v instanceof EditText)) throw new IllegalStateException("no field " + idName + " on " + screen());
        ((EditText) v).setText(text);
        settle();
        return this;
    }

    /** Picks row n of the first visible list on the topmost window. */
    public AppHost pick(int n) {
        View list = firstList(roots()), row = row(n);
        if (list instanceof AdapterView) ((AdapterView<?>) list).performItemClick(row, n, ((AdapterView<?>) list).getItemIdAtPosition(n));
        else row.performClick();
        settle();
        return this;
    }

    /** Row n of the first visible list on the topmost window. */
    private View row(int n) {
        View list = firstList(roots());
        if (list == null) throw new IllegalStateException("no list on " + screen());
        if (list instanceof AdapterView) {
            AdapterView<?> a = (AdapterView<?>) list;
            return a.getChildAt(n - a.getFirstVisiblePosition());
        }
        RecyclerView r = (RecyclerView) list;
        r.scrollToPosition(n);
        RecyclerView.ViewHolder row = null;
        for (int i = 0; i < 20 && row == null; i++) {
            if (i > 0) idle(30);
            layoutAll();
            row = r.findViewHolderForAdapterPosition(n);
        }
        if (row == null) throw new IllegalStateException("no row " + n + " on " + screen());
        return row.itemView;
    }

    /** Puts a finger on row n of the first visible list and lifts it, at once or after a long press. */
    public AppHost press(int n, boolean hold) {
        View list = firstList(roots());
        if (list == null) throw new IllegalStateException("no list on " + screen());
        View row = list instanceof RecyclerView ? ((RecyclerView) list).getLayoutManager().findViewByPosition(n)
                : ((AdapterView<?>) list).getChildAt(n - ((AdapterView<?>) list).getFirstVisiblePosition());
        touch(list, row, hold);
        settle();
        return this;
    }

    /** Puts a finger on the centre of view v, within the container, and lifts it. */
    private void touch(View container, View v, boolean hold) {
        int[] c = new int[2], at = new int[2];
        container.getLocationInWindow(c);
        v.getLocationInWindow(at);
        float x = at[0] - c[0] + v.getWidth() / 2f, y = at[1] - c[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        container.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        if (hold) idle(android.view.ViewConfiguration.getLongPressTimeout() + 100);
        container.dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Swipes the first visible list up, screen by screen, until it can go no further. */
    public AppHost scroll() {
        View list = firstList(roots());
        if (list == null) throw new IllegalStateException("no list on " + screen());
        for (int i = 0; i < 100 && list.canScrollVertically(1); i++) {
            if (list instanceof android.widget.AbsListView) ((android.widget.AbsListView) list).scrollListBy(list.getHeight());
            else list.scrollBy(0, list.getHeight());
            idle(30);
        }
        settle();
        return this;
    }

    public AppHost back() {
        Activity top = top();
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
        return this;
    }

    /** Answers the app's last request to another app, as that app would when it is done. */
    public AppHost answer(int resultCode, Intent data) {
        Intent request = outside;
        shadowOf(top()).receiveResult(request, resultCode, data);
        settle();
        report("answer " + request.getAction());
        return this;
    }

    /** Lets the app run for ms milliseconds: timers, posted work and network answers. */
    public AppHost waitFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            idle(50);
            follow();
        } while (System.currentTimeMillis() < end);
        return this;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    public String screen() {
        Activity a = top();
        if (a instanceof FragmentScreen) return ((FragmentScreen) a).fragment.getClass().getSimpleName();
        return a == null ? "(no screen)" : a.getClass().getSimpleName();
    }

    /** The texts shown on every window, the topmost last. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        for (View root : roots()) {
            List<View> shown = new ArrayList<>();
            all(root, TextView.class, shown);
            for (View v : shown) {
                CharSequence t = ((TextView) v).getText();
                if (t != null && t.length() > 0) out.add(t.toString());
            }
        }
        return out;
    }

    public String latestToast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        return t == null ? null : t.toString();
    }

    public View find(String idName) {
        int id = app().getResources().getIdentifier(idName, "id", app().getPackageName());
        List<View> rs = roots();
        for (int i = rs.size() - 1; i >= 0 && id != 0; i--) {
            List<View> found = new ArrayList<>();
            all(rs.get(i), View.class, found);
            for (View v : found) if (v.getId() == id) return v;
        }
        return null;
    }

    /** The shown views of this type under v, in drawing order, leaving out the pages a pager holds beside the one on screen. */
    private static void all(View v, Class<?> type, List<View> out) {
        if (!v.isShown()) return;
        if (type.isInstance(v)) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = ((ViewGroup) v).getChildAt(i);
                if (v instanceof android.support.v4.view.ViewPager
                        && (c.getRight() <= v.getScrollX() || c.getLeft() >= v.getScrollX() + v.getWidth())) continue;
                all(c, type, out);
            }
        }
    }

    private View firstOf(Class<?> type) {
        List<View> found = new ArrayList<>();
        List<View> rs = roots();
        for (int i = rs.size() - 1; i >= 0 && found.isEmpty(); i--) all(rs.get(i), type, found);
        return found.isEmpty() ? null : found.get(0);
    }

    private View clickableWithText(String text) {
        List<View> rs = roots();
        for (int i = rs.size() - 1; i >= 0; i--) {
            List<View> shown = new ArrayList<>();
            all(rs.get(i), TextView.class, shown);
            View v = null;
            for (View t : shown) if (v == null && text.contentEquals(((TextView) t).getText())) v = t;
            while (v != null && !v.isClickable()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
            if (v != null) return v;
        }
        return null;
    }

    private void settle() {
        for (int i = 0; i < 6; i++) {
            idle(30);
            follow();
        }
    }

    private void idle(long sleepMs) {
        try {
            Thread.sleep(sleepMs);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(sleepMs));
        // a frame, as the display would draw one: scrolling views move on while they draw
        for (View root : roots()) {
            android.graphics.Picture frame = new android.graphics.Picture();
            root.draw(frame.beginRecording(Math.max(1, root.getWidth()), Math.max(1, root.getHeight())));
            frame.endRecording();
        }
    }

    /** Creates the screens that were started, and closes those that finished, as Android would. */
    private void follow() {
        for (boolean moved = true; moved; ) {
            moved = false;
            // Robolectric records each start twice: once with its request code, once plain.
            ShadowActivity.IntentForResult next = stack.isEmpty() ? null : shadowOf(top()).getNextStartedActivityForResult();
            Intent plain = shadowOf(app()).getNextStartedActivity();
            Intent intent = next != null ? next.intent : plain;
            if (intent != null && intent.getComponent() != null && declared(intent.getComponent())) {
                open(intent, next != null ? next.requestCode : -1);
                moved = true;
            } else if (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                moved = true; // Android's permission dialog: the report shows what is asked
            } else if (intent != null) {
                log("   (outside the app: " + intent + ")");
                outside = intent;
                moved = true;
            }
            Intent service = shadowOf(app()).getNextStartedService();
            if (service != null && service.getComponent() != null) {
                runService(service);
                moved = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity a = stack.get(i).get();
                if (a.isFinishing() || a.isDestroyed()) {
                    close(i);
                    moved = true;
                    break;
                }
            }
        }
    }

    private void runService(Intent intent) {
        try {
            log("   runs " + intent.getComponent().getShortClassName() + " " + intent.getExtras());
            Class<? extends android.app.Service> cls = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(android.app.Service.class);
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean declared(ComponentName c) {
        try {
            app().getPackageManager().getActivityInfo(c, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void open(Intent intent, int requestCode) {
        hostChildActivities();
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!stack.isEmpty() && !top().isFinishing()) stack.get(stack.size() - 1).pause();
            log("   opens " + cls.getSimpleName() + " " + intent.getExtras());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            stack.add(c);
            requestCodes.add(requestCode);
            c.setup();
            decors.add(c.get().getWindow().getDecorView());
            if (stack.size() > 1 && !stack.get(stack.size() - 2).get().isFinishing()) stack.get(stack.size() - 2).stop();
            layoutAll();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void close(int i) {
        ActivityController<? extends Activity> c = stack.remove(i);
        log("   closes " + c.get().getClass().getSimpleName());
        int requestCode = requestCodes.remove(i);
        ShadowActivity s = shadowOf(c.get());
        c.pause().stop().destroy();
        if (i == stack.size() && i > 0) {
            ActivityController<? extends Activity> below = stack.get(i - 1);
            if (requestCode >= 0) {
                shadowOf(below.get()).receiveResult(c.getIntent(), s.getResultCode(), s.getResultIntent());
            }
            below.restart().resume();
            layoutAll();
        }
    }

    /**
     * Lets a screen start child activities in its own window (LocalActivityManager), as a phone does: Robolectric's
     * ActivityThread has no system context and its package service does not know the SDK sandbox, so both are given.
     */
    private static void hostChildActivities() {
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Object thread = RuntimeEnvironment.getActivityThread();
            Field sys = threadClass.getDeclaredField("mSystemContext");
            sys.setAccessible(true);
            if (sys.get(thread) != null) return;
            android.content.Context base = app().getBaseContext();
            sys.set(thread, base);
            Object pm = base.getPackageManager();
            Field service = Class.forName("android.app.ApplicationPackageManager").getDeclaredField("mPM");
            service.setAccessible(true);
            Object real = service.get(pm);
            Class<?> ipm = Class.forName("android.content.pm.IPackageManager");
            service.set(pm, java.lang.reflect.Proxy.newProxyInstance(ipm.getClassLoader(), new Class<?>[]{ipm}, (p, m, a) ->
                    m.getName().equals("getSdkSandboxPackageName") ? "com.android.sdksandbox" : m.invoke(real, a)));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The windows of the top screen: its own, then the dialogs and popups it opened. */
    @SuppressWarnings("unchecked")
    private List<View> roots() {
        try {
            Class<?> g = Class.forName("android.view.WindowManagerGlobal");
            Object global = g.getMethod("getInstance").invoke(null);
            Field f = g.getDeclaredField("mViews");
            f.setAccessible(true);
            List<View> all = (List<View>) f.get(global);
            View decor = top() == null ? null : top().getWindow().peekDecorView();
            List<View> out = new ArrayList<>();
            for (int i = Math.max(0, all.indexOf(decor)); i < all.size(); i++) {
                View v = all.get(i);
                if (v.isShown() && (v == decor || !decors.contains(v))) out.add(v);
            }
            return out;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void layoutAll() {
        for (View root : roots()) {
            int w = root.getWidth() > 0 ? root.getWidth() : 480;
            int h = root.getHeight() > 0 ? root.getHeight() : 800;
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
            root.layout(root.getLeft(), root.getTop(), root.getLeft() + root.getMeasuredWidth(),
                    root.getTop() + root.getMeasuredHeight());
        }
    }

    private View firstList(List<View> rs) {
        for (int i = rs.size() - 1; i >= 0; i--) {
            View l = firstList(rs.get(i));
            if (l != null) return l;
        }
        return null;
    }

    private View firstList(View v) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new android.graphics.Rect())) return null;
        if (v instanceof AdapterView || v instanceof RecyclerView) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View l = firstList(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    private void report(String step) {
        layoutAll();
        log("== " + step + " -> " + screen() + " (" + stack.size() + " open)");
        log("   texts: " + texts());
        for (View root : roots()) {
            List<View> webs = new ArrayList<>();
            all(root, android.webkit.WebView.class, webs);
            for (View w : webs) log("   web page: " + ((android.webkit.WebView) w).getUrl());
        }
        ShadowActivity.PermissionsRequest asked = top() == null ? null : shadowOf(top()).getLastRequestedPermission();
        if (asked != null && asked != answered)
            log("   asks for: " + java.util.Arrays.toString(asked.requestedPermissions) + " (allow / deny)");
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            log("   toast: " + latestToast());
        }
        List<Intent> sent = shadowOf(app()).getBroadcastIntents();
        for (; broadcasts < sent.size(); broadcasts++) log("   broadcast: " + sent.get(broadcasts).getAction() + " " + sent.get(broadcasts).getExtras());
        save(String.format("%02d-%s.png", ++shot, screen()));
    }

    private void save(String name) {
        List<View> rs = roots();
        if (rs.isEmpty()) return;
        View base = rs.get(0);
        if (base.getWidth() <= 0 || base.getHeight() <= 0) return;
        Bitmap bitmap = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : rs) {
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        File dir = new File("target/apphost");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            log("   (no picture: " + e + ")");
        }
    }

    private void log(String line) {
        System.out.println(line);
        log.append(line).append('\n');
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
