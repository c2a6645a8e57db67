package com.zalterio.iapp;

public final class StyleableAttributes {
    public static final int[] DragListView = {2130771984, 2130771985, 2130771986, 2130771987};
    public static final int DragListView_footerMoreLayout = 3;
    public static final int DragListView_headRefreshLayout = 1;
    public static final int DragListView_isFooterMored = 2;
    public static final int DragListView_isHeadRefreshed = 0;
    public static final int[] NumberPicker = {2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983};
    public static final int NumberPicker_internalLayout = 8;
    public static final int NumberPicker_internalMaxHeight = 5;
    public static final int NumberPicker_internalMaxWidth = 7;
    public static final int NumberPicker_internalMinHeight = 4;
    public static final int NumberPicker_internalMinWidth = 6;
    public static final int NumberPicker_selectionDivider = 1;
    public static final int NumberPicker_selectionDividerHeight = 2;
    public static final int NumberPicker_selectionDividersDistance = 3;
    public static final int NumberPicker_solidColor = 0;
    public static final int NumberPicker_virtualButtonPressedDrawable = 9;
    public static final int[] TabWidget = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973};
    public static final int TabWidget_divider = 0;
    public static final int TabWidget_dividerHeight = 1;
    public static final int TabWidget_tabStripBottom = 3;
    public static final int TabWidget_tabStripEnabled = 2;
    public static final int TabWidget_tabStripLeft = 4;
    public static final int TabWidget_tabStripRight = 5;
}
