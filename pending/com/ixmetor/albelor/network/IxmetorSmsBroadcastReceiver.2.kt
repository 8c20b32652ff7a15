package com.ixmetor.albelor.network

import android.graphics.Path
import o.Mode
import o.NavIcon
import o.PopupContext
import o.PopupTheme
import o.Request
import o.RequestFactory
import o.RequestImpl
import o.Truncated
import o.ViewRef

// The rest of the first commit's IxmetorSmsBroadcastReceiver.kt: Lottie's gradient fill nested in the SMS receiver (the
// library serves it); its RequestFactory, Mode, Truncated ... no file declares, and o.Request is the movements' page.
class IxmetorSmsBroadcastReceiver {
    class FillShape (
        @JvmField
        var text: String,
        @JvmField
        var view: ViewRef,
        @JvmField
        var fillType: Path.FillType,
        @JvmField
        var navIcon: NavIcon,
        @JvmField
        var popupContext: PopupContext,
        @JvmField
        var theme: PopupTheme,
        @JvmField
        var readTheme: PopupTheme,
        @JvmField
        var isEnabled: Boolean
    ) : RequestFactory {

        /**
         * Every request built here gets this instance as its third argument.
         */
        override fun create(mode: Mode, truncated: Truncated): Request {
            return RequestImpl(mode, truncated, this)
        }
    }
}
