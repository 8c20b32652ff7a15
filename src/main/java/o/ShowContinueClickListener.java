/*
 * On a click, opens a dialog in the held fragment's activity whose title, message and button text
 * are that fragment's strings for the card security code's info title, its text and the popup's
 * continue label.
 */
package o;

import android.view.View;

/** The card security code info's continue: shows the code's info popup. */
public final class ShowContinueClickListener implements View.OnClickListener {
    private ShowCCV2InfoFragment fragment;

    private ShowContinueClickListener() {}

    public ShowContinueClickListener(ShowCCV2InfoFragment showCCV2InfoFragment) {
        this.fragment = showCCV2InfoFragment;
    }

    @Override
    public final void onClick(View v) {
        // Fragment.getString needs the fragment attached; a click after it is detached throws
        // IllegalStateException.
        ShowCCV2InfoFragment showCCV2InfoFragment = this.fragment;

        DialogHelper.showDialog(showCCV2InfoFragment.getActivity(), showCCV2InfoFragment.getString(it.albelor.base.R.string.ccv2_card_info_title), showCCV2InfoFragment.getString(it.albelor.base.R.string.ccv2_card), showCCV2InfoFragment.getString(it.albelor.base.R.string.popup_continue), true, true, null);
    }
}
