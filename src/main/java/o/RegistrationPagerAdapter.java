/*
 * Supplies the pages of a registration pager: two or three RegistrationPageFragment pages,
 * depending on a flag given at construction. Each page is built from a layout chosen by position
 * and is wired to the step callback and to this adapter. Every createFragment call first runs a
 * stack check and reports a mismatch, then records the fragment it built as the current one.
 * setListener attaches the listener to that most recently created fragment.
 */
package o;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public final class RegistrationPagerAdapter extends PageFragmentAdapter implements PageListenerHost {
    private StepNavigation callback;
    private RegistrationPageFragment currentFragment;
    /**
     * Chooses between three pages (layouts 0, 1, 2) and two pages (layouts 1, 2), and is fixed
     * after construction.
     */
    private boolean threeSteps;

    public RegistrationPagerAdapter(FragmentManager start, StepNavigation callback2, boolean three) {
        super(start);
        this.threeSteps = true;
        this.callback = callback2;
        this.threeSteps = three;
    }

    @Override
    public final Fragment createFragment(int position) {
        RegistrationPageFragment fragment;
        StackCheckResult result = RuntimeChecks.checkStack(position, 0);
        int expected = result.getExpected();
        int actual = result.getActual();
        // a mismatch between the two check values is reported
        if (actual != expected) {
            List arrayList = new ArrayList();
            arrayList.add(result.source());
            arrayList.add(result.caller());
            arrayList.add(result.callee());
            arrayList.add(result.signature());
            arrayList.add(result.location());
            arrayList.add(result.trace());
            // The report carries both check values, a count of 1 and the six collected details of
            // the check.
            CheckReport report = new CheckReport(actual, expected, 1, arrayList);
            ThreatReporter.getInstance().report(-503930032, 4294967296L | report.code >> 32, report.payload, null);
        }
        if (!this.threeSteps) {
            // In two-step mode only position 1 uses the second layout; position 0 and any other
            // position get page_registration_1.
            fragment = RegistrationPageFragment.newInstance((position == 0 || position != 1) ? com.ixmetor.albelor.R.layout.page_registration_1 : com.ixmetor.albelor.R.layout.page_registration_2, this.callback, this.threeSteps, this, false);
        } else if (position == 0) {
            fragment = RegistrationPageFragment.newInstance(com.ixmetor.albelor.R.layout.page_registration_0, this.callback, this.threeSteps, this, false);
        } else if (position == 1) {
            fragment = RegistrationPageFragment.newInstance(com.ixmetor.albelor.R.layout.page_registration_1, this.callback, this.threeSteps, this, false);
        } else if (position != 2) {
            fragment = RegistrationPageFragment.newInstance(com.ixmetor.albelor.R.layout.page_registration_1, this.callback, this.threeSteps, this, false);
        } else {
            fragment = RegistrationPageFragment.newInstance(com.ixmetor.albelor.R.layout.page_registration_2, this.callback, this.threeSteps, this, false);
        }
        // Remembered so setListener can reach the page. Only the last fragment created is kept.
        this.currentFragment = fragment;
        return fragment;
    }

    @Override
    public final int getItemCount() {
        // Matches the positions createFragment expects: 0 to 2 with three steps, 0 and 1
        // otherwise.
        return this.threeSteps ? 3 : 2;
    }

    @Override
    public final void setListener(View v, boolean enabled, PageListener listener) {
        RegistrationPageFragment fragment = this.currentFragment;
        // If no fragment has been created yet, the listener is dropped.
        if (fragment != null) {
            fragment.listener = listener;
        }
    }
}
