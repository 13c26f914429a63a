/*
 * Event holding a string tag and a long time, both public fields set by the constructor.
 */
package com.cyvirel.antivirus.event;

import com.cyvirel.base_module.base_class.BaseEvent;

public class CodeEvent extends BaseEvent{


    public String tag;
    public long time;

    public CodeEvent(String tag, long time) {
        this.tag = tag;
        this.time = time;
    }
}
