package com.ad4screen.sdk.service.modules.inapp.model.events.coded;

import java.util.regex.Pattern;

/**
 * This class represents an event identified by its code and by a case-insensitive regex
 *
 */
public class RegexEvent extends CodedEvent {

    private Pattern pattern;

    /**
     * Constructor.
     */
    public RegexEvent() {
        super();
    }

    /**
     * Constructor.
     *
     * @param code the code.
     * @param regex the regex.
     */
    public RegexEvent(Long code, String regex) {
        // The regex text is kept as the value, so equality and JSON compare the pattern source
        // rather than what it matches.
        super(code, regex);
    }

    /**
     * The compiled pattern is cached and never refreshed, and a null value throws on first use.
     */
    public Pattern getPattern() {
        // Lazy loading
        if (pattern == null)
            pattern = Pattern.compile(value, Pattern.CASE_INSENSITIVE);

        return pattern;
    }

    @Override
    public String typeName() {
        return "com.ad4screen.sdk.service.modules.inapp.model.events.RegexEvent";
    }
}
