// Stand-in for the Android support library's FragmentPagerAdapter: each page is the view of a
// fragment that is added through the fragment manager into the pager, which therefore needs an id.
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends PagerAdapter {

    private final FragmentManager mFragmentManager;

    public FragmentPagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    protected Object instantiateItem(ViewGroup container, int position) {
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
        // A fragment restored with its activity is found again under its tag.
        String tag = "android:switcher:" + container.getId() + ":" + position;
        Fragment fragment = mFragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = getItem(position);
            // Commits at once, where the support adapter commits its transaction in finishUpdate.
            mFragmentManager.mManager.beginTransaction().add(container.getId(), fragment, tag).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    @Override
    protected boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
