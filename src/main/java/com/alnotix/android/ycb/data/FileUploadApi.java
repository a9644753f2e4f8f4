package com.alnotix.android.ycb.data;

import i.d0;
import i.f0;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface FileUploadApi {

    @Multipart
    @POST("/")
    Call<f0> upload(
            @PartMap Map<String, d0> files
    );
}
