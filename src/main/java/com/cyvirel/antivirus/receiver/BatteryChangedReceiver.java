/*
 * Turns each battery broadcast into a BatteryChangedBean and posts it on the default EventBus as a
 * BatteryEvent. For ACTION_BATTERY_CHANGED it copies voltage, health, level, scale, plug type,
 * status, technology and temperature from the intent extras, and maps the health, plug and status
 * codes to display names. A bean is posted for every broadcast, whatever its action, and fields
 * not filled keep their defaults.
 */
package com.cyvirel.antivirus.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.cyvirel.antivirus.bean.BatteryChangedBean;
import com.cyvirel.antivirus.event.BatteryEvent;
import com.cyvirel.base_module.base_utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：监听电池信息的广播接收器
 */
public class BatteryChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // A fresh bean is built for each broadcast, so values from an earlier intent never carry
        // over.
        BatteryChangedBean batteryChangedBean=new BatteryChangedBean();

        // 获取action标签
        String action = intent.getAction();

        if (action.equalsIgnoreCase(Intent.ACTION_BATTERY_CHANGED)) {
            // 判断该广播接收器的广播动作（此处为电量发生变化时发出的广播）
            // 获取当前电池电压
            batteryChangedBean.voltage=intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);

            // 获取当前电池状态
            batteryChangedBean.health=intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
            // Stays empty for any health code not listed below, including the -1 stored when the
            // extra is missing.
            batteryChangedBean.healthName="";
            switch (batteryChangedBean.health) {
                case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                    LogUtils.d("未知错误");
                    batteryChangedBean.healthName="未知错误";
                    break;
                case BatteryManager.BATTERY_HEALTH_GOOD:
                    LogUtils.d("很好");
                    batteryChangedBean.healthName="很好";
                    break;
                case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                    LogUtils.d("电池过热");
                    batteryChangedBean.healthName="电池过热";
                    break;
                case BatteryManager.BATTERY_HEALTH_DEAD:
                    LogUtils.d("电池没有电");
                    batteryChangedBean.healthName="电池没有电";
                    break;
                case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                    LogUtils.d("电池电压过高");
                    batteryChangedBean.healthName="电池电压过高";
                    break;
                // Unspecified failure gets the same label as unknown but, unlike the other cases,
                // is not logged.
                case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                    batteryChangedBean.healthName="未知错误";
                    break;
                case BatteryManager.BATTERY_HEALTH_COLD:
                    LogUtils.d("过冷");
                    batteryChangedBean.healthName="过冷";
                    break;
            }

            // 获取当前电池电量
            batteryChangedBean.level=intent.getIntExtra("level", -1);
            // level is a count out of scale, not necessarily a percent. Level 45 with scale 100 is
            // 45 percent, and either value is -1 when its extra is absent.
            LogUtils.d("当前电量：" + String.valueOf(batteryChangedBean.level));

            // 获取最大电量
            batteryChangedBean.scale=intent.getIntExtra("scale", -1);
            LogUtils.d("最大电量：" + String.valueOf(batteryChangedBean.scale));

            // 获取充电方式
            batteryChangedBean.pluged=intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            // Only AC and USB get a name. Other values, such as 0 when running on battery, leave
            // the name empty.
            batteryChangedBean.plugedName="";
            switch (batteryChangedBean.pluged) {
                case BatteryManager.BATTERY_PLUGGED_AC:
                    batteryChangedBean.plugedName= "AC charger";
                    break;
                case BatteryManager.BATTERY_PLUGGED_USB:
                    batteryChangedBean.plugedName= "USB port";
                    break;
            }

            // 获取当前电池状态（充电中，充电充满等）
            batteryChangedBean.status=intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // Status codes outside the four handled below, including -1, keep the empty name.
            batteryChangedBean.statusName="";

            switch (batteryChangedBean.status) {
                case BatteryManager.BATTERY_STATUS_CHARGING:
                    batteryChangedBean.statusName= "正在充电";
                    break;
                case BatteryManager.BATTERY_STATUS_FULL:
                    batteryChangedBean.statusName= "充满";
                    break;
                case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                    batteryChangedBean.statusName= "没有充电";
                    break;
                case BatteryManager.BATTERY_STATUS_UNKNOWN:
                    batteryChangedBean.statusName= "未知状态";
                    break;
            }

            // 电池技术特征
            batteryChangedBean.technology=intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);

            // 电池温度
            batteryChangedBean.temperature=intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
        }else if (action.equalsIgnoreCase(Intent.ACTION_BATTERY_LOW)){
            // Low and okay broadcasts fill only this flag, so the other bean fields keep their
            // defaults.
            batteryChangedBean.isBatteryLow=true;
        }else if(action.equalsIgnoreCase(Intent.ACTION_BATTERY_OKAY)){
            batteryChangedBean.isBatteryLow=false;
        }

        // Posted from onReceive, which runs on the main thread. Subscribers using EventBus's
        // posting thread mode therefore run before onReceive returns.
        EventBus.getDefault().post(new BatteryEvent(batteryChangedBean));
    }
}
