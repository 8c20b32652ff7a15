/*
 * Adapts typed lambdas to untyped Function1<Any?, Unit> callbacks: each nested class casts its
 * argument to AndroidImageReaderProxy or CameraExecutor and passes it to the wrapped converter, so
 * an argument of another type fails with ClassCastException when the callback is invoked.
 */
package core

class CallbackWrappers {
   class ProxyCallback(private val converter: (AndroidImageReaderProxy) -> Unit) : Function1<Any?, Unit> {
      /**
       * A null argument also throws here, because the cast is to a non-null type.
       */
      override operator fun invoke(proxy: Any?)  = converter(proxy as AndroidImageReaderProxy);
   }

   class ExecutorCallback(instance: CallbackWrappers, private val converter: (CameraExecutor) -> Unit) : Function1<Any?, Unit> {
      override operator fun invoke(executor: Any?)  = converter(executor as CameraExecutor);
   }

   class ExecutorListener(instance: CallbackWrappers, private val converter: (CameraExecutor) -> Unit) : Function1<Any?, Unit> {
      override operator fun invoke(executor: Any?)  = converter(executor as CameraExecutor);
   }

   class ProxyListener(private val converter: (converter: AndroidImageReaderProxy) -> Unit) : Function1<Any?, Unit> {
      override operator fun invoke(proxy: Any?)  = converter(proxy as AndroidImageReaderProxy);
   }
}
