/*
 * Serializable holder for a single flag that Gson reads from the key is_show_2_welcome_screen.
 */
package com.dranoza.evnemex.ads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DisplayWelcome implements Serializable {

    /**
     * This is a primitive boolean, so a payload without this key leaves it false rather than null.
     */
    @SerializedName("is_show_2_welcome_screen")
    @Expose
    private boolean is_show_2_welcome_screen;

    public boolean getIs_show_2_welcome_screen() {
        return is_show_2_welcome_screen;
    }

    public void setIs_show_2_welcome_screen(boolean is_show_2_welcome_screen) {
        this.is_show_2_welcome_screen = is_show_2_welcome_screen;
    }
}
