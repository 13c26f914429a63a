/*
 * Runs as a foreground service that polls for the foreground app every 500 ms and shows the
 * gesture unlock screen when that app is marked locked. Each start command sets the running flag,
 * registers the screen receiver once and posts a notification with shortcut buttons.
 * onHandleIntent then loops until onDestroy clears the flag. The loop, the screen-off receiver and
 * AppInfoManager share the last unlocked package from preferences. Leaving the unlocked app, or
 * returning to it after more than a minute, or turning the screen off locks it again.
 */
package com.cyvirel.antivirus.service;

import android.app.ActivityManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.cyvirel.antivirus.BaseApplication;
import com.cyvirel.antivirus.R;
import com.cyvirel.antivirus.db.AppInfoManager;
import com.cyvirel.antivirus.view.activity.AntivirusActivity;
import com.cyvirel.antivirus.view.activity.CpuCoolerActivity;
import com.cyvirel.antivirus.view.activity.GestureVerifyActivity;
import com.cyvirel.antivirus.view.activity.JunkFilesActivity;
import com.cyvirel.antivirus.view.activity.MainActivity;
import com.cyvirel.antivirus.view.activity.MemoryCleanActivity;
import com.cyvirel.base_module.base_utils.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开时 App 锁服务，可实现对后台应用的检测某应用是否上锁，如是则启动手势锁屏幕
 *
 */
public class LockService extends IntentService {
    private ActivityManager mActivityManager;
    private AppInfoManager mInfoManager;
    /**
     * Last unlocked package, re-read from preferences on each loop pass and also read by
     * ScreenOffReceiver on the main thread.
     */
    private String savePackName;
    private boolean mIsOpenLock;
    private IntentFilter mFilter;
    private ScreenOffReceiver mOffReceiver;
    /**
     * Condition of the polling loop: set true by each start command, cleared in onDestroy, and
     * public so other classes can check it.
     */
    public static boolean isRunning = false;

