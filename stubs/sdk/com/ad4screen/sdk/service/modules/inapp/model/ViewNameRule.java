// Stand-in for a missing part of the vendored ad4screen SDK: a rule on the screen shown.
package com.ad4screen.sdk.service.modules.inapp.model;

public class ViewNameRule {
    private final String viewName;

    public ViewNameRule(String viewName) {
        this.viewName = viewName;
    }

    public String getViewName() {
        return viewName;
    }
}
