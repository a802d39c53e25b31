// Stand-in for the CSJ ad SDK's TTBannerAd: the type only; the stand-in never loads one.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTBannerAd {
    View getBannerView();
}
