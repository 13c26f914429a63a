/*
 * Holds available and total memory after a cleaning step and derives their ratio.
 */
package com.cyvirel.antivirus.event;

public class MemCleanEvent {

    public MemCleanEvent(long availAfterClean,long totalMem){
        this.availAfterClean=availAfterClean;
        this.totalMem=totalMem;
    }

    private long availAfterClean;

    private long totalMem;

    public long getAvailAfterClean() {
        return availAfterClean;
    }

    public void setAvailAfterClean(long availAfterClean) {
        this.availAfterClean = availAfterClean;
    }

    public long getTotalMem() {
        return totalMem;
    }

    public void setTotalMem(long totalMem) {
        this.totalMem = totalMem;
    }
    
    /**
     * Uses float division. availAfterClean 2000 and totalMem 8000 give 0.25. A totalMem of 0 gives
     * Infinity, or NaN when both are 0, rather than an exception.
     */
    public float getAvailFraction(){
        return availAfterClean*1.0f/totalMem;
    }
}
