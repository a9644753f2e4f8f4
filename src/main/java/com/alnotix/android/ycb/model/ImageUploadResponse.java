package com.alnotix.android.ycb.model;

import java.util.List;

/**
 * Answer of an image upload: the stored images.
 */
public class ImageUploadResponse {

    private List<Image> files;

    public List<Image> getFiles() {
        return files;
    }

    public void setFiles(List<Image> files) {
        this.files = files;
    }
}
