package it.ixmetor.utility.startup;

/**
 * Generated class by AAPT to access resources.
 */
public final class R {

    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131951815;
        public static final int check_version_auth = 2131952294;
    }
}
