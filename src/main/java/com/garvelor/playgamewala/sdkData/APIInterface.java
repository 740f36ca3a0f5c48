/*
 * One Retrofit GET with a fixed path and query; callers execute or enqueue the returned Call to
 * get an SdkMainModel.
 */
package com.garvelor.playgamewala.sdkData;

import com.sdk.ads.sdkData.SdkMainModel;

import retrofit2.Call;
import retrofit2.http.GET;

public interface APIInterface {

    @GET("prelax_sdk/SDK-2/Web-services/Displayrecord.php?PackageName=com.garvelor.playgamewala&&DAId=38&&DebugF=release")
    Call<SdkMainModel> doGetListResources();
    

}
