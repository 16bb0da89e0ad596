package cn.prilalin.driver.model;

import com.google.gson.annotations.SerializedName;

/**
 * Address of an image (or a document) and of its thumbnail.
 */
public class PhotoUrlEntity {
    @SerializedName("url")
    private String url;
    @SerializedName("thumbnail")
    private String thumbnail;

    public String getUrl() {
        return url;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
