// Stand-in for the Android support library's DefaultItemAnimator: the stand-in RecyclerView
// changes its rows without animation.
package android.support.v7.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
