/*
 * Decides whether a rule's message may be shown under per-tag display caps, by counting past
 * displays recorded in a TagStore over a time window. initialize first runs an environment
 * integrity check on the application context and reports any mismatch. It then creates the
 * TagStore that isValid reads, so initialize must run before isValid. Alarm formats are capped by
 * out-of-app limits that count push and alert displays, and other formats by in-app limits that
 * count in-app displays. A rule passes unless one of its tags has already reached its cap.
 */
package com.ad4screen.sdk.service.modules.inapp.checks;

import o.EnvironmentProbe;
import o.CheckResult;
import o.ThreatReporter;
import o.CheckReport;
import o.RuntimeChecks;
import android.content.Context;

import com.ad4screen.sdk.Log;
import com.ad4screen.sdk.common.Clock;
import com.ad4screen.sdk.model.displayformats.Format;
import com.ad4screen.sdk.provider.TagStore;
import com.ad4screen.sdk.service.display.format.alarm.Alarm;
import com.ad4screen.sdk.service.display.format.alarm.CancelAlarm;
import com.ad4screen.sdk.service.modules.inapp.InAppState;
import com.ad4screen.sdk.service.modules.inapp.TagLimits;
import com.ad4screen.sdk.service.modules.inapp.model.DisplayEvent;
import com.ad4screen.sdk.service.modules.inapp.model.MessageState;
import com.ad4screen.sdk.service.modules.inapp.model.Rule;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;


public class TagFrequencyCheck implements Check {
    private Clock clock;
    /**
     * Created in initialize and null until then; isValid dereferences it for every tagged rule.
     */
    private TagStore tagStore;

    public TagFrequencyCheck(Clock clock) {
        this.clock = clock;
    }

    @Override // com.ad4screen.sdk.service.modules.inapp.checks.Check
    public void initialize(Context context, InAppState ruleStore) {
        Context applicationContext;
        // A null context stays null, which skips the integrity check; the TagStore below still
        // receives the context exactly as passed.
        if (context != null) {
            applicationContext = context.getApplicationContext();
        } else {
            applicationContext = context;
        }
        // Integrity check of the running application; a mismatch is reported
        if (applicationContext != null) {
            int hashCode = hashCode();
            CheckResult environmentCheck = RuntimeChecks.verifyEnvironment(new EnvironmentProbe(applicationContext), hashCode);
            int expected = environmentCheck.getExpected();
            int actual = environmentCheck.getActual();
            if (actual != expected) {
                List<String> details = new ArrayList<>();
                details.add(environmentCheck.getDetails());
                CheckReport event = new CheckReport(actual, expected, 256, details);
                // The report code takes the upper 32 bits of event.code, shifted down, and ORs
                // them with a fixed constant.
                long code = event.code >> 32 | 0x900000000L;
                ThreatReporter.getInstance().report(-1957162397, code, event.payload, null);
            }
        }
        this.tagStore = new TagStore(context);
    }

    @Override // com.ad4screen.sdk.service.modules.inapp.checks.Check
    public void reset(Rule rule, MessageState session) {
    }

    @Override // com.ad4screen.sdk.service.modules.inapp.checks.Check
    public boolean isValid(DisplayEvent displayEvent, Rule rule, MessageState session) {
        // Rules that opt out of tag capping pass before the format or the tags are looked at.
        if (rule.ignoresTagCapping()) {
            return true;
        }
        Format format = session.getFormat();
        // A null format is logged as "unknown" and, since it is neither a CancelAlarm nor an
        // Alarm, is checked against the in-app limits.
        String formatAlias = format != null ? format.id : "unknown";
        if (format instanceof CancelAlarm) {
            Log.internal("TagCheck|Valid for #" + formatAlias + ", ignoring cancel alarm");
            return true;
        }
        List<String> tags = rule.getTags();
        if (tags != null && !tags.isEmpty()) {
            for (String tag : tags) {
                // Tags with no stored count carry no limits and are skipped.
                if (this.tagStore.getTagCount(tag) > 0) {
                    TagLimits tagCount = this.tagStore.getTagLimits(tag);
                    if (format instanceof Alarm) {
                        // Unless both the out-of-app period and the max count are positive, this
                        // tag puts no cap on alarms.
                        if (!hasSessionLimit(tagCount)) {
                            continue;
                        }
                        Date now = this.clock.getCurrentDate();
                        Date from = new Date(now.getTime() - tagCount.getOutAppPeriodMillis());
                        // Push and alert displays in the window are looked up by the limits' name,
                        // and a stored extra count is added; for example 1 push, 1 alert and an
                        // extra of 1 give 3, which fails a max of 3 because the test is >=.
                        int count = (int) (0 + this.tagStore.countDisplays(from, now, "PUSH", tagCount.getName()) + this.tagStore.countDisplays(from, now, "ALERT", tagCount.getName()) + tagCount.getOutAppExtraCount());
                        if (count >= tagCount.getOutAppMaxCount()) {
                            Log.internal("TagCheck|Not valid for #" + formatAlias + " : session displays count (outapp) = " + count + " >= tag count = " + tagCount.getOutAppMaxCount());
                            return false;
                        }
                    } else if (!hasInAppLimit(tagCount)) {
                        continue;
                    } else {
                        Date now = this.clock.getCurrentDate();
                        Date from = new Date(now.getTime() - tagCount.getInAppPeriodMillis());
                        // In-app displays are counted under the tag string itself, whereas the
                        // alarm branch counts under the limits' name.
                        int inAppCount = this.tagStore.countDisplays(from, now, "INAPP", tag);
                        if (inAppCount >= tagCount.getInAppMaxCount()) {
                            Log.internal("TagCheck|Not valid for #" + formatAlias + " : session displays count (inapp) = " + inAppCount + " >= tag count = " + tagCount.getInAppMaxCount());
                            return false;
                        }
                    }
                }
            }
            // Reached only when no tag hit its cap, because the first capped tag returns false at
            // once.
            Log.internal("TagCheck|Valid for #" + formatAlias);
            return true;
        }
        Log.internal("TagCheck|Valid for #" + formatAlias + ", there are no tags");
        return true;
    }

    /**
     * The period tested here comes from getOutAppPeriod, while the window above is built from
     * getOutAppPeriodMillis.
     */
    private boolean hasSessionLimit(TagLimits tagCount) {
        return tagCount.getOutAppPeriod() > 0 && tagCount.getOutAppMaxCount() > 0;
    }

    private boolean hasInAppLimit(TagLimits tagCount) {
        return tagCount.getInAppPeriod() > 0 && tagCount.getInAppMaxCount() > 0;
    }

    @Override // com.ad4screen.sdk.service.modules.inapp.checks.Check
    public String getName() {
        return "TagCheck";
    }
}
