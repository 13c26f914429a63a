// Stand-in for the antivirus client's Scan: one engine's verdict on a file.
package com.jingya.antivirus;

import java.io.Serializable;

public class Scan implements Serializable {

    private final boolean detected;
    private final String result;

    Scan(boolean detected, String result) {
        this.detected = detected;
        this.result = result;
    }

    public boolean isDetected() {
        return detected;
    }

    /** The verdict text, or null when the engine detected nothing. */
    public String getResult() {
        return result;
    }
}
