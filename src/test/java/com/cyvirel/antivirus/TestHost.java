package com.cyvirel.antivirus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.cyvirel.antivirus.db.AppInfoManager;
import com.cyvirel.antivirus.service.CleanerService;
import com.cyvirel.antivirus.service.LockService;
import com.cyvirel.antivirus.util.GreenDaoUtil;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Does Android's part for the app under Robolectric, for the tests and for AppStart: binds
 * CleanerService for bindService, runs the services the app starts, launches the activities it
 * starts, and clears the per-process state that a real device would lose between app runs.
 */
public final class TestHost {

    private TestHost() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A new process: singletons of the last test's app are dropped. Call first in each test. */
    public static void reset() {
        LockService.isRunning = false;
        setStatic(GreenDaoUtil.class, "instance", null);
        setStatic(AppInfoManager.class, "instance", null);
        setStatic(EventBus.class, "defaultInstance", null);
        CleanerService service = Robolectric.buildService(CleanerService.class).create().get();
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), CleanerService.class), service.onBind(new Intent()));
    }

    /** Starts every service the app asked for since the last call; returns the last one. */
    public static Service runStartedServices() {
        Service last = null;
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            last = Robolectric.buildService(serviceClass(intent), intent).create().startCommand(0, 1).get();
        }
        return last;
    }

    /** Launches the next activity the app started, as the system would; null when none. */
    public static Activity launchStarted() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper for the given app time, letting worker threads run between steps. */
    public static void idle(long millis) {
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

    private static void drawWindows() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root.isShown() && root.getWidth() > 0 && root.getHeight() > 0) {
                // the frame time, which animations read from the window's AttachInfo
                ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime",
                        SystemClock.uptimeMillis());
                root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
    }

    /** Runs the main looper in small steps until the condition holds; fails after 20 s of real time. */
    public static void idleUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            step();
        }
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Service> serviceClass(Intent intent) {
        try {
            return (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setStatic(Class<?> cls, String name, Object value) {
        try {
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
