package com.calvilia.common.uikit.indicator;

/**
 * One icon for both states; BottomTabLayout tells them apart by its icon colour filters.
 */
public class BottomTabEntity implements ITabEntity {
    /**
     * Title and icon are stored as given; a null title is passed on to setTabData unchanged.
     */
    private String title;
    private int selectedIcon;

    public BottomTabEntity(String title, int selectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }
}
