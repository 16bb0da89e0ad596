/*
 * Wraps the list of stops for a line route so that Gson can decode it from the linestops key and
 * Android can move it through a Parcel. The outer object parcels the whole list with writeList,
 * which writes each LinestopsEntity through that class's own Parcelable methods. The Parcel
 * constructor rebuilds the list using the entity's class loader.
 */
package cn.prilalin.driver.model.line;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 【线路停靠点】
 */
public class LineStops implements Parcelable {
    @SerializedName("linestops")
    private List<LinestopsEntity> linestops;

    public List<LinestopsEntity> getLinestops() {
        return linestops;
    }

    public void setLinestops(List<LinestopsEntity> linestops) {
        this.linestops = linestops;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores a length followed by each element with its class name; a null list is
        // written as length -1.
        dest.writeList(this.linestops);
    }

    public LineStops() {
    }

    protected LineStops(Parcel in) {
        // A fresh list is needed because readList appends into the list it is given. The result is
        // never null, so a list that was null before parceling comes back empty.
        this.linestops = new ArrayList<LinestopsEntity>();
        // The entity's class loader is passed so the parcel can find LinestopsEntity and its
        // CREATOR from the class name stored with each element.
        in.readList(this.linestops, LinestopsEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<LineStops> CREATOR = new Parcelable.Creator<LineStops>() {
        @Override
        public LineStops createFromParcel(Parcel source) {
            return new LineStops(source);
        }

        @Override
        public LineStops[] newArray(int size) {
            return new LineStops[size];
        }
    };

    /**
     * One stop on a route. It is static so Gson and the Parcel code can create it without an outer
     * LineStops instance, and Parcelable so writeList can store it.
     */
    public static class LinestopsEntity implements Parcelable {
        @SerializedName("id")
        private int id;
        @SerializedName("lineroute_id")
        private int linerouteId;
        @SerializedName("stop")
        private String stop;
        @SerializedName("arrivaltime")
        private String arrivaltime;
        @SerializedName("leavetime")
        private String leavetime;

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

        public String getStop() {
            return stop;
        }

        public void setStop(String stop) {
            this.stop = stop;
        }

        public String getArrivaltime() {
            return arrivaltime;
        }

        public void setArrivaltime(String arrivaltime) {
            this.arrivaltime = arrivaltime;
        }

        public String getLeavetime() {
            return leavetime;
        }

        public void setLeavetime(String leavetime) {
            this.leavetime = leavetime;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes two ints and then three strings; the Parcel constructor below reads them back in
         * that order, and stop, arrivaltime or leavetime may be null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeInt(this.linerouteId);
            dest.writeString(this.stop);
            dest.writeString(this.arrivaltime);
            dest.writeString(this.leavetime);
        }

        public LinestopsEntity() {
        }

        protected LinestopsEntity(Parcel in) {
            this.id = in.readInt();
            this.linerouteId = in.readInt();
            this.stop = in.readString();
            this.arrivaltime = in.readString();
            this.leavetime = in.readString();
        }

        public static final Parcelable.Creator<LinestopsEntity> CREATOR = new Parcelable.Creator<LinestopsEntity>() {
            @Override
            public LinestopsEntity createFromParcel(Parcel source) {
                return new LinestopsEntity(source);
            }

            @Override
            public LinestopsEntity[] newArray(int size) {
                return new LinestopsEntity[size];
            }
        };
    }
}
