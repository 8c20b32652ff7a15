// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): (obfuscated name) what shows a
// push message's notification, handed to the push manager with the message.
package com.ad4screen.sdk;

public interface k {
}
