// Stand-in for MagicIndicator's IPagerTitleView (implemented by a View). At rest the selected title
// gets onEnter(1) and the others onLeave(1); while scrolling, the title more than half selected gets
// onEnter(its share), the others onLeave(1 - their share).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
