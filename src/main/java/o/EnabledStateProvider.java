package o;

/** Something that says whether it is enabled (BaseFragment answers false). */
public interface EnabledStateProvider {
    boolean isEnabled();
}
