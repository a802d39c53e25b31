/*
 * Server reply whose data is a list of categories, each with a category id and a name.
 */
package com.gardenia.lovewords.fight.bean;

import com.gardenia.lovewords.base.BaseBean;

import java.util.List;

public class FightTabBean extends BaseBean<List<FightTabBean.Data>> {

    public static class Data {
        private String findArticleCategoryId;
        private String name;

        public String getFindArticleCategoryId() {
            return findArticleCategoryId;
        }

        public String getName() {
            return name;
        }
    }
}
