// Stand-in for a missing part of the vendored ad4screen SDK: an in-app message's display state.
package com.ad4screen.sdk.service.modules.inapp.model;

public class MessageState {
}
