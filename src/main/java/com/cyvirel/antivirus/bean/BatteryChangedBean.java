/*
 * Holds one battery reading in public fields, keeping each int code beside its readable name where
 * the bean has one.
 */
package com.cyvirel.antivirus.bean;

/**
 * 电池状态信息，由 BatteryChangedReceiver 填写
 */
public class BatteryChangedBean {

    /**
     * 电压 (mV)
     */
    public int voltage;
    public int health;
    public String healthName;
    /**
     * 当前电量，满电为 scale
     */
    public int level;
    /**
     * A percentage is level * 100 / scale; with level 45 and scale 50 that gives 90.
     */
    public int scale;
    /**
     * 充电方式
     */
    public int pluged;
    public String plugedName;
    public int status;
    public String statusName;
    public String technology;
    /**
     * 温度 (0.1 °C)
     */
    public int temperature;
    public boolean isBatteryLow;
}
