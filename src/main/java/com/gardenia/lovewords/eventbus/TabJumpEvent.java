/*
 * Event carrying the index of the tab to switch to.
 */
package com.gardenia.lovewords.eventbus;

public class TabJumpEvent {
    public int jumpIndex;

    public TabJumpEvent(int index){
        this.jumpIndex=index;
    }
}
