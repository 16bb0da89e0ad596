/*
 * Describes a line driver as Gson decodes it, with each field bound to the JSON key named in its
 * annotation rather than to its Java name. The driver's licence photo comes in two forms, an int
 * id and a nested photo object, and the nested DrayEntity holds that same pair for its own record.
 * Nothing here checks or links the two forms; each is filled from whatever keys the payload holds.
 * The class does not implement Parcelable, so it cannot be written to a Parcel as the route and
 * order models can.
 */
package cn.prilalin.driver.model.line;

import cn.prilalin.driver.model.PhotoUrlEntity;

import com.google.gson.annotations.SerializedName;

public class LineDriverItem {
    /**
     * Any int field whose key is missing from the JSON keeps the Java default of 0, so a 0 id
     * cannot be told apart from an absent one.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("license_photo_id")
    private int licensePhotoId;
    /**
     * Stays null when the license_photo key is absent or null, whatever licensePhotoId holds.
     */
    @SerializedName("license_photo")
    private PhotoUrlEntity licensePhoto;
    @SerializedName("dray")
    private DrayEntity dray;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLicensePhotoId() {
        return licensePhotoId;
    }

    public void setLicensePhotoId(int licensePhotoId) {
        this.licensePhotoId = licensePhotoId;
    }

    public PhotoUrlEntity getLicensePhoto() {
        return licensePhoto;
    }

    public void setLicensePhoto(PhotoUrlEntity licensePhoto) {
        this.licensePhoto = licensePhoto;
    }

    public DrayEntity getDray() {
        return dray;
    }

    public void setDray(DrayEntity dray) {
        this.dray = dray;
    }


    /**
     * Nested record decoded from the dray key. It is static so Gson can create it without an
     * enclosing LineDriverItem. Its license_photo_id and license_photo keys have the same names as
     * the outer ones but fill this object's fields.
     */
    public static class DrayEntity {
        @SerializedName("id")
        private int id;
        @SerializedName("draydriver_id")
        private int draydriverId;
        @SerializedName("draydriver_type")
        private String draydriverType;
        /**
         * drayType and capacity are ints, so a JSON value with a fractional part or a non-numeric
         * string under these keys fails to parse.
         */
        @SerializedName("dray_type")
        private int drayType;
        @SerializedName("capacity")
        private int capacity;
        @SerializedName("plate_number")
        private String plateNumber;
        @SerializedName("plate_photo_id")
        private int platePhotoId;
        @SerializedName("vehicle_license")
        private String vehicleLicense;
        @SerializedName("license_photo_id")
        private int licensePhotoId;
        @SerializedName("license_photo")
        private PhotoUrlEntity licensePhoto;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getDraydriverId() {
            return draydriverId;
        }

        public void setDraydriverId(int draydriverId) {
            this.draydriverId = draydriverId;
        }

        public String getDraydriverType() {
            return draydriverType;
        }

        public void setDraydriverType(String draydriverType) {
            this.draydriverType = draydriverType;
        }

        public int getDrayType() {
            return drayType;
        }

        public void setDrayType(int drayType) {
            this.drayType = drayType;
        }

        public int getCapacity() {
            return capacity;
        }

        public void setCapacity(int capacity) {
            this.capacity = capacity;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public void setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
        }

        public int getPlatePhotoId() {
            return platePhotoId;
        }

        public void setPlatePhotoId(int platePhotoId) {
            this.platePhotoId = platePhotoId;
        }

        public String getVehicleLicense() {
            return vehicleLicense;
        }

        public void setVehicleLicense(String vehicleLicense) {
            this.vehicleLicense = vehicleLicense;
        }

        public int getLicensePhotoId() {
            return licensePhotoId;
        }

        public void setLicensePhotoId(int licensePhotoId) {
            this.licensePhotoId = licensePhotoId;
        }

        public PhotoUrlEntity getLicensePhoto() {
            return licensePhoto;
        }

        public void setLicensePhoto(PhotoUrlEntity licensePhoto) {
            this.licensePhoto = licensePhoto;
        }
    }
}
