/*
 * Counts down and, at each tick, posts the remaining whole seconds on the default EventBus, tagged
 * with the caller; it posts 0 when it ends.
 */
package com.cyvirel.antivirus.util;

import android.os.CountDownTimer;

import com.cyvirel.antivirus.event.CodeEvent;
import com.cyvirel.base_module.base_utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class TimeCountDown extends CountDownTimer {
    /**
     * Starts true before any tick, turns false on the first tick and turns true again in onFinish.
     */
    boolean isFinish = true;
    String tag;

    /**
     * tag表示调用者
     */
    public TimeCountDown(long millisInFuture, long countDownInterval, String tag) {
        super(millisInFuture, countDownInterval);
        this.tag = tag;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59,500 ms remaining is posted as 59.
        LogUtils.d("倒计时开始" + (millisUntilFinished / 1000));
        EventBus.getDefault().post(new CodeEvent(tag, millisUntilFinished / 1000));
        isFinish = false;
    }

    @Override
    public void onFinish() {
        LogUtils.d("倒计时结束");
        EventBus.getDefault().post(new CodeEvent(tag, 0L));
        isFinish = true;

    }

    public boolean isFinish() {
        return isFinish;
    }
}
