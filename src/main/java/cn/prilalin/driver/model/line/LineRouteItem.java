/*
 * Holds one line route, which Gson decodes from the JSON keys named in each annotation and which
 * can be flattened into an Android Parcel. Its 7 ints and 8 strings are written in declaration
 * order. The Parcel constructor, reached through CREATOR, reads them back in that same order.
 * Setters store values unchecked, and the time fields stay as raw strings.
 */
package cn.prilalin.driver.model.line;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LineRouteItem implements Parcelable {
    @SerializedName("id")
    private int id;
    @SerializedName("sn")
    private String sn;
    @SerializedName("route")
    private String route;
    @SerializedName("origin")
    private String origin;
    @SerializedName("destination")
    private String destination;
    @SerializedName("status")
    private int status;
    @SerializedName("counter")
    private int counter;
    /**
     * seatbit is stored and parceled like any other int; this class does no bit operations on it.
     */
    @SerializedName("seatbit")
    private int seatbit;
    @SerializedName("sendtime")
    private String sendtime;
    @SerializedName("arrivaltime")
    private String arrivaltime;
    /**
     * startId and start come from separate keys and are filled independently; nothing keeps the id
     * and the text in step.
     */
    @SerializedName("start_id")
    private int startId;
    @SerializedName("start")
    private String start;
    /**
     * starttime, sendtime and arrivaltime are unparsed strings, so their format and ordering are
     * not checked here.
     */
    @SerializedName("starttime")
    private String starttime;
    @SerializedName("linedray_id")
    private int linedrayId;
    @SerializedName("ldriver_id")
    private int ldriverId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCounter() {
        return counter;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public int getSeatbit() {
        return seatbit;
    }

    public void setSeatbit(int seatbit) {
        this.seatbit = seatbit;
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

    public int getStartId() {
        return startId;
    }

    public void setStartId(int startId) {
        this.startId = startId;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public int getLinedrayId() {
        return linedrayId;
    }

    public void setLinedrayId(int linedrayId) {
        this.linedrayId = linedrayId;
    }

    public int getLdriverId() {
        return ldriverId;
    }

    public void setLdriverId(int ldriverId) {
        this.ldriverId = ldriverId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write sequence is the contract with the Parcel constructor: id, four strings, three
     * ints, two strings, startId, two strings, then two ints. flags is unused because no field is
     * itself Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.sn);
        dest.writeString(this.route);
        dest.writeString(this.origin);
        dest.writeString(this.destination);
        dest.writeInt(this.status);
        dest.writeInt(this.counter);
        dest.writeInt(this.seatbit);
        dest.writeString(this.sendtime);
        dest.writeString(this.arrivaltime);
        dest.writeInt(this.startId);
        dest.writeString(this.start);
        dest.writeString(this.starttime);
        dest.writeInt(this.linedrayId);
        dest.writeInt(this.ldriverId);
    }

    /**
     * Kept beside the Parcel constructor so Gson and other code can create an empty route.
     */
    public LineRouteItem() {
    }

    /**
     * Mirrors writeToParcel one value at a time; adding a field to one method but not the other
     * misaligns every read after it. Strings that were null when written come back as null.
     */
    protected LineRouteItem(Parcel in) {
        this.id = in.readInt();
        this.sn = in.readString();
        this.route = in.readString();
        this.origin = in.readString();
        this.destination = in.readString();
        this.status = in.readInt();
        this.counter = in.readInt();
        this.seatbit = in.readInt();
        this.sendtime = in.readString();
        this.arrivaltime = in.readString();
        this.startId = in.readInt();
        this.start = in.readString();
        this.starttime = in.readString();
        this.linedrayId = in.readInt();
        this.ldriverId = in.readInt();
    }

    /**
     * Must stay public static and named CREATOR, since unparceling looks the field up by that
     * name.
     */
    public static final Parcelable.Creator<LineRouteItem> CREATOR = new Parcelable.Creator<LineRouteItem>() {
        @Override
        public LineRouteItem createFromParcel(Parcel source) {
            return new LineRouteItem(source);
        }

        @Override
        public LineRouteItem[] newArray(int size) {
            return new LineRouteItem[size];
        }
    };
}
