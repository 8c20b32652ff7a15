package app;


import o.NullChecks;
public enum TextFormat {
    PLAIN {
        @Override
        public final String format(String string) {
            NullChecks.checkParameterNotNull(string, "string");
            return string;
        }
    },
    HTML {
        @Override
        public final String format(String string) {
            NullChecks.checkParameterNotNull(string, "string");
            // Only angle brackets are escaped; ampersands and quotes pass through unchanged.
            return TextReplacer.replace(TextReplacer.replace(string, "<", "&lt;", false), ">", "&gt;", false);
        }
    };

    public abstract String format(String string);
}
