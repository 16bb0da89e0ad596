/*
 * Holds one order, parsed by Gson from the server's JSON and passed between screens as a
 * Parcelable. The @SerializedName keys map JSON fields onto private fields, which are read only
 * through getters. writeToParcel and the Parcel constructor must write and read the same twelve
 * fields in the same order, and CREATOR lets the receiver rebuild the object from the parcel.
 */
package cn.prilalin.driver.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A big-dray order. brand is a car-type id; amounts are whole yuan.
 */
public class OrderItem implements Parcelable {
    @SerializedName("id")
    private int id;
    @SerializedName("order_no")
    private String orderNo;
    @SerializedName("origin")
    private String origin;
    @SerializedName("destination")
    private String destination;
    /**
     * Index into R.array.car_type, turned into a name by Helper.getCarTypeByid.
     */
    @SerializedName("brand")
    private int brand;
    @SerializedName("car_num")
    private int carNum;
    /**
     * Kept as the string the server sends; no date parsing happens here.
     */
    @SerializedName("sendtime")
    private String sendtime;
    /**
     * Shown through OrderStatus.getDesc, e.g. 51 shows 运输中.
     */
    @SerializedName("status")
    private int status;
    /**
     * Shown as the market price line on the transport list.
     */
    @SerializedName("driver_bill")
    private int driverBill;
    @SerializedName("driver_deposit")
    private int driverDeposit;
    /**
     * Shown as the total freight, formatted with %d.
     */
    @SerializedName("bill")
    private int bill;
    /**
     * 1 = 托运并监管, 2 = 垫款发车.
     */
    @SerializedName("addtional_srv")
    private int addtionalSrv;

    public int getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrigin() {
        return origin;
    }

    public String getDestination() {
        return destination;
    }

    public int getBrand() {
        return brand;
    }

    public int getCarNum() {
        return carNum;
    }

    public String getSendtime() {
        return sendtime;
    }

    public int getStatus() {
        return status;
    }

    public int getDriverBill() {
        return driverBill;
    }

    public int getDriverDeposit() {
        return driverDeposit;
    }

    public int getBill() {
        return bill;
    }

    public int getAddtionalSrv() {
        return addtionalSrv;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * The Parcel constructor reads the same types in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.orderNo);
        dest.writeString(this.origin);
        dest.writeString(this.destination);
        dest.writeInt(this.brand);
        dest.writeInt(this.carNum);
        dest.writeString(this.sendtime);
        dest.writeInt(this.status);
        dest.writeInt(this.driverBill);
        dest.writeInt(this.driverDeposit);
        dest.writeInt(this.bill);
        dest.writeInt(this.addtionalSrv);
    }

    /**
     * No-argument constructor for Gson, which then fills the fields by reflection.
     */
    public OrderItem() {
    }

    /**
     * Protected, so only CREATOR and subclasses build from a parcel; any field added to
     * writeToParcel must be read here at the same place in the order.
     */
    protected OrderItem(Parcel in) {
        this.id = in.readInt();
        this.orderNo = in.readString();
        this.origin = in.readString();
        this.destination = in.readString();
        this.brand = in.readInt();
        this.carNum = in.readInt();
        this.sendtime = in.readString();
        this.status = in.readInt();
        this.driverBill = in.readInt();
        this.driverDeposit = in.readInt();
        this.bill = in.readInt();
        this.addtionalSrv = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field by name when unparceling, e.g. for the "order"
     * extra set by the list adapter.
     */
    public static final Parcelable.Creator<OrderItem> CREATOR = new Parcelable.Creator<OrderItem>() {
        @Override
        public OrderItem createFromParcel(Parcel source) {
            return new OrderItem(source);
        }

        @Override
        public OrderItem[] newArray(int size) {
            return new OrderItem[size];
        }
    };
}
