/*
 * On click, builds a response whose only option is resendChallenge set to Y. It stores that
 * response as the fragment's pendingResult and sends it through dispatchResult, which locks the
 * inputs first.
 */
package o;

import android.view.View;

final class ResendClickListener implements ViewListeners.ClickListener {
    private SecureWebViewFragment fragment;

    ResendClickListener(SecureWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ResponseModels.Entry optionBean = new ResponseModels.Entry();
        optionBean.resendChallenge = "Y".toCharArray();
        fragment.pendingResult = new ChallengeMessages.Response(SecureWebViewFragment.getMissionState(fragment), optionBean);
        SecureWebViewFragment.dispatchResult(fragment, fragment.pendingResult);
    }
}
