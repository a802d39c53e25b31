/*
 * Server reply whose data is a list of entries, each holding only a link string.
 */
package com.gardenia.lovewords.emoji.bean;

import com.gardenia.lovewords.base.BaseBean;

import java.util.List;

public class EmojiDetailBean extends BaseBean<List<EmojiDetailBean.Data>> {

    public static class Data {
        private String link;

        public String getLink() {
            return link;
        }
    }
}
