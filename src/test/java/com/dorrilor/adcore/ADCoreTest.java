/*
 * Drives ADManager and IADProvider on Robolectric's main looper. Callbacks write to events, and
 * idle() moves the looper's clock forward by a given span, running whatever was posted for that
 * span. This lets each test decide when delayed answers and timeouts fire, and check both what
 * arrived and what did not.
 */
package com.dorrilor.adcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.dorrilor.adcore.base.ADCallback;
import com.dorrilor.adcore.base.IADProvider;
import com.dorrilor.adcore.bean.ADConfig;
import com.dorrilor.adcore.bean.ADParam;
import com.dorrilor.adcore.utils.ADType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The ad core's paths with the ad SDK stand-in: a reward request ends in the caller's onError and
 * never in a reward; a provider that gets no answer reports a timeout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ADCoreTest {
    private final List<String> events = new ArrayList<>();
    /**
     * Records errors with their code, and rewards, as plain strings so each test compares a single
     * list.
     */
    private final ADCallback callback = new ADCallback() {
        @Override
        public void onError(int code, String msg) {
            events.add("error " + code);
        }

        @Override
        public void onReward() {
            events.add("reward");
        }
    };

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void rewardRequestEndsInOnErrorWithoutReward() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Registers the CSJ configuration that the param below names.
        ADManager.getInstance().init(activity.getApplicationContext(), new ADConfig("CSJ", "5001", "key", "android-id"));
        List<ADParam> params = Collections.singletonList(new ADParam("search_vip_position", "CSJ", ADType.REWARD_VIDEO, "945"));

        ADManager.getInstance().getRewardVideoAD(activity, params, callback);
        assertTrue("answers come after the call returns", events.isEmpty());
        // Past the provider's timeout too: the answer cancelled it, so only one error arrives.
        idle(ADManager.getInstance().getTimeoutMills() + 2000);
        assertEquals(Collections.singletonList("error 10001"), events);
    }

    @Test
    public void requestWithNoProviderToBuildEndsInOnError() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No provider can be built for the platform Nobody. The 1001 error arrives during the call
        // itself, with no idling.
        List<ADParam> params = Collections.singletonList(new ADParam("search_vip_position", "Nobody", ADType.REWARD_VIDEO, "945"));
        ADManager.getInstance().getRewardVideoAD(activity, params, callback);
        assertEquals(Collections.singletonList("error 1001"), events);
    }

    @Test
    public void providerTimesOutWhenNoAnswerComes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A provider that stores its activity and callback and starts its timer but never answers.
        // The other ad kinds are left empty because only reward video is requested.
        IADProvider silent = new IADProvider(new ADParam("tag", "Silent", ADType.REWARD_VIDEO, "1")) {
            @Override
            public void getRewardVideoAD(Activity activity, ADCallback callback) {
                mActivity = activity;
                mCallback = callback;
                mTimerHelper.startTimer();
            }

            @Override
            public void getBannerAD(Activity activity, ADCallback callback) {
            }

            @Override
            public void getSplashAD(Activity activity, ADCallback callback) {
            }

            @Override
            public void getNativeAD(Activity activity, ADCallback callback) {
            }

            @Override
            public void getNativeExpressAD(Activity activity, ADCallback callback) {
            }

            @Override
            public void getInsertAD(Activity activity, ADCallback callback) {
            }
        };

        silent.getRewardVideoAD(activity, callback);
        // Worked timing with a timeout T: the clock first moves to T-100, where nothing has fired.
        // It then moves 200 more to T+100, past the deadline, where exactly one 10003 error has
        // arrived.
        idle(ADManager.getInstance().getTimeoutMills() - 100);
        assertTrue(events.isEmpty());
        idle(200);
        assertEquals(Collections.singletonList("error 10003"), events);
    }
}
