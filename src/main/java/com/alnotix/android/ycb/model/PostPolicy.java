/*
 * Carries the parts of a signed upload policy as plain strings: access id, policy, signature,
 * target directory, host and callback. There are no checks and no derived values.
 */
package com.alnotix.android.ycb.model;

/**
 * Signed upload policy for a direct form upload to the object storage.
 */
public class PostPolicy {

    /**
     * All fields start null, and nothing here validates or combines them, so a caller must set
     * each value it needs before use.
     */
    private String accessId;
    private String policy;
    private String signature;
    private String dir;
    private String host;
    private String callback;

    public String getAccessId() {
        return accessId;
    }

    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }
}
