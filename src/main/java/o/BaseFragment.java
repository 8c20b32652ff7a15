package o;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixmetor.albelor.R;
import it.albelor.helpers.utils.KeyboardUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Registers with the parent fragment manager on attach, resolves HostCallback, closes the keyboard
 * on attach and detach, and keeps the root view. Each attach also refreshes the shared context
 * (app.ContextHolder).
 */
public abstract class BaseFragment extends Fragment implements Animation.AnimationListener, EnabledStateProvider, FragmentManager.OnBackStackChangedListener {
    /**
     * Stays -1 until onAttach records a size, and remains -1 when there is no parent fragment
     * manager.
     */
    private int initialChildCount = -1;
    protected HostCallback callback;
    public ViewGroup rootView;

    /**
     * A non-group view yields a one-element list. For a group, each child's views are preceded by
     * the group itself, so a group with leaf children a and b gives [group, a, group, b].
     */
    protected final ArrayList<View> collectViews(View view) {
        if (!(view instanceof ViewGroup)) {
            ArrayList<View> res = new ArrayList<>();
            res.add(view);
            return res;
        }
        ArrayList<View> res2 = new ArrayList<>();
        ViewGroup vg = (ViewGroup) view;
        int i = 0;
        while (i < vg.getChildCount()) {
            View child = vg.getChildAt(i);
            ArrayList list = new ArrayList();
            list.add(view);
            list.addAll(collectViews(child));
            res2.addAll(list);
            i++;
        }
        return res2;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Refreshed on each attach; the weak reference keeps the shared provider from holding the
        // context alive.
        app.ContextHolder.Companion.getInstance().setContext(new WeakReference<>(context));
        if (getParentFragmentManager() != null) {
            FragmentManager fm = getParentFragmentManager();
            fm.addOnBackStackChangedListener(this);
            // onBackStackChanged compares against this value.
            this.initialChildCount = fm.getBackStackEntryCount();
        }
        if (getParentFragment() instanceof ParentFragmentHost) {
            getParentFragment();
        }
        if (getParentFragment() instanceof HostCallback) {
            this.callback = (HostCallback) getParentFragment();
        }
        // Checked after the parent fragment, so a context implementing HostCallback takes
        // precedence.
        if (context instanceof HostCallback) {
            this.callback = (HostCallback) context;
        }
        if (getView() != null) {
            KeyboardUtils.closeKeyboard(getView());
        }
    }

    private FrameLayout toolbarContainer;
    private View toolbarView;
    /** The activity's title before setupToolbar gave it the provider's: it comes back when the view goes. */
    private CharSequence titleBefore;

    /**
     * A ToolbarProvider's view: its toolbar (added by setupToolbar) above its content; other
     * fragments make their own view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!(this instanceof ToolbarProvider)) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        toolbarContainer = new FrameLayout(inflater.getContext());
        root.addView(toolbarContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout content = new FrameLayout(inflater.getContext());
        content.addView(((ToolbarProvider) this).createContentView(inflater, content));
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        toolbarView = null;
        return root;
    }

    /** Adds the ToolbarProvider's toolbar once per view, shown when its stepper is, and its title. */
    public void setupToolbar() {
        if (!(this instanceof ToolbarProvider) || toolbarContainer == null) return;
        ToolbarProvider provider = (ToolbarProvider) this;
        if (toolbarView == null) {
            toolbarView = provider.createToolbarView(toolbarContainer);
            if (toolbarView != null) toolbarContainer.addView(toolbarView);
        }
        toolbarContainer.setVisibility(provider.isStepperVisible() ? View.VISIBLE : View.GONE);
        if (getActivity() != null && provider.getTitle() != null) {
            if (titleBefore == null) titleBefore = getActivity().getTitle();
            getActivity().setTitle(provider.getTitle());
        }
    }

    /** Puts the saved step data back into the fields of this fragment's form pages. */
    protected final void loadStepsInternal() {
        if (!isAdded()) return;
        for (Fragment page : getChildFragmentManager().getFragments()) {
            if (page instanceof RegistrationPageFragment) ((RegistrationPageFragment) page).restoreStep();
        }
    }

