package com.cyvirel.antivirus.util;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;

public class DesignUtil {

    /**
     * Stops (or allows again) collapsing and expanding the app bar by dragging it. The bar must sit
     * in a CoordinatorLayout; setExpanded still works either way.
     */
    public static void forbidAppBarScroll(AppBarLayout appBar, final boolean forbid) {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
        // Each call installs a new callback that replaces the previous one, so only the latest
        // forbid value applies.
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                return !forbid;
            }
        });
    }
}
