/*
 * Builds and sends the user's answer when submit is clicked. The type string is first turned into
 * a branch index. The branch fills challengeData from the code field, the radio choice or the
 * checked boxes, or sets oobContinue on 04. Whitelist status is added when the screen offered a
 * whitelist box, and the Response is stored in pendingResult and sent through dispatchResult.
 */
package o;

import android.view.View;

final class SubmitClickListener implements ViewListeners.ClickListener {
    private SecureWebViewFragment fragment;

    SubmitClickListener(SecureWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ResponseModels.Entry optionBean = new ResponseModels.Entry();
        String str = fragment.type;
        // 65535 marks an unknown type and matches no branch, so such a type sends a response with
        // at most a whitelist status.
        char c = 65535;
        // Switches on hashCode first: 01 hashes to 48*31+49 = 1537, 02 to 1538, and so on. Each
        // case confirms with equals and falls through to the next on a mismatch, leaving c at
        // 65535 when nothing matches.
        switch (str.hashCode()) {
            case 1537:
                if (str.equals("01")) {
                    c = 0;
                    break;
                }
            case 1538:
                if (str.equals("02")) {
                    c = 1;
                    break;
                }
            case 1539:
                if (str.equals("03")) {
                    c = 2;
                    break;
                }
            case 1540:
                if (str.equals("04")) {
                    c = 3;
                    break;
                }
        }
        switch (c) {
            case 0:
                // An empty code sends empty challenge data only on version 2.2.0; on other
                // versions challengeData is left unset. Non-empty text is sent as its characters.
                if (fragment.codeEditText.getCCAText() == null || fragment.codeEditText.getCCAText().length() <= 0) {
                    if (fragment.isVersion220()) {
                        optionBean.challengeData = new char[0];
                        break;
                    }
                } else {
                    String enteredText = fragment.codeEditText.getCCAText().toString();
                    optionBean.challengeData = (enteredText == null || enteredText.isEmpty()) ? new char[0] : enteredText.toCharArray();
                    break;
                }
                break;
            case 1:
                // A missing group or a selectedIndex of -1 means nothing was chosen and is handled
                // like an empty code. Otherwise, the chosen option's value is saved in
                // selectedValue and sent when it is non-empty.
                if (fragment.mRadioGroup == null || fragment.mRadioGroup.selectedIndex == -1) {
                    if (fragment.isVersion220()) {
                        optionBean.challengeData = new char[0];
                        break;
                    }
                } else {
                    fragment.selectedValue = ((SelectInfo.Option) SecureWebViewFragment.getItems(fragment).get(fragment.mRadioGroup.selectedIndex)).value;
                    if (!SecureWebViewFragment.getSelectedValue(fragment).isEmpty()) {
                        String str2 = SecureWebViewFragment.getSelectedValue(fragment);
                        optionBean.challengeData = (str2 == null || str2.isEmpty()) ? new char[0] : str2.toCharArray();
                        break;
                    }
                }
                break;
            case 2:
                // Sends the comma list from selectedItemsText; with nothing checked, the same
                // 2.2.0 rule applies.
                if (!SecureWebViewFragment.selectedItemsText(fragment).isEmpty()) {
                    String selectedItemsText = SecureWebViewFragment.selectedItemsText(fragment);
                    optionBean.challengeData = (selectedItemsText == null || selectedItemsText.isEmpty()) ? new char[0] : selectedItemsText.toCharArray();
                    break;
                } else if (fragment.isVersion220()) {
                    optionBean.challengeData = new char[0];
                    break;
                }
                break;
            case 3:
                optionBean.oobContinue = true;
                break;
        }
        if (SecureWebViewFragment.getMissionState(fragment).whitelistText != null && !SecureWebViewFragment.getMissionState(fragment).whitelistText.isEmpty()) {
            // Whitelist status is set only when whitelist text was shown; an absent or unchecked
            // box counts as declined.
            if (fragment.whiteCheckbox == null || fragment.whiteCheckbox.checked == 0) {
                optionBean.whitelistingStatus = ChallengeConstants.whitelistDeclined;
            } else {
                optionBean.whitelistingStatus = ChallengeConstants.whitelistAccepted;
            }
        }
        fragment.pendingResult = new ChallengeMessages.Response(SecureWebViewFragment.getMissionState(fragment), optionBean);
        SecureWebViewFragment.dispatchResult(fragment, fragment.pendingResult);
    }
}
