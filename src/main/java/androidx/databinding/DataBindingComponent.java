package androidx.databinding;

/**
 * The app's data-binding component: the binding adapters of the app's layouts are all static, so
 * it hands out no adapter instances (the data-binding compiler writes this interface; there is
 * none in this build).
 */
public interface DataBindingComponent {
}
