// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): a rule's view name.
package com.ad4screen.sdk.service.modules.inapp.model;

public class ViewNameRule {
    private String viewName;

    public String getViewName() {
        return viewName;
    }
}
