/*
 * Server reply whose data is a list of article rows plus a total count. Each row has an article
 * content id, title, image string and content.
 */
package com.gardenia.lovewords.fight.bean;

import com.gardenia.lovewords.base.BaseBean;

import java.util.List;

public class FightItemBean extends BaseBean<FightItemBean.Data> {

    public static class Data {
        /**
         * total is a separate number and need not equal the size of rows.
         */
        private int total;
        private List<Rows> rows;

        public int getTotal() {
            return total;
        }

        public List<Rows> getRows() {
            return rows;
        }

        public static class Rows {
            private String articleContentId;
            private String title;
            private String img;
            private String content;

            public String getArticleContentId() {
                return articleContentId;
            }

            public String getTitle() {
                return title;
            }

            public String getImg() {
                return img;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
