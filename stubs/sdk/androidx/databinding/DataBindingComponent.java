// Stand-in for the data binding runtime (androidx.databinding:databinding-runtime is not served):
// the component normally generated for instance binding adapters. This app's adapters are all
// static, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
