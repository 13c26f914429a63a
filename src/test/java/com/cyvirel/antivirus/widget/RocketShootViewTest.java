package com.cyvirel.antivirus.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import com.cyvirel.antivirus.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** No screen shows the rocket launch; it runs here in a plain activity. */
@RunWith(RobolectricTestRunner.class)
public class RocketShootViewTest {

    @Test
    public void aLaunchStartedAfterTheLastFadedOutIsDrawnOpaque() {
        TestHost.reset();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RocketShootView rocket = new RocketShootView(activity);
        activity.setContentView(rocket);
        rocket.start();
        TestHost.framesUntil("the launch to fade out", () -> rocket.getVisibility() == View.GONE);

        // The first launch left the view GONE; it must be made visible again before the second
        // start.
        rocket.setVisibility(View.VISIBLE);
        rocket.start();
        // the alpha the parent draws the view with, from the view animation it still holds
        Transformation drawn = new Transformation();
        Animation animation = rocket.getAnimation();
        // A view holding no animation leaves the default alpha of 1.
        if (animation != null) {
            animation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), drawn);
        }
        // A second launch must start opaque, not keep the faded alpha of the first.
        assertEquals(1f, drawn.getAlpha(), 0f);
    }
}
