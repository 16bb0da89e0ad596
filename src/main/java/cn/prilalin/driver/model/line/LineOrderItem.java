/*
 * Carries one line order in two ways: Gson fills its fields from the JSON keys named in each
 * annotation, and the Parcelable methods flatten it so it can travel inside an Android Parcel.
 * writeToParcel emits 18 ints and 16 strings in declaration order. The Parcel constructor, reached
 * through CREATOR, reads them back in exactly that sequence. Getters and setters only store and
 * return values, so no field is validated, and times and other text stay as the raw strings
 * received.
 */
package cn.prilalin.driver.model.line;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LineOrderItem implements Parcelable {
    /**
     * Int fields left out of the JSON stay 0 after Gson decoding and String fields stay null; both
     * values survive the parcel round trip unchanged.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("lineroute_id")
    private int linerouteId;
    @SerializedName("carowner_id")
    private int carownerId;
    @SerializedName("ldriver_id")
    private int ldriverId;
    @SerializedName("shipping_id")
    private int shippingId;
    /**
     * Kept as a String, so leading zeros or letters in the JSON value are preserved exactly.
     */
    @SerializedName("order_no")
    private String orderNo;
    @SerializedName("status")
    private int status;
    @SerializedName("finance_status")
    private int financeStatus;
    @SerializedName("source")
    private int source;
    @SerializedName("seat")
    private int seat;
    @SerializedName("origin")
    private String origin;
    @SerializedName("destination")
    private String destination;
    /**
     * sendtime and arrivaltime are stored as received with no parsing, so their format is whatever
     * the JSON supplies and no ordering between them is checked.
     */
    @SerializedName("sendtime")
    private String sendtime;
    @SerializedName("arrivaltime")
    private String arrivaltime;
    @SerializedName("if_ins")
    private int ifIns;
    @SerializedName("old_car")
    private int oldCar;
    @SerializedName("car_type")
    private int carType;
    /**
     * These and the other int keys are decoded as whole numbers; a JSON value with a fractional
     * part under any of them fails to parse.
     */
    @SerializedName("car_price")
    private int carPrice;
    @SerializedName("vin_car_price")
    private int vinCarPrice;
    @SerializedName("charge_type")
    private int chargeType;
    @SerializedName("refund")
    private int refund;
    @SerializedName("charge")
    private int charge;
    @SerializedName("insurance")
    private int insurance;
    @SerializedName("plate_number")
    private String plateNumber;
    @SerializedName("carowner_name")
    private String carownerName;
    @SerializedName("carowner_phone")
    private String carownerPhone;
    @SerializedName("driver_name")
    private String driverName;
    @SerializedName("driver_phone")
    private String driverPhone;
    @SerializedName("fetch_address")
    private String fetchAddress;
    /**
     * cypher and receiver_cypher are opaque strings here; nothing in this class reads or
     * transforms them.
     */
    @SerializedName("cypher")
    private String cypher;
    @SerializedName("receiver_name")
    private String receiverName;
    @SerializedName("receiver_phone")
    private String receiverPhone;
    @SerializedName("receiver_cypher")
    private String receiverCypher;
    @SerializedName("note")
    private String note;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLinerouteId() {
        return linerouteId;
    }

    public void setLinerouteId(int linerouteId) {
        this.linerouteId = linerouteId;
    }

    public int getCarownerId() {
        return carownerId;
    }

    public void setCarownerId(int carownerId) {
        this.carownerId = carownerId;
    }

    public int getLdriverId() {
        return ldriverId;
    }

    public void setLdriverId(int ldriverId) {
        this.ldriverId = ldriverId;
    }

    public int getShippingId() {
        return shippingId;
    }

    public void setShippingId(int shippingId) {
        this.shippingId = shippingId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFinanceStatus() {
        return financeStatus;
    }

    public void setFinanceStatus(int financeStatus) {
        this.financeStatus = financeStatus;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getSeat() {
        return seat;
    }

    public void setSeat(int seat) {
        this.seat = seat;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getSendtime() {
        return sendtime;
    }

    public void setSendtime(String sendtime) {
        this.sendtime = sendtime;
    }

    public String getArrivaltime() {
        return arrivaltime;
    }

    public void setArrivaltime(String arrivaltime) {
        this.arrivaltime = arrivaltime;
    }

    public int getIfIns() {
        return ifIns;
    }

    public void setIfIns(int ifIns) {
        this.ifIns = ifIns;
    }

    public int getOldCar() {
        return oldCar;
    }

    public void setOldCar(int oldCar) {
        this.oldCar = oldCar;
    }

    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public int getCarPrice() {
        return carPrice;
    }

    public void setCarPrice(int carPrice) {
        this.carPrice = carPrice;
    }

    public int getVinCarPrice() {
        return vinCarPrice;
    }

    public void setVinCarPrice(int vinCarPrice) {
        this.vinCarPrice = vinCarPrice;
    }

    public int getChargeType() {
        return chargeType;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    public int getRefund() {
        return refund;
    }

    public void setRefund(int refund) {
        this.refund = refund;
    }

    public int getCharge() {
        return charge;
    }

    public void setCharge(int charge) {
        this.charge = charge;
    }

    public int getInsurance() {
        return insurance;
    }

    public void setInsurance(int insurance) {
        this.insurance = insurance;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getCarownerName() {
        return carownerName;
    }

    public void setCarownerName(String carownerName) {
        this.carownerName = carownerName;
    }

    public String getCarownerPhone() {
        return carownerPhone;
    }

    public void setCarownerPhone(String carownerPhone) {
        this.carownerPhone = carownerPhone;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getFetchAddress() {
        return fetchAddress;
    }

    public void setFetchAddress(String fetchAddress) {
        this.fetchAddress = fetchAddress;
    }

    public String getCypher() {
        return cypher;
    }

    public void setCypher(String cypher) {
        this.cypher = cypher;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getReceiverCypher() {
        return receiverCypher;
    }

    public void setReceiverCypher(String receiverCypher) {
        this.receiverCypher = receiverCypher;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Returns 0 because no field holds a file descriptor, the only thing the
     * CONTENTS_FILE_DESCRIPTOR bit would report.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored because every field is a primitive int or a String written by value. The
     * write order is the wire format: a Parcel carries no field names, so the Parcel constructor
     * must read the same 34 values in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any new field must be added to both this method and the Parcel constructor at the same
        // position.
        dest.writeInt(this.id);
        dest.writeInt(this.linerouteId);
        dest.writeInt(this.carownerId);
        dest.writeInt(this.ldriverId);
        dest.writeInt(this.shippingId);
        // writeString accepts null, so an unset orderNo or any other null String parcels without
        // error and reads back as null.
        dest.writeString(this.orderNo);
        dest.writeInt(this.status);
        dest.writeInt(this.financeStatus);
        dest.writeInt(this.source);
        dest.writeInt(this.seat);
        dest.writeString(this.origin);
        dest.writeString(this.destination);
        dest.writeString(this.sendtime);
        dest.writeString(this.arrivaltime);
        // ifIns through insurance are nine ints in a row, so reordering within this block does not
        // fail; each value still reads as an int and silently lands in the wrong field.
        dest.writeInt(this.ifIns);
        dest.writeInt(this.oldCar);
        dest.writeInt(this.carType);
        dest.writeInt(this.carPrice);
        dest.writeInt(this.vinCarPrice);
        dest.writeInt(this.chargeType);
        dest.writeInt(this.refund);
        dest.writeInt(this.charge);
        dest.writeInt(this.insurance);
        dest.writeString(this.plateNumber);
        dest.writeString(this.carownerName);
        dest.writeString(this.carownerPhone);
        dest.writeString(this.driverName);
        dest.writeString(this.driverPhone);
        dest.writeString(this.fetchAddress);
        dest.writeString(this.cypher);
        dest.writeString(this.receiverName);
        dest.writeString(this.receiverPhone);
        dest.writeString(this.receiverCypher);
        dest.writeString(this.note);
    }

    /**
     * Declaring the Parcel constructor removes the implicit no-arg one, so it is declared here for
     * Gson and for code that builds an order by hand.
     */
    public LineOrderItem() {
    }

    /**
     * Reads in write order: 5 ints, orderNo, 4 ints, 4 strings, 9 ints, then 11 strings. Swapping
     * a pair such as status and orderNo would shift every later read, so values land in the wrong
     * fields or the read fails.
     */
    protected LineOrderItem(Parcel in) {
        this.id = in.readInt();
        this.linerouteId = in.readInt();
        this.carownerId = in.readInt();
        this.ldriverId = in.readInt();
        this.shippingId = in.readInt();
        this.orderNo = in.readString();
        this.status = in.readInt();
        this.financeStatus = in.readInt();
        this.source = in.readInt();
        this.seat = in.readInt();
        this.origin = in.readString();
        this.destination = in.readString();
        this.sendtime = in.readString();
        this.arrivaltime = in.readString();
        this.ifIns = in.readInt();
        this.oldCar = in.readInt();
        this.carType = in.readInt();
        this.carPrice = in.readInt();
        this.vinCarPrice = in.readInt();
        this.chargeType = in.readInt();
        this.refund = in.readInt();
        this.charge = in.readInt();
        this.insurance = in.readInt();
        this.plateNumber = in.readString();
        this.carownerName = in.readString();
        this.carownerPhone = in.readString();
        this.driverName = in.readString();
        this.driverPhone = in.readString();
        this.fetchAddress = in.readString();
        this.cypher = in.readString();
        this.receiverName = in.readString();
        this.receiverPhone = in.readString();
        this.receiverCypher = in.readString();
        this.note = in.readString();
    }

    /**
     * Unparceling finds this field by the exact name CREATOR, so it must stay public static under
     * that name or the class cannot be read back from a Parcel.
     */
    public static final Parcelable.Creator<LineOrderItem> CREATOR = new Parcelable.Creator<LineOrderItem>() {
        @Override
        public LineOrderItem createFromParcel(Parcel source) {
            // Delegates to the protected constructor, so the read order is kept in one place next
            // to writeToParcel.
            return new LineOrderItem(source);
        }

        @Override
        public LineOrderItem[] newArray(int size) {
            return new LineOrderItem[size];
        }
    };
}
