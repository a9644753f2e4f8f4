package com.alnotix.android.ycb.widget;

/**
 * One certificate photo of the identity form: a local file not uploaded yet, or the URL of the
 * stored one, or neither.
 */
public class ImageItem {

    private CertificateType type;
    private String localPath;
    private String remoteUrl;

    public ImageItem(CertificateType type) {
        this.type = type;
    }

    public CertificateType getType() {
        return type;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }
}
