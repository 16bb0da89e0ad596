/*
 * Gson model of one page of a paginated answer: the total count, page size, current and last page
 * numbers and the from/to positions of this page's rows, plus the rows themselves in data. Unlike
 * the read-only models, every count has a setter, so a page can also be built or adjusted in code.
 */
package cn.prilalin.driver.model.line;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of line orders (LineOrderItem). A new instance holds an empty list that the
 * callers fill in place.
 */
public class LineOrderPage {
    @SerializedName("total")
    private int total;
    @SerializedName("per_page")
    private int perPage;
    @SerializedName("current_page")
    private int currentPage;
    @SerializedName("last_page")
    private int lastPage;
    @SerializedName("from")
    private int from;
    @SerializedName("to")
    private int to;
    /**
     * Initialised so a page made with new never returns null from getData; Gson replaces the list
     * when the JSON carries a data key.
     */
    @SerializedName("data")
    private List<LineOrderItem> data = new ArrayList<>();

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPerPage() {
        return perPage;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getLastPage() {
        return lastPage;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getTo() {
        return to;
    }

    public void setTo(int to) {
        this.to = to;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this page.
     */
    public List<LineOrderItem> getData() {
        return data;
    }
}
