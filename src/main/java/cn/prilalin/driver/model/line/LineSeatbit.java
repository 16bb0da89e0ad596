/*
 * Holds the seatbit and myseatbit ints, which Gson decodes from keys of the same names; a key
 * missing from the JSON leaves its field at 0, and no bit logic is done here.
 */
package cn.prilalin.driver.model.line;

import com.google.gson.annotations.SerializedName;

public class LineSeatbit {
    @SerializedName("seatbit")
    private int seatbit;
    @SerializedName("myseatbit")
    private int myseatbit;

    public int getSeatbit() {
        return seatbit;
    }

    public void setSeatbit(int seatbit) {
        this.seatbit = seatbit;
    }

    public int getMyseatbit() {
        return myseatbit;
    }

    public void setMyseatbit(int myseatbit) {
        this.myseatbit = myseatbit;
    }
}
