// Stand-in for the Android support library's Fragment: the framework Fragment under the support
// name, hosted by the framework fragment manager.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
