/*
 * Mutable value object for one grid cell: label and icon resource ids, an order, a class, a badge
 * count and a background drawable.
 */
package com.zalterio.iapp.base;

import android.graphics.drawable.Drawable;

/**
 * Value object for grid item
 * 
 */
public class GridItem {

    public int textRes;
    public int iconRes;
    public Class targetClass;
    public int order;
    
    /**
     * Badge count drawn by GridAdapter; 0 hides the badge.
     */
    public int number;
    
    /**
     * Null until setBackground is called; GridAdapter applies it to the icon background.
     */
    private Drawable background;

    public GridItem(int textRes, int iconRes, int order, Class targetClass) {
        this.textRes = textRes;
        this.iconRes = iconRes;
        this.order = order;
        this.targetClass = targetClass;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }
    
    public Drawable getBackground() {
        return background;
    }

    
}
