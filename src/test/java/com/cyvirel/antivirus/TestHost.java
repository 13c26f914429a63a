package com.cyvirel.antivirus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.cyvirel.antivirus.db.AppInfoManager;
import com.cyvirel.antivirus.service.CleanerService;
import com.cyvirel.antivirus.service.LauncherService;
import com.cyvirel.antivirus.service.LockService;
import com.cyvirel.antivirus.util.GreenDaoUtil;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Does Android's part for the app under Robolectric, for the tests and for AppStart: binds
 * CleanerService for bindService, runs the services the app starts, launches the activities it
 * starts, and clears the per-process state that a real device would lose between app runs; sets up
 * the packages, processes and memory that the tests' device has, and finds views by their text.
 */
public final class TestHost {

    private TestHost() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A new process: singletons of the last test's app are dropped. Call first in each test. */
    public static void reset() {
        // Static fields outlive a test in the same JVM; each one listed here goes back to its
        // first-run value.
        LockService.isRunning = false;
        setStatic(GreenDaoUtil.class, "instance", null);
        setStatic(AppInfoManager.class, "instance", null);
        // With the default bus dropped, EventBus.getDefault() builds a new one without earlier
        // tests' subscribers.
        setStatic(EventBus.class, "defaultInstance", null);
        // Robolectric binds no service itself. Every bindService for CleanerService receives this
        // one instance's binder, which is built anew on each reset.
        CleanerService service = Robolectric.buildService(CleanerService.class).create().get();
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), CleanerService.class), service.onBind(new Intent()));
    }

    /** Starts every service the app asked for since the last call; returns the last one. */
    public static Service runStartedServices() {
        Service last = null;
        Intent intent;
        // Services started while another is created or started join the queue and are run by this
        // same loop.
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            // Each service gets no flags and start id 1.
            last = Robolectric.buildService(componentClass(intent, Service.class), intent).create().startCommand(0, 1).get();
        }
        return last;
    }

    /** Launches the next activity the app started, as the system would; null when none. */
    public static Activity launchStarted() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // An implicit intent is taken off the queue but not launched.
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        return Robolectric.buildActivity(componentClass(intent, Activity.class), intent).setup().get();
    }

    /** Launches the next activity the app started, which must be a cls, as the system would, and runs it 100 ms. */
    public static <T extends Activity> ActivityController<T> launchStarted(Class<T> cls) {
        // The class is asserted before building, so a wrong screen fails here rather than in
        // setup().
        ActivityController<T> controller = Robolectric.buildActivity(cls, nextStarted(cls)).setup();
        idle(100);
        return controller;
    }

    /** The next activity the app started, which must be a cls. */
    public static Intent nextStarted(Class<? extends Activity> cls) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Has LauncherService store the installed apps, as the app's start does, until the condition holds. */
    public static void storeApps(Predicate<Service> stored) {
        // This only queues the start; runStartedServices runs it, and the condition is tested on
        // that instance.
        app().startService(new Intent(app(), LauncherService.class));
        Service service = runStartedServices();
        idleUntil("the app list to be stored", () -> stored.test(service));
    }

    /** A package as the package manager lists it, without a label when label is null. */
    public static PackageInfo packageInfo(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // addPackage lists only packages marked installed, as installPackage does
        info.applicationInfo.flags = flags | ApplicationInfo.FLAG_INSTALLED;
        return info;
    }

    /** Installs the package; returns its name. */
    public static String install(String packageName, String label, int flags) {
        shadowOf(app().getPackageManager()).installPackage(packageInfo(packageName, label, flags));
        return packageName;
    }

    public static ActivityManager activityManager() {
        return (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
    }

    /** Sets the device's memory figures; returns them. */
    public static ActivityManager.MemoryInfo memory(long availMem, long totalMem) {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = availMem;
        memory.totalMem = totalMem;
        shadowOf(activityManager()).setMemoryInfo(memory);
        return memory;
    }

    /** Sets the running processes, each in the package of its name. */
    public static void runProcesses(String... processNames) {
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        for (int i = 0; i < processNames.length; i++) {
            // Pids run 1000, 1001, and so on in argument order; each process lists one package,
            // its own name.
            processes.add(new ActivityManager.RunningAppProcessInfo(processNames[i], 1000 + i,
                    new String[]{processNames[i]}));
        }
        shadowOf(activityManager()).setProcesses(processes);
    }

    /** The view showing this text under view, or null; with visibleOnly, only through visible views. */
    public static View find(View view, String text, boolean visibleOnly) {
        // With visibleOnly, a hidden view hides its whole subtree.
        if (visibleOnly && view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Exact, case-sensitive match on the characters; spans in the text are ignored.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth-first: the first match in child order wins.
                View found = find(((ViewGroup) view).getChildAt(i), text, visibleOnly);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper for the given app time, letting worker threads run between steps. */
    public static void idle(long millis) {
        // Steps of 50 ms, rounded up: 120 ms runs 3 steps, so 150 ms of looper time.
        for (long t = 0; t < millis; t += 50) {
            step();
        }
    }

    /**
     * Like idle, and draws every window after each step as a device's display does: Robolectric
     * draws none, and view animations (layout animations, View.startAnimation) run only when drawn.
     */
    public static void frames(long millis) {
        for (long t = 0; t < millis; t += 50) {
            step();
            drawWindows();
        }
    }

    /** Like idleUntil, drawing the windows after each step. */
    public static void framesUntil(String what, BooleanSupplier condition) {
        idleUntil(what, () -> {
            drawWindows();
            return condition.getAsBoolean();
        });
    }

    /**
     * Draws every root view the window manager holds, dialog windows included.
     */
    private static void drawWindows() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            // Windows not shown or not laid out are skipped, since a bitmap of width or height 0
            // would throw.
            if (root.isShown() && root.getWidth() > 0 && root.getHeight() > 0) {
                // the frame time, which animations read from the window's AttachInfo
                ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime",
                        SystemClock.uptimeMillis());
                // The bitmap is discarded: only the drawing pass matters, since it moves the
                // animations on.
                root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
    }

    /** Runs the main looper in small steps until the condition holds; fails after 20 s of real time. */
    public static void idleUntil(String what, BooleanSupplier condition) {
        // The limit is in real time, not looper time. At least 5 ms of sleep per step caps this at
        // about 4000 steps, some 200 s of looper time.
        long end = System.currentTimeMillis() + 20000;
        // The condition is checked before the first step, so one already true lets no time pass.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            step();
        }
    }

    private static void step() {
        // Advances the paused main looper by 50 ms, running every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            // The real sleep gives worker threads time to post their results to the looper.
            Thread.sleep(5);
        } catch (InterruptedException e) {
            // Keeps the interrupt flag for the caller instead of dropping it.
            Thread.currentThread().interrupt();
        }
    }

    /** The class of the intent's component, a subclass of type. */
    public static <T> Class<? extends T> componentClass(Intent intent, Class<T> type) {
        try {
            // A component class that is not a type ends in ClassCastException.
            return Class.forName(intent.getComponent().getClassName()).asSubclass(type);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void setStatic(Class<?> cls, String name, Object value) {
        try {
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            // A static final field cannot be set this way and ends in IllegalStateException.
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
