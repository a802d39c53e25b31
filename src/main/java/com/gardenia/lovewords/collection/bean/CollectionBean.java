/*
 * Server reply whose data is a list of collected items. Each item carries an article content id, a
 * title and an image string, all exposed read-only through getters.
 */
package com.gardenia.lovewords.collection.bean;

import com.gardenia.lovewords.base.BaseBean;

import java.util.List;

public class CollectionBean extends BaseBean<List<CollectionBean.Data>> {

    public static class Data {
        private String articleContentId;
        private String title;
        private String img;

        public String getArticleContentId() {
            return articleContentId;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }
    }
}
