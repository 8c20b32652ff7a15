// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): a message tag's caps as the
// pression parser reads them (the same record as TagLimits, under the name the parser gives it).
package com.ad4screen.sdk.service.modules.inapp;

public class PressionCounter extends TagLimits {
    public PressionCounter(String messageTagId) {
        super(messageTagId);
    }
}
