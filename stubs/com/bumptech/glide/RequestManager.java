// Stand-in for Glide's RequestManager: starts a request for a drawable.
package com.bumptech.glide;

import android.graphics.drawable.Drawable;

public class RequestManager {

    RequestManager() {
    }

    public RequestBuilder load(Drawable drawable) {
        return new RequestBuilder(drawable);
    }
}
