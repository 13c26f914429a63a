// Stand-in for the data binding library's DataBindingComponent: the holder of binding adapters,
// of which this app has none, so it is never more than a type.
package android.databinding;

public interface DataBindingComponent {
}
