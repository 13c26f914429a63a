package com.cyvirel.antivirus.bean;

import java.util.List;

/**
 * Answer of RetrofitApi.checkVirus, read by Gson: an error message, or one result per resource.
 */
public class VirusResult {

    /**
     * Empty when the check succeeded.
     */
    private String msg;
    /**
     * Null when the JSON has no results field, since Gson leaves absent fields unset; check before
     * iterating.
     */
    private List<CheckResult> results;

    public String getMsg() {
        return msg;
    }

    public List<CheckResult> getResults() {
        return results;
    }

    @Override
    public String toString() {
        return "VirusResult{msg=" + msg + ", results=" + results + "}";
    }

    public static class CheckResult {

        /**
         * The SHA-1 that was checked.
         */
        private String resource;
        /**
         * False when the field is missing from the answer, so a missing flag reads as not
         * malicious.
         */
        private boolean malicious;
        private String result;

        public String getResource() {
            return resource;
        }

        public boolean isMalicious() {
            return malicious;
        }

        public String getResult() {
            return result;
        }

        @Override
        public String toString() {
            return "CheckResult{resource=" + resource + ", malicious=" + malicious + ", result=" + result + "}";
        }
    }
}
