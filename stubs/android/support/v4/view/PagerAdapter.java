// Stand-in for the Android support library's PagerAdapter: supplies the pages of a ViewPager.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

    public abstract int getCount();

    public CharSequence getPageTitle(int position) {
        return null;
    }

    /** Creates the page for position in container and returns the object that stands for it. */
    protected abstract Object instantiateItem(ViewGroup container, int position);

    protected abstract boolean isViewFromObject(View view, Object object);
}
