/*
 * Carries scan progress: currentPos out of maxPos, whether the scan has finished, and the app
 * currently being handled. The user and system app lists are attached afterwards through their
 * setters.
 */
package com.cyvirel.antivirus.event;

import com.cyvirel.antivirus.bean.AppInfo;
import com.cyvirel.base_module.base_class.BaseEvent;

import java.util.List;

public class AppInfoEvent extends BaseEvent{

    /**
     * Position of the app being processed, counted against maxPos.
     */
    public int currentPos;

    /**
     * 软件的最大数量
     */
    public int maxPos;

    public boolean isFinish = false;

    /**
     * 消息实体对象
     */
    public AppInfo currentInfo;

    //扫描进度事件
    public AppInfoEvent(int currentPos, int maxPos, boolean isFinish){
        this.currentPos=currentPos;
        this.maxPos=maxPos;
        this.isFinish=isFinish;
    }
    
    //用户APP列表
    List<AppInfo> userList;
    
    //系统APP列表
    List<AppInfo> systemList;

    public List<AppInfo> getUserList() {
        return userList;
    }

    public void setUserList(List<AppInfo> userList) {
        this.userList = userList;
    }

    public List<AppInfo> getSystemList() {
        return systemList;
    }

    public void setSystemList(List<AppInfo> systemList) {
        this.systemList = systemList;
    }
}
