/*
 * Supplies temporary storage credentials to the OSS SDK by fetching them from the app's API each
 * time the SDK asks for a federation token. The request runs synchronously through execute, so
 * getFederationToken blocks the calling thread until a response arrives or the request fails.
 */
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
        // A new Call is created on every request because a Retrofit Call can be executed only
        // once.
        Call<Credentials> call = apiService.getStsToken();
        Response<Credentials> response = null;
        try {
            response = call.execute();
            // Only a successful response with a body is turned into a token.
            if (response != null && response.isSuccessful() && response.body() != null) {
                Credentials credentials = response.body();
                // The four fields go in the order the token constructor takes them: access key id,
                // key secret, security token and expiration.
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
        // Returns null when the request fails or throws an IOException.
        return null;
    }
}
