/*
 * Rx variant of the beacon and map calls: getDataByBeacon sends its three query values as Strings
 * and maps the reply to ResultGetDataByBeacon, while getFloorPlan takes no parameters and maps to
 * FloorPlan.
 */
package net.lanvotor.istanbulmodern.data.api;

import net.lanvotor.istanbulmodern.data.model.arox.FloorPlan;
import net.lanvotor.istanbulmodern.data.model.arox.ResultGetDataByBeacon;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface IMServiceArox {

    @GET("/GetDataByBeacon.ashx")
    Observable<ResultGetDataByBeacon> getDataByBeacon(@Query("beacon") String beacon,
                                                      @Query("ptype") String ptype,
                                                      @Query("dvc") final String dvc);

    @GET("/GetDataMap.ashx")
    Observable<FloorPlan> getFloorPlan();

}
