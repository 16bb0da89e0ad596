/*
 * Holds a service's name, image URL and icon, all marked @Expose for Gson.
 */
package cn.prilalin.driver.model;

import com.google.gson.annotations.Expose;

public class ServiceItem {

    @Expose
    String name;
    @Expose
    String imgeurl;
    @Expose
    PhotoUrlEntity icon;

    public String getName() {
        return name;
    }

    public String getImgeurl() {
        return imgeurl;
    }

    /**
     * Returns the icon field, under a getter name that differs from the field name.
     */
    public PhotoUrlEntity getPhotoUrlEntity() {
        return icon;
    }

}
