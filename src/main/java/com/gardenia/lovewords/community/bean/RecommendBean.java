/*
 * Server reply whose data wraps a list of rows, each describing one recommended test. A row holds
 * an id, title, description, test type, picture link and read count, all as strings.
 */
package com.gardenia.lovewords.community.bean;

import com.gardenia.lovewords.base.BaseBean;

import java.util.List;

public class RecommendBean extends BaseBean<RecommendBean.DataBean> {

    public static class DataBean {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            private String testLoveId;
            private String title;
            private String tikudesc;
            private String test_type;
            private String piclink;
            /**
             * The read count is held as a String, not a number, so it must be parsed before any
             * arithmetic.
             */
            private String read_num;

            public String getTestLoveId() {
                return testLoveId;
            }

            public String getTitle() {
                return title;
            }

            public String getTikudesc() {
                return tikudesc;
            }

            public String getTest_type() {
                return test_type;
            }

            public String getPiclink() {
                return piclink;
            }

            public String getRead_num() {
                return read_num;
            }
        }
    }
}
