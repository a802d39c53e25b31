/*
 * Response bean whose BaseBean payload is a Data holding a list of rows, each row carrying one
 * content string read through its getter.
 */
package com.gardenia.lovewords.tuweiwords.bean;

import com.gardenia.lovewords.base.BaseBean;

import java.util.List;

public class TuWeiBean extends BaseBean<TuWeiBean.Data> {

    public static class Data {
        private List<Rows> rows;

        public List<Rows> getRows() {
            return rows;
        }

        public static class Rows {
            private String content;

            public String getContent() {
                return content;
            }
        }
    }
}
