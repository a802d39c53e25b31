/*
 * Holds the parsed app configuration payload. BaseBean is parameterized with the nested Data type,
 * which carries two plain strings and two lists of ad records, AdConfigs and AdParams. Every class
 * here is a mutable holder with getters and setters only, with no validation, defaults or copying,
 * so any field or list left unset stays null and callers must check before use.
 */
package com.gardenia.lovewords.settings.bean;

import com.gardenia.lovewords.base.BaseBean;

import java.util.List;

public class AppConfigBean extends BaseBean<AppConfigBean.Data> {

    /**
     * Static, so instances need no enclosing AppConfigBean object.
     */
    public static class Data {
        private String appAdInfo;
        /**
         * Kept as a String rather than a boolean, so any reading of its value is left to the
         * caller.
         */
        private String adshow;
        /**
         * The getter returns this list itself, so changes made through it alter this object.
         */
        private List<AdConfigs> adConfigs;
        /**
         * Same as adConfigs: the getter hands out the stored list, which may be null.
         */
        private List<AdParams> adParams;

        public String getAppAdInfo() {
            return appAdInfo;
        }

        public void setAppAdInfo(String appAdInfo) {
            this.appAdInfo = appAdInfo;
        }

        public String getAdshow() {
            return adshow;
        }

        public void setAdshow(String adshow) {
            this.adshow = adshow;
        }

        public List<AdConfigs> getAdConfigs() {
            return adConfigs;
        }

        public void setAdConfigs(List<AdConfigs> adConfigs) {
            this.adConfigs = adConfigs;
        }

        public List<AdParams> getAdParams() {
            return adParams;
        }

        public void setAdParams(List<AdParams> adParams) {
            this.adParams = adParams;
        }

        /**
         * One entry of adConfigs, made of four independent string fields with no checks on their
         * values.
         */
        public static class AdConfigs {
            private String adconfigInfo;
            private String adchannel;
            private String appkey;
            private String appid;

            public String getAdconfigInfo() {
                return adconfigInfo;
            }

            public void setAdconfigInfo(String adconfigInfo) {
                this.adconfigInfo = adconfigInfo;
            }

            public String getAdchannel() {
                return adchannel;
            }

            public void setAdchannel(String adchannel) {
                this.adchannel = adchannel;
            }

            public String getAppkey() {
                return appkey;
            }

            public void setAppkey(String appkey) {
                this.appkey = appkey;
            }

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }
        }

        /**
         * One entry of adParams, made of five independent string fields.
         */
        public static class AdParams {
            private String adparamsInfo;
            private String adtype;
            private String posid;
            /**
             * Shares the adchannel name with AdConfigs, but nothing in these classes links the two
             * lists, so any matching by channel is done by callers.
             */
            private String adchannel;
            private String adtag;

            public String getAdparamsInfo() {
                return adparamsInfo;
            }

            public void setAdparamsInfo(String adparamsInfo) {
                this.adparamsInfo = adparamsInfo;
            }

            public String getAdtype() {
                return adtype;
            }

            public void setAdtype(String adtype) {
                this.adtype = adtype;
            }

            public String getPosid() {
                return posid;
            }

            public void setPosid(String posid) {
                this.posid = posid;
            }

            public String getAdchannel() {
                return adchannel;
            }

            public void setAdchannel(String adchannel) {
                this.adchannel = adchannel;
            }

            public String getAdtag() {
                return adtag;
            }

            public void setAdtag(String adtag) {
                this.adtag = adtag;
            }
        }
    }
}
