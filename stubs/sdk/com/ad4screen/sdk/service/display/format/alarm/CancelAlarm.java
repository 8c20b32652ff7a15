// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): the display format of the cancelling of a local notification alarm.
package com.ad4screen.sdk.service.display.format.alarm;

import com.ad4screen.sdk.model.displayformats.Format;

public class CancelAlarm extends Format {
}
