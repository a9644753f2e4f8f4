/*
 * Holds the access and refresh token strings of a token response, and Gson fills the private
 * fields directly by reflection.
 */
package com.alnotix.android.ycb.model;

import com.google.gson.annotations.SerializedName;

/**
 * OAuth2 token answer of /oauth/token.
 */
public class AccessToken {

    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("refresh_token")
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
