// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): a rule's beacon.
package com.ad4screen.sdk.service.modules.inapp.model;

public class BeaconRule {
}
