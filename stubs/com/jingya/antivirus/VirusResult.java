// Stand-in for the antivirus client's VirusResult: the report on one file (its SHA-1 is the
// resource), with each engine's Scan keyed by the engine's name.
package com.jingya.antivirus;

import java.io.Serializable;
import java.util.Map;

public class VirusResult implements Serializable {

    private final String resource;
    private final int response_code;
    private final String verbose_msg;
    private final Map<String, Scan> scans;

    VirusResult(String resource, int responseCode, String verboseMsg, Map<String, Scan> scans) {
        this.resource = resource;
        this.response_code = responseCode;
        this.verbose_msg = verboseMsg;
        this.scans = scans;
    }

    public String getResource() {
        return resource;
    }

    /** 1 when the file was looked up, 0 when there was nothing to look it up in. */
    public int getResponse_code() {
        return response_code;
    }

    public String getVerbose_msg() {
        return verbose_msg;
    }

    public Map<String, Scan> getScans() {
        return scans;
    }
}
