// Stand-in for a missing part of the vendored ad4screen SDK: the event that asks for an in-app message.
package com.ad4screen.sdk.service.modules.inapp.model;

public class DisplayEvent {
}
