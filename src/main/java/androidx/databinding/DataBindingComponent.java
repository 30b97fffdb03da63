package androidx.databinding;

/**
 * The app's data-binding component (normally generated with the app). The layouts bind through
 * static binding adapters only, so it provides no adapter instances.
 */
public interface DataBindingComponent {
}
