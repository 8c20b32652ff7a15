// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): an in-app rule on tracked events.
package com.ad4screen.sdk.service.modules.inapp.model.events;

public class EventRule {
}
