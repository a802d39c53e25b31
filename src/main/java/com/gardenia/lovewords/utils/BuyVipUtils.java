/*
 * Process-wide singleton, created lazily through a nested holder, that only stores the Context
 * given to init.
 */
package com.gardenia.lovewords.utils;

import android.content.Context;

public class BuyVipUtils {
    private Context mContext;

    public static BuyVipUtils getInstance() {
        return Holder.instance;
    }

    interface Holder {
        BuyVipUtils instance = new BuyVipUtils();
    }

    public void init(Context context) {
        this.mContext = context;
    }


}
