/*
 * Holds one city entry as five strings with plain getters and setters and no checks. Every field
 * carries Gson's @Expose, so all five are still read and written when a Gson instance skips fields
 * that lack the annotation; a field missing from the JSON stays null.
 */
package cn.prilalin.driver.model;

import com.google.gson.annotations.Expose;

public class CityItem {

    @Expose
    private String origin;
    @Expose
    private String destination;
    @Expose
    private String letter;
    @Expose
    private String abb;
    @Expose
    private String pinyin;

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

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getAbb() {
        return abb;
    }

    public void setAbb(String abb) {
        this.abb = abb;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
