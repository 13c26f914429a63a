// Stand-in for Glide: only drawables that are already loaded are asked for, so a request just
// sets the drawable on the view.
package com.bumptech.glide;

import android.content.Context;

public class Glide {

    public static RequestManager with(Context context) {
        return new RequestManager();
    }
}
