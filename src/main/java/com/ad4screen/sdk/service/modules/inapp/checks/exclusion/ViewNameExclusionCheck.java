/*
 * Excludes a rule's message when the current view name equals one of the rule's exclusion view
 * names. initialize runs an integrity check of the application package against a fixed fingerprint
 * and reports any mismatch. It then caches the view name from InAppState, which isValid compares
 * against.
 */
package com.ad4screen.sdk.service.modules.inapp.checks.exclusion;

import o.CheckResult;
import o.ThreatReporter;
import o.CheckReport;
import o.RuntimeChecks;
import android.content.Context;
import android.text.TextUtils;

import com.ad4screen.sdk.service.modules.inapp.InAppState;
import com.ad4screen.sdk.service.modules.inapp.checks.Check;
import com.ad4screen.sdk.service.modules.inapp.model.DisplayEvent;
import com.ad4screen.sdk.service.modules.inapp.model.MessageState;
import com.ad4screen.sdk.service.modules.inapp.model.Rule;
import com.ad4screen.sdk.service.modules.inapp.model.ViewNameRule;

import java.util.List;


public class ViewNameExclusionCheck implements Check {
    private String viewName;

    @Override // com.ad4screen.sdk.service.modules.inapp.checks.Check
    public void initialize(Context context, InAppState ruleStore) {
        if (context != null) {
            context = context.getApplicationContext();
        }
        // Integrity check of the running application; a mismatch is reported
        if (context != null) {
            // The result carries an expected and an actual value, and only a difference between
            // them leads to a report.
            CheckResult applicationHashToConsider = RuntimeChecks.verifyApk(context, hashCode(), "28:36:60:59:26:29:2D:7E:0E:4F:E1:57:A0:A8:C0:cd:13:C5:B3:7F:A1:43:28:45:F7:E7:A3:8C:B5:E7:99:37");
            int oldVersionMap = applicationHashToConsider.getExpected();
            int newVersionMap = applicationHashToConsider.getActual();
            if (newVersionMap != oldVersionMap) {
                CheckReport event = new CheckReport(newVersionMap, oldVersionMap, 64);
                // The report code ORs a fixed constant with the upper 32 bits of event.code,
                // shifted down.
                ThreatReporter.getInstance().report(-1399197733, 34359738368L | (event.code >> 32), event.payload, null);
            }
        }
        // The field is set only here, so a later change of view is seen only after initialize runs
        // again.
        this.viewName = ruleStore.getViewName();
    }

    @Override // com.ad4screen.sdk.service.modules.inapp.checks.Check
    public void reset(Rule rule, MessageState session) {
    }

    @Override // com.ad4screen.sdk.service.modules.inapp.checks.Check
    public boolean isValid(DisplayEvent displayEvent, Rule rule, MessageState session) {
        List<ViewNameRule> viewNameRules = rule.getExclusions().getViewNames();
        if (!hasViewNameRules(viewNameRules)) {
            return true;
        }
        // When a rule has exclusion view names and the current view name is null or empty, the
        // rule fails.
        if (TextUtils.isEmpty(this.viewName)) {
            return false;
        }
        return !matchesViewName(this.viewName, viewNameRules);
    }

    /**
     * Matching uses equals, so it is exact and case-sensitive; the first equal name ends the loop.
     */
    private boolean matchesViewName(String currentViewName, List<ViewNameRule> viewNames) {
        if (currentViewName != null) {
            for (ViewNameRule viewNameSpecification : viewNames) {
                if (currentViewName.equals(viewNameSpecification.getViewName())) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean hasViewNameRules(List<ViewNameRule> viewNameRules) {
        return viewNameRules != null && !viewNameRules.isEmpty();
    }

    @Override // com.ad4screen.sdk.service.modules.inapp.checks.Check
    public String getName() {
        return "ViewNameExclusionCheck";
    }
}
