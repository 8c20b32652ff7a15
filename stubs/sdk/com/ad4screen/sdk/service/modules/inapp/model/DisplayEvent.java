// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): the event that asks for an
// in-app message to be shown.
package com.ad4screen.sdk.service.modules.inapp.model;

public class DisplayEvent {
}
