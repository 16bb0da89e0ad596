package cn.prilalin.driver.model;

import com.google.gson.annotations.SerializedName;

/**
 * Price answer of the price queries. charge is in yuan with decimals; every other amount is whole
 * yuan, so the callers format it with %d.
 */
public class PriceItem {
    @SerializedName("charge")
    private double charge;
    @SerializedName("insurance")
    private int insurance;
    @SerializedName("total_bill")
    private int totalBill;
    @SerializedName("interest")
    private int interest;
    @SerializedName("market_price")
    private int marketPrice;
    @SerializedName("deposit")
    private int deposit;
    @SerializedName("srv_fee")
    private int srvFee;
    @SerializedName("invoice")
    private int invoice;
    @SerializedName("delivery_fee")
    private int deliveryFee;

    public double getCharge() {
        return charge;
    }

    public int getInsurance() {
        return insurance;
    }

    public int getTotalBill() {
        return totalBill;
    }

    public int getInterest() {
        return interest;
    }

    public int getMarketPrice() {
        return marketPrice;
    }

    public int getDeposit() {
        return deposit;
    }

    public int getSrvFee() {
        return srvFee;
    }

    public int getInvoice() {
        return invoice;
    }

    public int getDeliveryFee() {
        return deliveryFee;
    }
}
