package com.alnotix.android.ycb.data;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alnotix.android.ycb.model.Credentials;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Call;
import retrofit2.Response;

@Singleton
public class StsCredentialProvider extends OSSFederationCredentialProvider {
    @Inject
    protected YcbService apiService;

    @Inject
    public StsCredentialProvider() {

    }

    @Override
    public OSSFederationToken getFederationToken() {
        Call<Credentials> call = apiService.getStsToken();
        Response<Credentials> response = null;
        try {
            response = call.execute();
            // Only a null response is checked; on an error status body() can be null and the
            // getters below would throw.
            if (response != null) {
                Credentials credentials = response.body();
                return new OSSFederationToken(
                        credentials.getAccessKeyId(),
                        credentials.getAccessKeySecret(),
                        credentials.getSecurityToken(),
                        credentials.getExpiration()
                );
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // Returns null when the request throws an IOException.
        return null;
    }
}
