/*
 * Callback-style Retrofit 1 interface: each method issues a GET with its arguments as query
 * parameters, returns nothing and delivers the result asynchronously to the Callback.
 */
package net.lanvotor.istanbulmodern.data.api;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface BeaconeService {

    @GET("/tokenapi")
    void registerDevice(@Query("devicetoken") String deviceToken,
                        @Query("devicetype") String type,
                        Callback<String> response);

    /**
     * The result arrives as a raw JsonElement, leaving parsing to the caller; beacon and type go
     * out as ints, unlike the String parameters of IMServiceArox.getDataByBeacon.
     */
    @GET("/GetDataByBeacon.ashx")
    void getBeacon(@Query("beacon") int beacon,
                   @Query("ptype") int type,
                   @Query("lang") String lang,
                   @Query("dvc") String deviceToken,
                   Callback<JsonElement> response);

    @GET("/GetDataMap.ashx")
    void getMap(@Query("lang") String lang,
                @Query("dvc") String deviceToken,
                Callback<JsonElement> response);

}
