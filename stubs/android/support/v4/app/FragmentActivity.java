// Stand-in for the Android support library's FragmentActivity: a framework Activity whose
// support fragment manager works over the framework one.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    private FragmentManager mFragmentManager;

    public FragmentManager getSupportFragmentManager() {
        if (mFragmentManager == null) {
            mFragmentManager = new FragmentManager(getFragmentManager());
        }
        return mFragmentManager;
    }
}
