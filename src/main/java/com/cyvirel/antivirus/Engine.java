/*
 * Retrofit service that fetches a remote switch value as a plain string.
 */
package com.cyvirel.antivirus;

import retrofit2.Call;
import retrofit2.http.GET;

public interface Engine {
    @GET("airusheng_qingli_ad_v11.cc")
    Call<String> getSwitch();
}
