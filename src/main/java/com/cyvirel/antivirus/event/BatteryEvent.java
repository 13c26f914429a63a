/*
 * Wraps one BatteryChangedBean so the receiver can post battery readings to subscribers.
 */
package com.cyvirel.antivirus.event;

import com.cyvirel.antivirus.bean.BatteryChangedBean;
import com.cyvirel.base_module.base_class.BaseEvent;

public class BatteryEvent extends BaseEvent{
    //电池状态信息类
    public BatteryChangedBean batteryChangedBean ;

    public BatteryEvent(BatteryChangedBean bean){
        batteryChangedBean=bean;
    }
}
