/*
 * Retrofit 1 interface for the content API. Most methods call one path, pick the module through a
 * fixed query string, add their own parameters and return RxJava Observables whose JSON is mapped
 * to the response model classes. Two form-encoded POSTs send contact and membership fields.
 * registerDevice is synchronous and returns a String. Host and language prefix come from the
 * Endpoint given to the RestAdapter, such as IMEndPoint.
 */
package net.lanvotor.istanbulmodern.data.api;

import net.lanvotor.istanbulmodern.data.model.ResponseDetail;
import net.lanvotor.istanbulmodern.data.model.calendar.ResponseCalendar;
import net.lanvotor.istanbulmodern.data.model.category.ResponseCategory;
import net.lanvotor.istanbulmodern.data.model.collection.ResponseCollection;
import net.lanvotor.istanbulmodern.data.model.subcategory.ResponseSubCategory;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

public interface IMService {

    /**
     * Retrofit's Observables are cold: the request is sent only when something subscribes, and
     * again for each new subscription.
     */
    @GET("/mobileapi-new?module=showcase")
    Observable<ResponseCategory> getShowcase();

    @GET("/mobileapi-new?module=custommenu")
    Observable<ResponseCategory> getCustomMenu(@Query("menuID") String menuID);

    /**
     * Retrofit appends category to the fixed module query, giving module=category plus category
     * set to the given id.
     */
    @GET("/mobileapi-new?module=category")
    Observable<ResponseCategory> getCategory(@Query("category") String categoryID);

    /**
     * Differs from getCategory only by the added fixed parameter contenttext=1.
     */
    @GET("/mobileapi-new?module=category&contenttext=1")
    Observable<ResponseCategory> getCategoryWithContent(@Query("category") String categoryID);

    @GET("/mobileapi-new?module=subcategory")
    Observable<ResponseSubCategory> getSubCategory(@Query("category") String categoryID);

    /**
     * sdate is sent exactly as passed; no date formatting happens here.
     */
    @GET("/mobileapi-new?module=calendar")
    Observable<ResponseCalendar> getCalendar(@Query("sdate") String sdate);

    @GET("/mobileapi-new?module=collection")
    Observable<ResponseCollection> getCollection(@Query("CID") String collectionID);

    @GET("/mobileapi-new?module=content")
    Observable<ResponseDetail> getDetail(@Query("cntID") String contentID);

    @FormUrlEncoded
    @POST("/mobilecontactform")
    Observable<String> contact(@Field("send") int send,
                               @Field("ad") String ad,
                               @Field("soyad") String soyad,
                               @Field("eposta") String eposta,
                               @Field("konu") String konu,
                               @Field("message") String message);

    /**
     * Same body format as contact, with telefon in place of konu and message.
     */
    @FormUrlEncoded
    @POST("/mobilemembershipform")
    Observable<String> signIn(@Field("send") int send,
                              @Field("ad") String ad,
                              @Field("soyad") String soyad,
                              @Field("eposta") String eposta,
                              @Field("telefon") String telefon);

    /**
     * With no Callback or Observable this runs on the calling thread and blocks; on Android that
     * must not be the main thread, and devicetoken is added after the fixed devicetype parameter.
     */
    @GET("/tokenapi?devicetype=android_mobile")
    String registerDevice(@Query("devicetoken") String devicetoken);

}
