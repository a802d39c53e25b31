/*
 * Server reply whose data holds two lists. One has named entries with a type, a link, a local link
 * and an image; the other has small tests with only an image and a link.
 */
package com.gardenia.lovewords.community.bean;

import com.gardenia.lovewords.base.BaseBean;

import java.util.List;

public class RecommendConfigBean extends BaseBean<RecommendConfigBean.Data> {

    public static class Data {
        private List<Qumokuai> qumokuai;
        /**
         * This field's name is spelled differently from its getter, getSmallTest, which is the
         * only thing that reads it.
         */
        private List<SmallTest> samllTest;

        public List<Qumokuai> getQumokuai() {
            return qumokuai;
        }

        public List<SmallTest> getSmallTest() {
            return samllTest;
        }

        public static class Qumokuai {
            private String name;
            private String type;
            private String link;
            /**
             * link and localLink are kept as separate strings; the bean does not choose between
             * them.
             */
            private String localLink;
            private String img;

            public String getName() {
                return name;
            }

            public String getType() {
                return type;
            }

            public String getLink() {
                return link;
            }

            public String getLocalLink() {
                return localLink;
            }

            public String getImg() {
                return img;
            }
        }

        public static class SmallTest {
            private String img;
            private String link;

            public String getImg() {
                return img;
            }

            public String getLink() {
                return link;
            }
        }
    }
}
