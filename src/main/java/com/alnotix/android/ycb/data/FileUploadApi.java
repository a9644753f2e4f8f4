/*
 * Retrofit multipart POST to the root path of the base URL; each map entry becomes one named part.
 */
package com.alnotix.android.ycb.data;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface FileUploadApi {

    @Multipart
    @POST("/")
    Call<ResponseBody> upload(
            @PartMap Map<String, RequestBody> files
    );
}
