/*
 * Server reply whose data is a list of entries, each holding one hot word string.
 */
package com.gardenia.lovewords.search.bean;

import com.gardenia.lovewords.base.BaseBean;

import java.util.List;

public class HotWordsBean extends BaseBean<List<HotWordsBean.DataBean>> {

    public static class DataBean {
        private String hotWord;

        public String getHotWord() {
            return hotWord;
        }
    }
}
