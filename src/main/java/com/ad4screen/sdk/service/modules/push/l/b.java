/*
 * Implements the push module interface with inert behaviour: isEnabled always returns false,
 * getPushToken returns null and every other callback except handleLocalNotification has an empty
 * body. handleLocalNotification runs a stack check sized by the input string's length. When the
 * check's actual and expected values differ, it collects the check's details into a CheckReport
 * and passes the report's derived flags and payload to the shared ThreatReporter instance.
 */
package com.ad4screen.sdk.service.modules.push.l;

import o.StackCheckResult;
import o.ThreatReporter;
import o.CheckReport;
import o.RuntimeChecks;
import android.os.Bundle;

import com.ad4screen.sdk.k;
import com.ad4screen.sdk.model.displayformats.Format;

import java.util.ArrayList;
import java.util.List;


public class b implements com.ad4screen.sdk.service.modules.push.a {

    public b() {
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void setEnabled(boolean notification) {
    }

    @Override
    public void closedPush(Bundle bundle) {
    }

    @Override
    public void setFormat(Format format) {
    }

    @Override
    public void setNotificationClientCreatorClassName(String className) {
    }

    @Override
    public String getPushToken() {
        return null;
    }

    @Override
    public void refreshPushToken() {
    }

    @Override
    public void updateRegistration(Bundle bundle) {

    }

    @Override
    public void handleLocalNotification(String str) {
        // A null string is probed with length 0 instead of throwing, so callers may pass null.
        StackCheckResult result = RuntimeChecks.checkStack(str != null ? str.length() : 0, 0);
        int expected = result.getExpected();
        int actual = result.getActual();
        // Report when the probed values differ
        if (actual != expected) {
            List<String> details = new ArrayList<>();
            details.add(result.source());
            details.add(result.caller());
            details.add(result.callee());
            details.add(result.signature());
            details.add(result.location());
            details.add(result.trace());
            // The details list is built in a fixed order (source, caller, callee, signature,
            // location, trace) before being handed to the report.
            CheckReport event = new CheckReport(actual,
                    expected,
                    1,
                    details);
            // Because >> binds tighter than |, this is the code shifted right by 32 with bit 32
            // then forced on, so the flags always carry that bit.
            long flags = event.code >> 32 | 0x100000000L;
            ThreatReporter.getInstance().report(-986015903, flags, event.payload, null);
        }
    }

    @Override
    public void handleMessage(Bundle bundle) {

    }

    @Override
    public void handleMessage(Bundle bundle, k notifier) {

    }

    @Override
    public void openedPush(Bundle bundle) {

    }
}
