/*
 * Supplies static accessors that fetch view models scoped to a given BaseActivity through
 * ViewModelProvider. Each call builds a new provider, but the activity's ViewModelStore hands back
 * the same instance per class, so separate callers share that model's state until the activity is
 * finally destroyed.
 */
package o

import androidx.lifecycle.ViewModelProvider
import com.ixmetor.albelor.base.BaseActivity

class ImageAnalysisConfig {

    companion object {
        /**
         * JvmStatic lets Java callers write
         * ImageAnalysisConfig.defaultResolutionViewModel(activity) without going through
         * Companion.
         */
        @JvmStatic
        fun defaultResolutionViewModel(activity: BaseActivity): DefaultResolutionViewModel {
            return ViewModelProvider(activity).get(DefaultResolutionViewModel::class.java)
        }

        @JvmStatic
        fun ioExecutorViewModel(activity: BaseActivity): IoExecutorViewModel {
            return ViewModelProvider(activity).get(IoExecutorViewModel::class.java)
        }

        @JvmStatic
        fun maxResolutionViewModel(activity: BaseActivity): MaxResolutionViewModel {
            return ViewModelProvider(activity).get(MaxResolutionViewModel::class.java)
        }

        @JvmStatic
        fun captureProcessorViewModel(activity: BaseActivity): CaptureProcessorViewModel {
            return ViewModelProvider(activity).get(CaptureProcessorViewModel::class.java)
        }

        @JvmStatic
        fun imageReaderProxyProviderViewModel(activity: BaseActivity): ImageReaderProxyProviderViewModel {
            return ViewModelProvider(activity).get(ImageReaderProxyProviderViewModel::class.java)
        }

        @JvmStatic
        fun imageCaptureConfigViewModel(activity: BaseActivity): ImageCaptureConfig {
            // ImageCaptureConfig is obtained exactly like the other view models, so it shares the
            // activity-scoped lifetime.
            return ViewModelProvider(activity).get(ImageCaptureConfig::class.java)
        }
    }
}
