package cn.prilalin.driver.model.credit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A brand, series or model picked in CarModelActivity, built in code. type and price are set for
 * models only (car-type id, guide price in yuan).
 */
public class CarItem implements Parcelable {

    private int id;
    private String name;
    private int type;
    private int price;

    public CarItem() {
    }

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor reads the same types in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.type);
        dest.writeInt(this.price);
    }

    protected CarItem(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.type = in.readInt();
        this.price = in.readInt();
    }

    public static final Parcelable.Creator<CarItem> CREATOR = new Parcelable.Creator<CarItem>() {
        @Override
        public CarItem createFromParcel(Parcel source) {
            return new CarItem(source);
        }

        @Override
        public CarItem[] newArray(int size) {
            return new CarItem[size];
        }
    };
}
