/*
 * Server reply whose data wraps a two-level list. Each channel row has a name and its own list of
 * sub-channels, and each sub-channel carries an id and a name.
 */
package com.gardenia.lovewords.home.bean;

import com.gardenia.lovewords.base.BaseBean;

import java.util.List;

public class HomeChannelBean extends BaseBean<HomeChannelBean.DataBean> {

    public static class DataBean {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            private String channelName;
            /**
             * Sub-channels are nested per channel, so they are reached only through the row that
             * owns them; nothing here sets the list, so it can be null.
             */
            private List<ListTalkSubChannelBean> listTalkSubChannel;

            public String getChannelName() {
                return channelName;
            }

            public List<ListTalkSubChannelBean> getListTalkSubChannel() {
                return listTalkSubChannel;
            }

            public static class ListTalkSubChannelBean {
                private String idTalkSubChannel;
                private String subChannelName;

                public String getIdTalkSubChannel() {
                    return idTalkSubChannel;
                }

                public String getSubChannelName() {
                    return subChannelName;
                }
            }
        }
    }
}
