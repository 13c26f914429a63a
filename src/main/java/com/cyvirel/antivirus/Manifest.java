/*
 * Holds the platform permission name for reading app usage statistics as a string constant.
 */
package com.cyvirel.antivirus;

public final class Manifest {
    public static final class permission {

        /**
         * 手机使用统计
         */
        public static final String PACKAGE_USAGE_STATS = "android.permission.PACKAGE_USAGE_STATS";
    }
}
