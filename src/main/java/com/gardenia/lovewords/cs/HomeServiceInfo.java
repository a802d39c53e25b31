/*
 * Holds the contact-channel entries that DialogService lists; a null list leaves that dialog's
 * list empty.
 */
package com.gardenia.lovewords.cs;

import java.util.List;

public class HomeServiceInfo {
    private List<ServiceListInfo> platformlist;

    public List<ServiceListInfo> getPlatformlist() {
        return platformlist;
    }

    public void setPlatformlist(List<ServiceListInfo> platformlist) {
        this.platformlist = platformlist;
    }
}
