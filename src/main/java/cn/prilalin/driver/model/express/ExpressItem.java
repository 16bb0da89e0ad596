/*
 * Holds one order as Gson reads it from JSON and lets it pass between Android components as a
 * Parcelable. Gson fills the fields by their @SerializedName keys; writeToParcel and the Parcel
 * constructor copy all thirteen fields in one fixed order, and CREATOR is what Android calls to
 * rebuild an instance from a Parcel. The no-argument constructor leaves every field at its
 * default.
 */
package cn.prilalin.driver.model.express;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * An express or drayage order. The fields behind the underscore getters (getOrder_no etc.) carry
 * the JSON key as their name. sendtime is "yyyy-MM-dd HH:mm:ss"; distance is in km.
 */
public class ExpressItem implements Parcelable {
    @SerializedName("id")
    private int id;
    @SerializedName("order_no")
    private String order_no;
    @SerializedName("origin")
    private String origin;
    @SerializedName("destination")
    private String destination;
    @SerializedName("sendtime")
    private String sendtime;
    @SerializedName("receiver_name")
    private String receiver_name;
    @SerializedName("receiver_phone")
    private String receiver_phone;
    @SerializedName("to_address")
    private String to_address;
    @SerializedName("charge")
    private double charge;
    @SerializedName("insurance")
    private double insurance;
    @SerializedName("distance")
    private double distance;
    @SerializedName("status")
    private int status;
    /**
     * Read from the key if_ins and held as an int flag, not a boolean.
     */
    @SerializedName("if_ins")
    private int ifIns;

    public int getId() {
        return id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getOrigin() {
        return origin;
    }

    public String getDestination() {
        return destination;
    }

    public String getSendtime() {
        return sendtime;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public String getReceiver_phone() {
        return receiver_phone;
    }

    public String getTo_address() {
        return to_address;
    }

    public double getCharge() {
        return charge;
    }

    public double getInsurance() {
        return insurance;
    }

    public double getDistance() {
        return distance;
    }

    public int getStatus() {
        return status;
    }

    public int getIfIns() {
        return ifIns;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * The Parcel constructor reads the same types in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here must line up with the read at the same position in the Parcel
        // constructor; a new field has to be added in both places at the same index, or every
        // later value is read from the wrong slot.
        dest.writeInt(this.id);
        dest.writeString(this.order_no);
        dest.writeString(this.origin);
        dest.writeString(this.destination);
        dest.writeString(this.sendtime);
        dest.writeString(this.receiver_name);
        dest.writeString(this.receiver_phone);
        dest.writeString(this.to_address);
        dest.writeDouble(this.charge);
        dest.writeDouble(this.insurance);
        dest.writeDouble(this.distance);
        dest.writeInt(this.status);
        dest.writeInt(this.ifIns);
    }

    /**
     * Kept because declaring the Parcel constructor removes the implicit no-argument one.
     */
    public ExpressItem() {
    }

    /**
     * Reads back in the writeToParcel order: one int, seven strings, three doubles, then two ints.
     */
    protected ExpressItem(Parcel in) {
        this.id = in.readInt();
        this.order_no = in.readString();
        this.origin = in.readString();
        this.destination = in.readString();
        this.sendtime = in.readString();
        this.receiver_name = in.readString();
        this.receiver_phone = in.readString();
        this.to_address = in.readString();
        this.charge = in.readDouble();
        this.insurance = in.readDouble();
        this.distance = in.readDouble();
        this.status = in.readInt();
        this.ifIns = in.readInt();
    }

    /**
     * Android looks this creator up by the field name CREATOR when unparceling; newArray supplies
     * typed arrays of items.
     */
    public static final Parcelable.Creator<ExpressItem> CREATOR = new Parcelable.Creator<ExpressItem>() {
        @Override
        public ExpressItem createFromParcel(Parcel source) {
            return new ExpressItem(source);
        }

        @Override
        public ExpressItem[] newArray(int size) {
            return new ExpressItem[size];
        }
    };
}
