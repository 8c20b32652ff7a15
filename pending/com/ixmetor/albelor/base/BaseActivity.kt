package com.ixmetor.albelor.base

import android.view.View
import java.util.HashMap
import common.ActivityBase
import common.AutoSizeHandler
import common.CaptureCallback
import common.DividerWidthWriter
import common.ImageFormatHolder
import o.InboxInterface
import common.ListenerContract
import common.MeteringHandler
import o.ResultViewModel
import common.SessionConfigs
import common.ZoomController

class BaseActivity : ActivityBase(), ListenerContract.Callback, CaptureCallback, SessionConfigs.Callback, View.OnClickListener, InboxInterface {
    /**
     * Every collaborator starts null, so each use must be null-checked until it is assigned.
     */
    private var meteringHandler: MeteringHandler? = null
    private var autoSizeHandler: AutoSizeHandler? = null
    private var listener: ListenerContract? = null
    private var imageFormat: ImageFormatHolder? = null
    private var resultViewModel: ResultViewModel? = null
    private var zoomRatio: ZoomController? = null
    private var cache: HashMap<Any?, Any?>? = null
    private var dividerWidth: DividerWidthWriter? = null
    /**
     * Starts false.
     */
    private var pendingRefresh = false

    companion object {
        // Static accessors that reach the activity's private members
        @JvmStatic
        fun checkReady(run: BaseActivity): Boolean {
            return run.isReady()
        }

        @JvmStatic
        fun dispatchExtraBinderResult(self: BaseActivity) {
            self.onExtraBinderResult()
        }

        @JvmStatic
        fun dispatchRatingUpdate(self: BaseActivity) {
            self.onRatingUpdate()
        }

        /**
         * Returns null until a view model has been assigned, so callers must handle that case.
         */
        @JvmStatic
        fun getResultViewModel(self: BaseActivity): ResultViewModel? {
            return self.resultViewModel
        }

        /**
         * This only resets the flag; it neither starts nor cancels a refresh.
         */
        @JvmStatic
        fun clearPendingRefresh(self: BaseActivity) {
            self.pendingRefresh = false
        }

        private var EncodedBytes = byteArrayOf(80, -76, -125, -52, 8, 4, -5, 5, 6, -2, -4, 12, -3, 6, 3, -6, 6, 6, -6, 9, 3, -6, 20, -8, -1, 16, -9, -8, 23, -9, -4, 20, -10, 13, -18, 11, -3, 4, 5, 9, -15, 12, 9, -7, 4, 11, -17, 12, 43, 3, -40, -7, 4, 9, 11, -12, 7, 10, -13, 9, -1, 17, -10, 9, -14, 11, -4, 1, 9, -6, 8, 4, -4, 3, 7, 14, -13, 5, 13, -12, 5, 9, -12, 9, 0, 13, -7, 10, -11, 7, 13, -12, 5, 1, 2, 3, -5, 6, 22, -45, 42, -22, 0, 21, 0, -24, 28, -30, -22, 31, 8, -17, 57, -39, -6, 21, 21, -17, -4, 25, -53, 28, 33, -37, 41, -17, -1, -15, 41, -29, 30, -31, 51, -42, 46, -20, 10, -16, 18, -38, 44, -27, -9, 33, -47, 41, 19, -23, -26, 26, 47, -47, -19, 27, 31, -27, 44, -39, 30, -23, 40, -40, -25, 29, 44, -40, 31, -1, -48, 39, -20, 23, 18, -27, -7, 9, 37, -9, -25, 1, 42, -9, 24, -46, -17, 49, 22, -45, 39, -19, -1, -15, 53, -19, -27, 5, 36, -17, 1, -4, 42, -47, 35, 8, -62, 53, 13, -22, 24, -4, -17, 38, -12, -13, -1, -32, 56, -6, -26, -12, 57, -12, 14, -27, 26, -24, 28, -29, 44, -16, -46, 9, 62, -25, 0, 21, 12, -15, -27, 35, 19, -29, -1, -15, -20, 43, -37, 22, 54, -20, -31, -12, 59, -8, -11, -15, 53, -29, -16, 8, 44, -18, -11, -15, 53, -29, -5, -28, 55, -6, -46, 0, 59, -1, -19, -18, 2, -9, 5, -1, 8)
        /**
         * As a const val, this value is inlined into every caller at compile time, so changing it
         * means rebuilding those callers.
         */
        const val LIMIT = 200
    }
}
