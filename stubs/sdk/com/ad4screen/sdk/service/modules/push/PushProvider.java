// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): the push manager of one push
// service (FCM, GCM, ADM); the remote push service is not rebuilt.
package com.ad4screen.sdk.service.modules.push;

public abstract class PushProvider implements a {
}
