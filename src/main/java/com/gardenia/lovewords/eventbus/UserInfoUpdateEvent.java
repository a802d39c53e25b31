/*
 * Event signalling a user info change; isLogout stays false unless passed.
 */
package com.gardenia.lovewords.eventbus;

public class UserInfoUpdateEvent {
    public boolean isLogout;

    public UserInfoUpdateEvent() {

    }

    public UserInfoUpdateEvent(boolean isLogout) {
        this.isLogout = isLogout;
    }
}
