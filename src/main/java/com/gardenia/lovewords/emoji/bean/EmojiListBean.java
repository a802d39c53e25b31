/*
 * Server reply whose data wraps a list of rows, each an emoji entry with an id, a name and an
 * image string.
 */
package com.gardenia.lovewords.emoji.bean;

import com.gardenia.lovewords.base.BaseBean;

import java.util.List;

public class EmojiListBean extends BaseBean<EmojiListBean.Data> {

    public static class Data {
        /**
         * Nothing here initialises the list, so getRows returns null until it is set.
         */
        private List<Rows> rows;

        public List<Rows> getRows() {
            return rows;
        }

        public static class Rows {
            private String emojiInfoId;
            private String name;
            private String img;

            public String getEmojiInfoId() {
                return emojiInfoId;
            }

            public String getName() {
                return name;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
