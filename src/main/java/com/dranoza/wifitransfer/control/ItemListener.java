/*
 * Callback that receives a list of UserFile items once they are ready.
 */
package com.dranoza.wifitransfer.control;

import com.dranoza.wifitransfer.model.UserFile;

import java.util.ArrayList;

public interface ItemListener {
    void onItemsReady(ArrayList<UserFile> items);
}
