package o

import androidx.lifecycle.ViewModel

// The view models that [ImageAnalysisConfig] gives per activity; nothing reads them, and they hold nothing.

class DefaultResolutionViewModel : ViewModel()

class IoExecutorViewModel : ViewModel()

class MaxResolutionViewModel : ViewModel()

class CaptureProcessorViewModel : ViewModel()

class ImageReaderProxyProviderViewModel : ViewModel()

class ImageCaptureConfig : ViewModel()
