/*
 * Retrofit service: checkVirus posts the form field resources to /reports/ and emits the parsed
 * VirusResult as an RxJava Observable.
 */
package com.cyvirel.antivirus.network;

import com.cyvirel.antivirus.bean.VirusResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RetrofitApi {

    /**
     * Root URL for the Retrofit instance. The leading slash in /reports/ resolves against its host
     * root.
     */
    String BASE_URL="https://www.scan-service.example/";

    @FormUrlEncoded
    @POST("/reports/")
    Observable<VirusResult> checkVirus(@Field("resources") String resources);
}
