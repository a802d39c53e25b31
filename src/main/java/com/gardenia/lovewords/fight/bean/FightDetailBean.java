/*
 * Server reply whose data is one object holding a single content string.
 */
package com.gardenia.lovewords.fight.bean;

import com.gardenia.lovewords.base.BaseBean;

public class FightDetailBean extends BaseBean<FightDetailBean.Data> {

    public static class Data {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
