/*
 * Runs application startup: after the base class setup, it turns on debug logging and initializes
 * the HTTP client, the analytics collector, the ad helper and the pull-to-refresh style, each with
 * the application context.
 */
package com.gardenia.lovewords;

import com.lzy.okgo.OkGo;
import com.calvilia.common.base.BaseApplication;
import com.calvilia.common.log.XLog;
import com.calvilia.common.smartswipe.SwipeHelper;
import com.gardenia.lovewords.utils.ADHelper;
import com.dorrilor.umeng.DataCollector;

public class App extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        XLog.setDebugEnable(true);
        OkGo.getInstance().init(this);
        DataCollector.get().init(this);
        initAD();
        initRefresh();
    }

    private void initAD() {
        // The helper is initialized with the context before its ad data is set up.
        ADHelper.getInstance().init(this);
        ADHelper.getInstance().initADData();
    }

    private void initRefresh() {
        new SwipeHelper(this).initRefreshStyle();
    }
}
