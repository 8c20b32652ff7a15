/*
 * Chooses a Gson TypeAdapter for each of a fixed set of model types, for Gson instances configured
 * with the identity field naming policy. create reads the requested type's raw class and tests it
 * against a long chain of checks, returning a new adapter from the first one that matches. Most
 * checks need the exact class, but a few accept subtypes through isAssignableFrom. Every adapter
 * is built around the same two static helper instances, and most also receive the calling Gson.
 * When the naming policy differs or no check matches, null is returned so Gson can try its other
 * factories.
 */
package o;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * Registered with a GsonBuilder as a TypeAdapterFactory. It keeps no per-call state, so one
 * instance can serve many Gson objects. Gson normally caches the adapter it gets for each
 * TypeToken, so create is not called again for the same type on the same Gson.
 */
public final class GeneratedTypeAdapterFactory implements TypeAdapterFactory {
  /**
   * Created once when the class loads and passed to every adapter this factory builds. That
   * includes adapters for different Gson instances, so whatever state it holds is shared by all of
   * them.
   */
  private static final getSessionOptions excluder =
      new getSessionOptions();

  /**
   * Like excluder, one static instance reaches every constructed adapter, in both the gson-taking
   * and the gson-free constructor forms.
   */
  private static final getTorchControl reflectiveHelper =
      new getTorchControl();

