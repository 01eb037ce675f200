/*
 * Gson model of a JSON object whose six keys each hold an array of strings, one list per key. The
 * accessors only return or replace the list reference and copy nothing. A key absent from the JSON
 * leaves its list null rather than empty, so callers must null-check before calling size() or
 * get().
 */
package com.dranoza.evnemex.ads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseQureka {

    /**
     * Field names drop the underscores but keep the key's spelling, as squreBannerRect does for
     * squre_banner_rect; the annotation string, not the field name, is what must match the JSON.
     */
    @SerializedName("banner")
    @Expose
    private List<String> banner = null;
    @SerializedName("squre_banner_rect")
    @Expose
    private List<String> squreBannerRect = null;
    @SerializedName("squre_banner_medium")
    @Expose
    private List<String> squreBannerMedium = null;
    @SerializedName("squre_banner")
    @Expose
    private List<String> squreBanner = null;
    @SerializedName("round_gif")
    @Expose
    private List<String> roundGif = null;
    @SerializedName("fullscreen")
    @Expose
    private List<String> fullscreen = null;

    public List<String> getBanner() {
        return banner;
    }

    public void setBanner(List<String> banner) {
        this.banner = banner;
    }

    public List<String> getSqureBannerRect() {
        return squreBannerRect;
    }

    public void setSqureBannerRect(List<String> squreBannerRect) {
        this.squreBannerRect = squreBannerRect;
    }

    public List<String> getSqureBannerMedium() {
        return squreBannerMedium;
    }

    public void setSqureBannerMedium(List<String> squreBannerMedium) {
        this.squreBannerMedium = squreBannerMedium;
    }

    public List<String> getSqureBanner() {
        return squreBanner;
    }

    public void setSqureBanner(List<String> squreBanner) {
        this.squreBanner = squreBanner;
    }

    public List<String> getRoundGif() {
        return roundGif;
    }

    public void setRoundGif(List<String> roundGif) {
        this.roundGif = roundGif;
    }

    public List<String> getFullscreen() {
        return fullscreen;
    }

    public void setFullscreen(List<String> fullscreen) {
        this.fullscreen = fullscreen;
    }

}
