/*
 * Server reply whose data is a total count and a list of result rows. Each row has text content
 * and a local expanded-or-collapsed flag.
 */
package com.gardenia.lovewords.search.bean;

import com.gardenia.lovewords.base.BaseBean;

import java.util.List;

public class SearchResultBean extends BaseBean<SearchResultBean.Data> {

    public static class Data {
        /**
         * total is kept apart from rows and need not match its size.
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
            private String content;
            // 展开状态只在本地，默认收起；不来自服务器
            private transient boolean shrink = true;

            public String getContent() {
                return content;
            }

            public boolean isShrink() {
                return shrink;
            }

            /**
             * Changes only this in-memory row; it keeps whatever value was set last.
             */
            public void setShrink(boolean shrink) {
                this.shrink = shrink;
            }
        }
    }
}