  /**
   * Matching uses only the raw class, so type arguments are ignored: a List of one element type
   * and a List of another would be treated alike. The unchecked casts hold only because each
   * branch's adapter is assumed to handle exactly the class tested in that branch.
   */
  @Override
  @SuppressWarnings("unchecked")
  public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    // The generated adapters are only used with the identity field naming policy.
    if (gson.fieldNamingStrategy == FieldNamingPolicy.IDENTITY) {
      // Exact identity on the Class object, so a subclass or an anonymous implementation of this
      // class does not match here. It falls through to the later checks and, if none match, to
      // null.
      if (type.getRawType() == AutoValue_SurfaceConfig.class) {
        // A fresh adapter is built on each call rather than cached here. Reuse depends on Gson's
        // own per-type cache.
        return (TypeAdapter<T>) new model(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == SurfaceOrientedMeteringPointFactory.class) {
        return (TypeAdapter<T>) new of(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == getAvailableCamerasLimiter.class) {
        return (TypeAdapter<T>) new setUseCaseConfigFactoryProvider(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == CameraDeviceSurfaceManager.Provider.class) {
        return (TypeAdapter<T>) new CameraFactory(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == updateTransformationInfo.class) {
        return (TypeAdapter<T>) new TorchState(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == toCameraAccessExceptionCompat.class) {
        return (TypeAdapter<T>) new createBaseCaptureSession(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == CameraCaptureSessionCompatBaseImpl.class) {
        return (TypeAdapter<T>) new FlowInfoAdapter(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == OutputConfigurationCompat.OutputConfigurationCompatImpl.class) {
        return (TypeAdapter<T>) new CameraManagerCompatBaseImpl.CameraManagerCompatParamsApi21(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == CameraXConfig.class) {
        return (TypeAdapter<T>) new setSchedulerHandler(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == CameraCaptureSessionCompat.CameraCaptureSessionCompatImpl.class) {
        return (TypeAdapter<T>) new CameraManagerCompat(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == CameraControlInternal.ControlUpdateCallback.class) {
        return (TypeAdapter<T>) new emptyConfig(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == CameraFilters.class) {
        return (TypeAdapter<T>) new CameraConfigs(gson, excluder, reflectiveHelper);
      }
      else if (createZoomImpl.class.isAssignableFrom(type.getRawType())) {
        // No Gson is passed in this form, as in every isAssignableFrom branch in this method, so
        // this adapter gets only the two shared helpers. Any nested values it handles cannot come
        // from this Gson's adapters through this constructor.
        return (TypeAdapter<T>) new ZoomControl(excluder, reflectiveHelper);
      }
      else if (type.getRawType() == setDeviceSurfaceManagerProvider.class) {
        return (TypeAdapter<T>) new createCaptureBundle(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == JsonConverter.class) {
        return (TypeAdapter<T>) new SurfaceRequest.Result(gson, excluder, reflectiveHelper);
      }
      else if (CardState.class.isAssignableFrom(type.getRawType())) {
        // Built from the two helpers alone, like the adapter in the earlier subtype branch.
        return (TypeAdapter<T>) new CardStateAdapter(excluder, reflectiveHelper);
      }
      else if (DisplayOrientedMeteringPointFactory.class.isAssignableFrom(type.getRawType())) {
        return (TypeAdapter<T>) new ExperimentalCameraFilter(excluder, reflectiveHelper);
      }
      else if (getValueClass.class.isAssignableFrom(type.getRawType())) {
        return (TypeAdapter<T>) new _$$Lambda$DeferrableSurfaces$lbJtfPV2FFmAsFEbMbMDgxEA5Ws(excluder, reflectiveHelper);
      }
      else if (CameraConfig.Builder.class.isAssignableFrom(type.getRawType())) {
        return (TypeAdapter<T>) new setCameraFilter(excluder, reflectiveHelper);
      }
      else if (type.getRawType() == CardInfo.class) {
        return (TypeAdapter<T>) new registerAvailabilityCallback(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == ExperimentalCamera2Interop.class) {
        return (TypeAdapter<T>) new extractCameraCharacteristics(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == getUseCaseConfigFactoryProvider.class) {
        return (TypeAdapter<T>) new CaptureBundles(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == Domicile.class) {
        return (TypeAdapter<T>) new DomicileAdapter(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == getSurface.class) {
        return (TypeAdapter<T>) new CameraManagerCompatBaseImpl(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == postTakePicture.class) {
        return (TypeAdapter<T>) new onCameraControlReady(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == CaptureRequestOptions.Builder.class) {
        return (TypeAdapter<T>) new createCameraFilter(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == willNotProvideSurface.class) {
        return (TypeAdapter<T>) new UseCase(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == getCameraCaptureFailure.class) {
        return (TypeAdapter<T>) new CameraConfigs$EmptyCameraConfig$1(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == CameraSettings.class) {
        return (TypeAdapter<T>) new getCameraIdList(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == CameraInfoInternal.class) {
        return (TypeAdapter<T>) new CameraInfoInternalAdapter(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == DomicileRecord.class) {
        // This branch, like the Domicile branch above, is an exact match. A subclass of
        // DomicileRecord would not be served here.
        return (TypeAdapter<T>) new CameraManagerCompat.AvailabilityCallbackExecutorWrapper(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == MutableConfig.class) {
        return (TypeAdapter<T>) new MutableTagBundle(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == getCameraExecutor.class) {
        return (TypeAdapter<T>) new setTargetClass(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == getCameraFilter.class) {
        return (TypeAdapter<T>) new setUseCaseConfigFactory(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == getWidth.class) {
        return (TypeAdapter<T>) new CameraManagerCompat.CameraManagerCompatImpl(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == notifyState.class) {
        return (TypeAdapter<T>) new getAttachedSurfaceResolution(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == takePicture.class) {
        return (TypeAdapter<T>) new lambda$takePicture$6$ImageCapture(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == NotificationConfig.class) {
        return (TypeAdapter<T>) new setDisabled(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == onImageAvailable.class) {
        return (TypeAdapter<T>) new Camera2CameraInfo(gson, excluder, reflectiveHelper);
      }
      else if (getMaxSharedSurfaceCountApi26.class.isAssignableFrom(type.getRawType())) {
        return (TypeAdapter<T>) new InputConfigurationCompat(excluder, reflectiveHelper);
      }
      else if (type.getRawType() == CameraCaptureResult.class) {
        return (TypeAdapter<T>) new CameraCaptureResults(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == CameraCaptureSessionCompat.CaptureCallbackExecutorWrapper.class) {
        return (TypeAdapter<T>) new unpackSurfaces(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == setCameraFactoryProvider.class) {
        return (TypeAdapter<T>) new CameraXThreads(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == copyTempFileToUri.class) {
        return (TypeAdapter<T>) new isSaveToFile(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == CameraControlInternal.class) {
        return (TypeAdapter<T>) new CameraControlInternalAdapter(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == clearTransformationInfoListener.class) {
        return (TypeAdapter<T>) new SurfaceRequest.TransformationInfoListener(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == getTargetRotationInternal.class) {
        return (TypeAdapter<T>) new removeStateChangeCallback(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == checkPhysicalCameraIdValid.class) {
        return (TypeAdapter<T>) new onCameraAccessPrioritiesChanged(gson, excluder, reflectiveHelper);
      }
      else if (TransactionAction.class.isAssignableFrom(type.getRawType())) {
        return (TypeAdapter<T>) new TransactionActionAdapter(excluder, reflectiveHelper);
      }
      else if (type.getRawType() == CameraDeviceSurfaceManager.class) {
        return (TypeAdapter<T>) new CameraConfigs.EmptyCameraConfig(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == addSurface.class) {
        return (TypeAdapter<T>) new CameraManagerCompatApi29Impl(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == unwrap.class) {
        return (TypeAdapter<T>) new openCamera(gson, excluder, reflectiveHelper);
      }
      else if (getSurfaceSize.class.isAssignableFrom(type.getRawType())) {
        return (TypeAdapter<T>) new getSessionParameters(excluder, reflectiveHelper);
      }
      else if (type.getRawType() == getCameraFactoryProvider.class) {
        return (TypeAdapter<T>) new setTargetName(gson, excluder, reflectiveHelper);
      }
      else if ($default$getCameraInternals.RemoteActionCompatParcelizer.class.isAssignableFrom(type.getRawType())) {
        return (TypeAdapter<T>) new ReasonTypeAdapter(excluder, reflectiveHelper);
      }
      else if (type.getRawType() == getPhysicalCameraId.class) {
        return (TypeAdapter<T>) new throwDndException(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == getMinZoomRatio.class) {
        return (TypeAdapter<T>) new CameraDeviceCompatBaseImpl.CameraDeviceCompatParamsApi21(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == copyTempFileToUri.RemoteActionCompatParcelizer.class) {
        return (TypeAdapter<T>) new isSaveToMediaStore(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == getCombinedMessage.class) {
        return (TypeAdapter<T>) new from(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == getImageProxy.class) {
        return (TypeAdapter<T>) new ImageProxyAdapter(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == _$$Lambda$ImageCapture$k_FWVy3S3ep1pLLD43nPdbo7Yb8.class) {
        return (TypeAdapter<T>) new _$$Lambda$ImageCapture$q8ztcKcshESNmpy0w3SmhqniPpU(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == SettableImageProxyBundle.class) {
        return (TypeAdapter<T>) new onTransformationInfoUpdate(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == setCropRect.class) {
        return (TypeAdapter<T>) new clearOnImageAvailableListener(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == CameraCaptureSessionCompatBaseImpl.CameraCaptureSessionCompatParamsApi21.class) {
        return (TypeAdapter<T>) new ConnectionParamsAdapter(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == sdkVersion.class) {
        return (TypeAdapter<T>) new AutoValue_DeviceProperties(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == _$$Lambda$ImageCapture$mvTMjagwhY0A72T4B9vTItEfS_4.class) {
        return (TypeAdapter<T>) new _$$Lambda$ImageCapture$thoZgbNPy_RFJocZH7VMmh9BdMA(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == _$$Lambda$ImageCapture$iV3yvvukEFvelv__owEKLeINnao.class) {
        return (TypeAdapter<T>) new _$$Lambda$ImageSaver$B3iHDvDM2UNgfd15W3q_MlcpXJc(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == InputConfigurationCompat.InputConfigurationCompatBaseImpl.class) {
        return (TypeAdapter<T>) new isDndRuntimeException(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == Country.class) {
        return (TypeAdapter<T>) new unregisterAvailabilityCallback(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == isOnePlus6.class) {
        return (TypeAdapter<T>) new JpegHalCorruptImageQuirk(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == getSchedulerHandler.class) {
        return (TypeAdapter<T>) new setMinimumLoggingLevel(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == getRowStride.class) {
        return (TypeAdapter<T>) new getMaxImages(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == _$$Lambda$ImageCapture$bl9Wyn95klP4uXF4W_FgBdr2wjw.class) {
        return (TypeAdapter<T>) new _$$Lambda$ImageCapture$tzN1cLl6lmlWRVY3W6ekZw8Od6A(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == SettableImageProxy.class) {
        return (TypeAdapter<T>) new SettableImageProxyAdapter(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == CameraDeviceCompatApi24Impl.class) {
        return (TypeAdapter<T>) new getCameraCharacteristics(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == CaptureRequestOptions.class) {
        return (TypeAdapter<T>) new CaptureRequestOptionsAdapter(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == getMinimumLoggingLevel.class) {
        return (TypeAdapter<T>) new singleDefaultCaptureBundle(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == OnboardingRequest.class) {
        return (TypeAdapter<T>) new TorchState.State(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == isRGBA8888Required.class) {
        return (TypeAdapter<T>) new SurfaceRequest.TransformationInfo(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == getUseCaseConfigFactory.class) {
        return (TypeAdapter<T>) new $default$getCameraFilter(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == InputConfigurationCompat.InputConfigurationCompatApi23Impl.class) {
        return (TypeAdapter<T>) new CameraManagerCompatApi28Impl(gson, excluder, reflectiveHelper);
      }
      else if (getSurfaceFormat.class.isAssignableFrom(type.getRawType())) {
        return (TypeAdapter<T>) new getSurfaceGenerationId(excluder, reflectiveHelper);
      }
      else if (type.getRawType() == SingleCloseImageProxy.class) {
        return (TypeAdapter<T>) new SurfaceRequest.Result.ResultCode(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == wrap.class) {
        return (TypeAdapter<T>) new isDndFailCase(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == fromConfig.class) {
        return (TypeAdapter<T>) new getCaptureStages(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == CameraXConfig.Builder.class) {
        // The Builder nested class is tested separately from CameraXConfig itself, so each class
        // gets the adapter from its own branch.
        return (TypeAdapter<T>) new CameraXConfig.Provider(gson, excluder, reflectiveHelper);
      }
      else if (type.getRawType() == SurfaceRequest.class) {
        // This is the final check. Any raw type not matched by now falls out of the chain to the
        // null return.
        return (TypeAdapter<T>) new SurfaceRequest.RequestCancelledException(gson, excluder, reflectiveHelper);
      }
    }
    // Null is reached in two cases: the naming strategy is not the IDENTITY constant, or no branch
    // matched. The strategy is compared by reference, so a custom FieldNamingStrategy that maps
    // names the same way as identity still lands here. In Gson, returning null means this factory
    // declines the type and the next registered factory, or the built-in reflective handling, is
    // consulted.
    return null;
  }
}
