package o;

/** A parent fragment that hosts BaseFragments (BaseFragment.onAttach looks for it). */
public interface ParentFragmentHost {
}
