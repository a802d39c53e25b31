/*
 * Response bean whose payload, passed as BaseBean's type argument, is a Data holding a title,
 * tikudesc text and a downloadlink string, all exposed through getters.
 */
package com.gardenia.lovewords.test.bean;

import com.gardenia.lovewords.base.BaseBean;

public class TestLoveDetail extends BaseBean<TestLoveDetail.Data> {

    public static class Data {
        private String title;
        private String tikudesc;
        private String downloadlink;

        public String getTitle() {
            return title;
        }

        public String getTikudesc() {
            return tikudesc;
        }

        public String getDownloadlink() {
            return downloadlink;
        }
    }
}
