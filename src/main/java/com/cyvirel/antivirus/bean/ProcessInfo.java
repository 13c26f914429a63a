package com.cyvirel.antivirus.bean;

/**
 * A process's figures as /proc reports them; all stay empty when the process cannot be read.
 */
public class ProcessInfo {

    /**
     * Resident memory in bytes.
     */
    public long memory;
    /**
     * CPU time used so far (user + system), in clock ticks.
     */
    public long cpu;
    /**
     * Scheduler state, e.g. "S (sleeping)".
     */
    public String status;
    /**
     * Like the other figures, stays 0 when the process cannot be read.
     */
    public int threadsCount;
}
