/*
 * Server reply whose data is a list of entries, each holding a text content string and an image
 * string.
 */
package com.gardenia.lovewords.base;

import java.util.List;

public class ExpandInfoBean extends BaseBean<List<ExpandInfoBean.Data>> {

    public static class Data {
        private String content;
        private String img;

        public String getContent() {
            return content;
        }

        public String getImg() {
            return img;
        }
    }
}
