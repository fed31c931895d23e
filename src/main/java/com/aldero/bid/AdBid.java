/*
 * Holds one ad bid as read from JSON, with each private field mapped to a short JSON key through
 * Gson's SerializedName. The class has no constructor arguments or setters, so field values come
 * only from deserialization, and callers read them through the getters. Gson does not enforce the
 * NotNull marks: a key missing from the input leaves that field null.
 */
package com.aldero.bid;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdBid {

    /**
     * "id" feeds bidId; the same key-to-field mapping applies to every annotated field below.
     */
    @SerializedName("id")
    @NotNull
    private String bidId;

    @SerializedName("dspid")
    @NotNull
    private String dspId;

    @SerializedName("nurl")
    @NotNull
    private String noticeUrl;

    /**
     * A primitive float, so a bid without a "price" key reads as 0.0 rather than null.
     */
    @SerializedName("price")
    private float price;

    /**
     * userAgent is the only field marked Nullable; a bid may omit "uagent".
     */
    @SerializedName("uagent")
    @Nullable
    private String userAgent;

    @SerializedName("adm")
    @NotNull
    private String markup;

    @SerializedName("cid")
    @NotNull
    private String campaignId;

    @SerializedName("crid")
    @NotNull
    private String creativeId;

    @NotNull
    public final String getMarkup() {
        return markup;
    }


    @NotNull
    public final String getCampaignId() {
        return campaignId;
    }


    @NotNull
    public final String getCreativeId() {
        return creativeId;
    }


    @NotNull
    public final String getDspId() {
        return dspId;
    }


    @NotNull
    public final String getBidId() {
        return bidId;
    }

    @NotNull
    public final String getNoticeUrl() {
        return noticeUrl;
    }

    public final float getPrice() {
        return price;
    }


    @Nullable
    public final String getUserAgent() {
        return userAgent;
    }
}
