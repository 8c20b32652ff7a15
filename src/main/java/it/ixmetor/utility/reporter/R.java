package it.ixmetor.utility.reporter;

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
    }
}