    public final View getToolbarView() {
        return toolbarView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assumes the root view is a ViewGroup, otherwise this throws ClassCastException.
        this.rootView = (ViewGroup) view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onDetach() {
        if (getParentFragmentManager() != null) {
            getParentFragmentManager().removeOnBackStackChangedListener(this);
        }
        super.onDetach();
        if (getView() != null) {
            KeyboardUtils.closeKeyboard(getView());
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // A resource id of 0 means no animation, so null is returned without loading anything.
        if (nextAnim == 0) {
            return null;
        }
        Animation animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
        // The listener callbacks in this class are empty, so subclasses override them to react.
        animation.setAnimationListener(this);
        return animation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // the screen is done with the errors it showed: its next view's observers don't get them again
        clearViewModelErrors();
        if (titleBefore != null && getActivity() != null) getActivity().setTitle(titleBefore);
        titleBefore = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns "ERR" when not attached to a context or when the package lookup fails.
     */
    public final String getVersionName() {
        String str;
        if (getContext() != null) {
            try {
                PackageManager packageManager = getContext().getPackageManager();
                Context context = getContext();
                str = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                return "ERR";
            }
        } else {
            return "ERR";
        }
        return str;
    }

    // Compares the parent's current stack size with the size recorded on attach.
    @Override
    public final void onBackStackChanged() {
        // Does nothing once the fragment is no longer added.
        if (!isAdded()) {
            return;
        }
        if (getParentFragmentManager() != null) {
            int previousFragmentCount = getParentFragmentManager().getBackStackEntryCount();
            if (this.initialChildCount != previousFragmentCount) {
                getParentFragmentManager().getBackStackEntryCount();
            }
        }
    }

    // ---- the payment screens' errors and messages ----

    /** A payment that the backend refused; a payment screen shows it. */
    public void onPaymentError(ErrorInfo error) {
    }

    /** A field of a payment that its check found wrong; a payment screen marks it. */
    public void onPaymentError(ValidationError error) {
    }

    /** A field of a typed code that its check found wrong (o/BarcodeBillFragment.kt marks it). */
    public void showError(ValidationError error) {
    }

    /** The backend's refusal of a payment; a payment screen shows it. */
    public void showUpdateError(ErrorResponse error) {
    }

    /** Forgets the payment's error and partner that the shared view model still holds. */
    public void clearPaymentData() {
    }

    /** An alert sheet with [title] and [message]. */
    protected final void showDialog(String title, String message, IconType type) {
        showAlert(title, message, type);
    }

    /** A payment's error: its text, or the backend's description or message. */
    protected final void showPaymentError(Object error, DialogInterface.OnDismissListener listener) {
        ErrorInfo info = error instanceof ErrorInfo ? (ErrorInfo) error : null;
        String message = info == null ? String.valueOf(error) : String.valueOf(info.getDescription() != null ? info.getDescription() : info.getMessage());
        if (getActivity() != null) DialogHelper.showAlert(getActivity(), getString(R.string.bottom_info_dark_alert_title), message, listener);
    }

    /** Forgets the errors that the screen's view model still holds. */
    public void clearViewModelErrors() {
    }

    /** What runs when the screen's alert closes; nothing by default. */
    public DialogInterface.OnDismissListener getOnDismissListener() {
        return null;
    }

    /** An information sheet with [message]. */
    protected final void showInfo(String message, DialogInterface.OnDismissListener listener) {
        if (getActivity() != null) DialogHelper.showAlert(getActivity(), "Info", message, listener);
    }

    /** An alert sheet; it closes through the screen's dismiss listener. */
    protected final void showAlert(String title, String message, IconType type) {
        if (getActivity() != null) DialogHelper.showAlert(getActivity(), title, message, getOnDismissListener());
    }

    /** The backend's message code of a payment, when it names one, shown as a service error. */
    protected final void checkServerError(String messageCode) {
        if (messageCode != null && !messageCode.isEmpty() && !"null".equals(messageCode)) showServiceError(messageCode);
    }

    /** The backend's message about a service it can't offer now. */
    protected final void showServiceError(String message) {
        showAlert(getString(R.string.bottom_info_dark_alert_title), message, IconType.NONE);
    }
}
