/*
 * Server reply whose data is a list of banner entries, each holding three strings: a url, a type
 * and a link.
 */
package com.gardenia.lovewords.home.bean;

import com.gardenia.lovewords.base.BaseBean;

import java.util.List;

public class BannerBean extends BaseBean<List<BannerBean.DataBean>> {

    public static class DataBean {
        private String url;
        private String type;
        private String link;

        public String getUrl() {
            return url;
        }

        public String getType() {
            return type;
        }

        public String getLink() {
            return link;
        }
    }
}
