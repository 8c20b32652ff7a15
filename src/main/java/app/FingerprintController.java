package app;

import o.FingerprintPrompt;

/** The fingerprint login of one login screen: its presenter and the prompt shown, if any. */
public class FingerprintController {
    public final LoginPresenter presenter;
    public FingerprintPrompt prompt;

    public FingerprintController(LoginPresenter presenter) {
        this.presenter = presenter;
    }
}
