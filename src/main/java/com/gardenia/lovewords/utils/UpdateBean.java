/*
 * Response bean whose payload is a list of DataBean entries, each with a version string (stored in
 * vesrionNum and read by getVersionNum), a link and a type.
 */
package com.gardenia.lovewords.utils;

import com.gardenia.lovewords.base.BaseBean;

import java.util.List;

public class UpdateBean extends BaseBean<List<UpdateBean.DataBean>> {

    public static class DataBean {
        private String vesrionNum;
        private String link;
        private String type;

        public String getVersionNum() {
            return vesrionNum;
        }

        public String getLink() {
            return link;
        }

        public String getType() {
            return type;
        }
    }
}
