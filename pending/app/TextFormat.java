/*
 * Each constant converts a string for one output format: PLAIN returns it unchanged, while HTML
 * rewrites markup characters as entities.
 */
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
            // Ampersands, angle brackets and double quotes are escaped.
            String escaped = TextReplacer.replace(string, "&", "&amp;", false);
            escaped = TextReplacer.replace(escaped, "\"", "&quot;", false);
            return TextReplacer.replace(TextReplacer.replace(escaped, "<", "&lt;", false), ">", "&gt;", false);
        }
    };

    /**
     * Both constants pass their input to NullChecks before formatting it.
     */
    public abstract String format(String string);
}
