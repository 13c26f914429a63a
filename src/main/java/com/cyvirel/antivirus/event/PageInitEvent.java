/*
 * Event carrying one boolean, initial, read through isInitial.
 */
package com.cyvirel.antivirus.event;

public class PageInitEvent {

    public PageInitEvent(boolean initial){
        this.initial=initial;
    }

    private boolean initial;

    public boolean isInitial() {
        return initial;
    }

    public void setInitial(boolean initial) {
        this.initial = initial;
    }
}
