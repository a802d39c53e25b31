// Stand-in for MagicIndicator's IPagerIndicator (implemented by a View drawn over the titles).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {
    /** The pager is offset (0..1) of the way from the title view "from" to "to". */
    void onPositionChanged(View from, View to, float offset);
}
