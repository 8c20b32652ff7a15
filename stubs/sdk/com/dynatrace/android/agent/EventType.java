// Stand-in for the Dynatrace Android agent (com.dynatrace.android.agent, not served by any registry): the kinds of lifecycle action.
package com.dynatrace.android.agent;

public enum EventType { APP_START, DISPLAY, REDISPLAY }
