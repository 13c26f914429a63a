// Stand-in for the Android support library's FragmentManager: works over the activity's
// framework fragment manager.
package android.support.v4.app;

public class FragmentManager {

    final android.app.FragmentManager mManager;

    FragmentManager(android.app.FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(mManager.beginTransaction());
    }

    public Fragment findFragmentByTag(String tag) {
        return (Fragment) mManager.findFragmentByTag(tag);
    }

    public boolean executePendingTransactions() {
        return mManager.executePendingTransactions();
    }
}