    public LockService() {
        super(LockService.class.getSimpleName());
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        // The receiver is registered on the first start command only and unregistered once in
        // onDestroy.
        isRunning = true;
        // Assigned before super.onStartCommand queues the intent, so the loop sees both managers
        // set.
        mInfoManager = AppInfoManager.getInstance();
        mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (mOffReceiver == null) {
            mOffReceiver = new ScreenOffReceiver();
            mFilter = new IntentFilter();
            mFilter.addAction(Intent.ACTION_SCREEN_OFF);
            mFilter.addAction(Intent.ACTION_SCREEN_ON);
            registerReceiver(mOffReceiver, mFilter);
        }

        Notification notification;
        Intent nIntent = new Intent(this, MainActivity.class);

        // Builds for versions above JELLY_BEAN use Notification.Builder; older builds fill a bare
        // Notification object.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            Notification.Builder builder;
            // From API 26 a channel is needed; its id is the class's simple name, and the builder
            // uses that same id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(LockService.class.getSimpleName(),
                        getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
                channel.enableLights(true);
                channel.setLightColor(getResources().getColor(R.color.colorRed, null));
                channel.setShowBadge(false);
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
                builder = new Notification.Builder(BaseApplication.getContext(), LockService.class.getSimpleName());
            } else
                builder = new Notification.Builder(BaseApplication.getContext());
            // Tapping the notification body opens MainActivity, and the custom layout supplies the
            // shortcut buttons.
            notification = builder.setContentIntent(PendingIntent.getActivity(this, 0, nIntent, PendingIntent.FLAG_UPDATE_CURRENT))
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_desk))
                    .setSmallIcon(R.drawable.ic_desk)
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setContentText(getResources().getString(R.string.running))
                    .setShowWhen(false)
                    .setContent(initNotificationLayout())
                    .build();
        } else {
            notification = new Notification();
            notification.contentIntent = PendingIntent.getActivity(this, 0, nIntent, 0);
            notification.largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_desk);
            notification.icon = R.drawable.ic_desk;
            notification.tickerText = getResources().getString(R.string.running);
            notification.contentView = initNotificationLayout();
        }
        // The notification cannot be swiped away while the service is in the foreground.
        notification.flags = Notification.FLAG_FOREGROUND_SERVICE | Notification.FLAG_NO_CLEAR;
        // Each start command posts with id 1001, so repeated starts replace one notification.
        startForeground(1001, notification);
        // The intent is queued for onHandleIntent; because the first intent's loop never returns
        // while running, later intents wait behind it.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Four buttons each open one activity; all PendingIntents use request code 0 but target
     * different components, so they stay distinct.
     */
    private RemoteViews initNotificationLayout() {
        RemoteViews notificationView = new RemoteViews(getPackageName(), R.layout.view_remote_notification);
        Intent intentJunkFile = new Intent(this, JunkFilesActivity.class);
        PendingIntent piJunkFile = PendingIntent.getActivity(this, 0, intentJunkFile, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationView.setOnClickPendingIntent(R.id.remote_junk_file, piJunkFile);
        Intent intentCooler = new Intent(this, CpuCoolerActivity.class);
        PendingIntent piCooler = PendingIntent.getActivity(this, 0, intentCooler, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationView.setOnClickPendingIntent(R.id.remote_cooler, piCooler);
        Intent intentAntivirus = new Intent(this, AntivirusActivity.class);
        PendingIntent piAntivirus = PendingIntent.getActivity(this, 0, intentAntivirus, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationView.setOnClickPendingIntent(R.id.remote_anti_virus, piAntivirus);
        Intent intentBoost = new Intent(this, MemoryCleanActivity.class);
        PendingIntent piBoost = PendingIntent.getActivity(this, 0, intentBoost, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationView.setOnClickPendingIntent(R.id.remote_phone_boost, piBoost);
        return notificationView;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // onHandleIntent does not return until onDestroy clears isRunning, so the IntentService
        // does not stop itself.
        while (isRunning) {
            // Empty when no foreground app was found; that pass then only sleeps.
            String packName = getLauncherTopApp(this, mActivityManager);
            if (TextUtils.isEmpty(packName) || inWhiteList(packName)) //白名单内应用不做锁屏校验  eg.Setting、本应用
            {
                // TODO: 在此可添加白名单内应用  如微信这样的常用免锁应用
            } else {
                // Time and package of the last successful unlock, stored in preferences.
                long unlockTime = SharePreferenceUtils.getLong(this, "last_unlock_time");
                savePackName = SharePreferenceUtils.getString(this, "last_unlock_pack_name");

                // A launcher in the foreground never triggers a relock, so going to the home
                // screen leaves the unlocked app open.
                if (!getHomeApps().contains(packName) && !TextUtils.isEmpty(packName) && !TextUtils.isEmpty(savePackName)) {
                    //回到已解锁应用且距解锁已超过一分钟，重新锁住该应用
                    if (TextUtils.equals(packName, savePackName) && System.currentTimeMillis() - unlockTime > 60 * 1000) {
                        mInfoManager.enableLock(savePackName, true);
                    }
                    //进入其他非当前应用界面后再锁住原有解锁应用
                    else if (!TextUtils.equals(packName, savePackName)) {
                        //锁住上一个应用
                        mInfoManager.enableLock(savePackName, true);
                    }

                }

                // Read on each pass, so turning the gesture lock on or off applies without
                // restarting the service.
                mIsOpenLock = SharePreferenceUtils.getBoolean(this, "has_set_gesture", false);

                if (mIsOpenLock && mInfoManager.isLocked(packName))  //锁开着 且该应用为上锁状态
                {
                    passwordLock(packName);
                }
                // Runs for every non-whitelisted foreground app on every pass, whether or not it
                // was locked.
                AppInfoManager.getInstance().updateTimeStamp(packName, System.currentTimeMillis());
            }

            try {
                // An interrupt is printed and the loop keeps polling.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    //获取栈顶应用
    private String getLauncherTopApp(Context context, ActivityManager activityManager) {
        // Below API 21 getRunningTasks is used; from API 21 it returns only this app's own tasks,
        // so UsageStatsManager is read instead, which needs usage access.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // On these versions the first task in the list is the one in front.
            List<ActivityManager.RunningTaskInfo> appTasks = activityManager.getRunningTasks(1);

            if (null != appTasks && !appTasks.isEmpty())
                return appTasks.get(0).topActivity.getPackageName();

        } else {
            // Scans events from the last 10 s and keeps the last MOVE_TO_FOREGROUND; if the app in
            // front came forward more than 10 s ago, the result is empty and "" is returned.
            UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService("usagestats");
            long endTime = System.currentTimeMillis();
            long beginTime = endTime - 10000;
            String result = "";
            UsageEvents.Event event = new UsageEvents.Event();
            UsageEvents usageEvents = usageStatsManager.queryEvents(beginTime, endTime);
            while (usageEvents.hasNextEvent()) {
                usageEvents.getNextEvent(event);
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND)
                    result = event.getPackageName();

            }

            if (!TextUtils.isEmpty(result))
                return result;
        }

        return "";
    }

    //获取桌面应用来源
    private List<String> getHomeApps() {
        // Collects every package with an activity that resolves the HOME intent; it is queried
        // again on each call.
        List<String> names = new ArrayList<>();
        PackageManager packageManager = getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, 0);
        for (ResolveInfo ri : resolveInfo)
            names.add(ri.activityInfo.packageName);

        return names;
    }


    //启动手势锁验证界面
    private void passwordLock(String packageName) {
        // The extras tell the verify screen which package to unlock and that the request comes
        // from the app lock.
        Intent intent = new Intent(this, GestureVerifyActivity.class);
        intent.putExtra("lock_pack_name", packageName);
        intent.putExtra("lock_from", "lock_from_apps");
        // NEW_TASK is required when an activity is started from a Service context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }


    //白名单内应用启动免锁屏阻拦  eg. 设置、本应用
    private boolean inWhiteList(String packName) {
        // Settings and this app are never checked, so the lock screen itself is not caught by the
        // loop.
        return TextUtils.equals(packName, "com.android.settings") || TextUtils.equals(packName, getPackageName());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag ends the loop after its current sleep; the receiver registered by the
        // first start command is removed.
        isRunning = false;
        unregisterReceiver(mOffReceiver);
        stopForeground(true);
    }

    /**
     * Relocks the last unlocked package when the screen turns off; SCREEN_ON is registered but
     * ignored here.
     */
    class ScreenOffReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_SCREEN_OFF) && !TextUtils.isEmpty(savePackName)) {
                mInfoManager.enableLock(savePackName, true);
            }
        }
    }

}
