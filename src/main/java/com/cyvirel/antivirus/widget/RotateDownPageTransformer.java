/*
 * Rotates each ViewPager page about its bottom centre in proportion to its offset, and resets
 * pages that are more than one page away.
 */
package com.cyvirel.antivirus.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * <p>以底部中心为轴旋转翻页</p>
 */
public class RotateDownPageTransformer implements ViewPager.PageTransformer{

    private final static float ROTATE_MAX = 30.0f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1)
            page.setRotation(0);
        else if (position <= 1){
            // Positions from −1 to 1 map linearly to −30° to 30°; e.g. 0.5 gives 15°.
            float rotate = position * ROTATE_MAX;
            page.setPivotX(page.getWidth() * 0.5f);
            page.setPivotY(page.getHeight());
            page.setRotation(rotate);
        } else
            page.setRotation(0);
    }
}
