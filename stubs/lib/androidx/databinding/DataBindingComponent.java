// Stand-in for the interface that the data binding compiler generates for each app. This app's
// layouts use no instance binding adapters, so the generated interface has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
