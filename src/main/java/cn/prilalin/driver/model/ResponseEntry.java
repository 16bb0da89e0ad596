/*
 * Maps a server response in Gson. roles, status_code and message bind by their @SerializedName
 * keys, while verification has no annotation and matches the key "verification" by its field name.
 */
package cn.prilalin.driver.model;

import com.google.gson.annotations.SerializedName;

public class ResponseEntry {

    @SerializedName("roles")
    private String roles[];
    @SerializedName("status_code")
    private long statusCode;
    @SerializedName("message")
    private String message;
    private int verification;

    public String[] getRoles() {
        return roles;
    }

    public long getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public int getVerification() {
        return verification;
    }

    /**
     * verification is the only field with a setter; the others are set only during
     * deserialization.
     */
    public void setVerification(int verification) {
        this.verification = verification;
    }

}
