package com.cyvirel.antivirus.event;

import com.cyvirel.antivirus.entity.VirusEntity;
import com.cyvirel.base_module.base_class.BaseEvent;

/**
 * Asks for the details of the virus at position pos of the virus list.
 */
public class VirusInfoEvent extends BaseEvent {

    private int mPos;
    private VirusEntity mEntity;

    /**
     * pos is the entity's index in the virus list, so the receiver can find the item at that
     * position.
     */
    public VirusInfoEvent(int pos, VirusEntity entity) {
        mPos = pos;
        mEntity = entity;
    }

    public int getPos() {
        return mPos;
    }

    public VirusEntity getEntity() {
        return mEntity;
    }
}
