// Stand-in for the androidx data-binding runtime's DataBindingComponent.
package androidx.databinding;

public interface DataBindingComponent {
}
