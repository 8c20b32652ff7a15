// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): one in-app message's display
// session.
package com.ad4screen.sdk.service.modules.inapp.model;

public class MessageState {
}
