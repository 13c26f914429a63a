// Stand-in for Glide's RequestBuilder: puts the requested drawable into an ImageView.
package com.bumptech.glide;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class RequestBuilder {

    private final Drawable mDrawable;

    RequestBuilder(Drawable drawable) {
        mDrawable = drawable;
    }

    public void into(ImageView view) {
        view.setImageDrawable(mDrawable);
    }
}
