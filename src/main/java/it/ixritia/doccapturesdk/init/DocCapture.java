package it.ixritia.doccapturesdk.init;

import android.app.Activity;
import android.content.Intent;

import it.ixritia.doccapturesdk.customization.CustomizerStandard;
import it.ixritia.doccapturesdk.exception.DocCaptureErrorCode;
import it.ixritia.doccapturesdk.exception.DocCaptureException;
import it.ixritia.doccapturesdk.models.common.DocCaptureDocType;
import it.ixritia.doccapturesdk.models.input.DocCaptureCameraViewOrientation;
import it.ixritia.doccapturesdk.models.input.DocCaptureInputObject;
import it.ixritia.doccapturesdk.models.input.DocCaptureLanguage;
import it.ixritia.doccapturesdk.userInterfaces.DocCaptureSelection;

import java.util.List;

/**
 * Main class to initialize the SDK.
 */

public class DocCapture {

	/**
	 * Entry point of the staged builder: the returned type only exposes setCallingActivity, so the
	 * activity is set before any option.
	 */
	public static ActivitySetter initializer() {
		return new Initializer();
	}

	private DocCapture() {
	}

	public interface ActivitySetter {
		/**
		 * Set the activity that call {@link DocCapture}
		 * @param callingActivity Activity that call {@link DocCaptureSelection}
		 */
		DocCaptureBuilder setCallingActivity(Activity callingActivity);
	}

	public interface DocCaptureBuilder {
		/**
		 * Create the Intent for the {@link DocCaptureSelection} Activity with the configured params
		 * @throws DocCaptureException if some param is invalid
		 */
		Intent init() throws DocCaptureException;

		/**
		 * Set sdk language {@link DocCaptureLanguage}, default {@link DocCaptureLanguage#SYSTEM}
		 * @param language to be set {@link DocCaptureLanguage}
		 */
		DocCaptureBuilder setLanguage(DocCaptureLanguage language);

		/**
		 * Enable the shoot button when no document is detected
		 */
		DocCaptureBuilder enableShootButtonOnNoDetection();

		/**
		 * Set the time in millisecond before enabling shoot button on no detection. Only valid if enableShootButtonOnNoDetection is enabled, default 0.
		 * @param time time in millisecond to enabling shoot button
		 */
		DocCaptureBuilder setTimeBeforeEnableShootButtonOnNoDetection(int time);

		/**
		 * Set the background transparency on individual photo activity, in range [0, 255]. Default 204.
		 * @param transparencyPercent transparency value
		 */
		DocCaptureBuilder setBackgroundTransparency(int transparencyPercent);

		/**
		 * Set the orientation mode of camera on individual photo function, default {@link DocCaptureCameraViewOrientation#SENSOR}
		 * @param cameraOrientation orientation described in {@link DocCaptureCameraViewOrientation}
		 */
		DocCaptureBuilder setCameraOrientation(DocCaptureCameraViewOrientation cameraOrientation);

		/**
		 * Set the list of documents for individual photo function, default is null; an empty list is not accepted
		 * @param docTypeList array of doc type in {@link DocCaptureDocType}
		 */
		DocCaptureBuilder setListOfDocument(List<DocCaptureDocType> docTypeList);

		/**
		 * Set the document image alpha when will be shown like background in individual photo function, default value 153
		 * @param alpha alpha value in range [0, 255]
		 */
		DocCaptureBuilder setDocumentImageOverlayAlpha(int alpha);

		/**
		 * Enable the preview of instructions before each single photo function, default false
		 */
		DocCaptureBuilder enableInstructions();

		/**
		 * Enable the drawing of rectangle border, only used in individual photo function
		 */
		DocCaptureBuilder showRectangleBorder();

		/**
		 * Set the compression level on image, supported values in range [0, 100], default 0
		 * @param compressionLevel compression level in range [0 to 100]
		 */
		DocCaptureBuilder setImageCompressionLevel(int compressionLevel);
	}

	/**
	 * Holds every option with its default; init validates them all at once, so setters accept any
	 * value and out-of-range input only fails there.
	 */
	static class Initializer implements ActivitySetter, DocCaptureBuilder {
		private Activity callingActivity;
		private DocCaptureLanguage docCaptureLanguage;
		private boolean enableShootButtonOnNoDetection;
		private int timeBeforeEnableShootButtonOnNoDetection;
		private int backgroundTransparency;
		private DocCaptureCameraViewOrientation docCaptureCameraViewOrientation;
		private List<DocCaptureDocType> docCaptureDocTypes;
		private int documentImageOverlayAlpha;
		private boolean enableInstructions;
		private boolean showRectBorder;
		private int compressionLevel;

		public Initializer() {
			docCaptureLanguage = DocCaptureLanguage.SYSTEM;
			enableShootButtonOnNoDetection = false;
			timeBeforeEnableShootButtonOnNoDetection = 0;
			// 204 is within the 0..255 range checked in initDocCaptureSDKMain.
			backgroundTransparency = 204;
			docCaptureCameraViewOrientation = DocCaptureCameraViewOrientation.SENSOR;
			// Null means no document list was set and passes validation; only an empty list is
			// rejected.
			docCaptureDocTypes = null;
			// 153 is within the 0..255 range checked in initDocCaptureSDKMain.
			documentImageOverlayAlpha = 153;
			enableInstructions = false;
			showRectBorder = false;
			compressionLevel = 0;
		}

		@Override
		public DocCaptureBuilder setCallingActivity(Activity callingActivity) {
			this.callingActivity = callingActivity;
			return this;
		}

		@Override
		public DocCaptureBuilder setLanguage(DocCaptureLanguage language) {
			this.docCaptureLanguage = language;
			return this;
		}

		@Override
		public DocCaptureBuilder enableShootButtonOnNoDetection() {
			this.enableShootButtonOnNoDetection = true;
			return this;
		}

		@Override
		public DocCaptureBuilder setTimeBeforeEnableShootButtonOnNoDetection(int time) {
			// Not range checked in init, so a negative value is passed on as is.
			this.timeBeforeEnableShootButtonOnNoDetection = time;
			return this;
		}

		@Override
		public DocCaptureBuilder setBackgroundTransparency(int transparencyPercent) {
			this.backgroundTransparency = transparencyPercent;
			return this;
		}

		@Override
		public DocCaptureBuilder setCameraOrientation(DocCaptureCameraViewOrientation cameraOrientation) {
			this.docCaptureCameraViewOrientation = cameraOrientation;
			return this;
		}

		@Override
		public DocCaptureBuilder setListOfDocument(List<DocCaptureDocType> docTypeList) {
			this.docCaptureDocTypes = docTypeList;
			return this;
		}

		@Override
		public DocCaptureBuilder setDocumentImageOverlayAlpha(int alpha) {
			this.documentImageOverlayAlpha = alpha;
			return this;
		}

		@Override
		public DocCaptureBuilder enableInstructions() {
			this.enableInstructions = true;
			return this;
		}

		@Override
		public DocCaptureBuilder showRectangleBorder() {
			this.showRectBorder = true;
			return this;
		}

		@Override
		public DocCaptureBuilder setImageCompressionLevel(int compressionLevel) {
			this.compressionLevel = compressionLevel;
			return this;
		}

		/**
		 * Can be called more than once; each call validates again and builds a new Intent from the
		 * current fields.
		 */
		@Override
		public Intent init() throws DocCaptureException {
			return initDocCaptureSDKMain(
					callingActivity,
					docCaptureLanguage,
					enableShootButtonOnNoDetection,
					timeBeforeEnableShootButtonOnNoDetection,
					backgroundTransparency,
					docCaptureCameraViewOrientation,
					docCaptureDocTypes,
					documentImageOverlayAlpha,
					enableInstructions,
					showRectBorder,
					compressionLevel
			);
		}

		/**
		 * Validate the params and create the Intent for the {@link DocCaptureSelection} Activity
		 * @param callingActivity Activity  who call DocCapture
		 * @throws DocCaptureException if some param is invalid
		 * @return initialized Intent if success
		 */
		private static Intent initDocCaptureSDKMain(Activity callingActivity,
													DocCaptureLanguage docCaptureLanguage,
													boolean enableShootButtonOnNoDetection,
													int timeBeforeEnableShootButtonOnNoDetection,
													int backgroundTransparency,
													DocCaptureCameraViewOrientation docCaptureCameraViewOrientation,
													List<DocCaptureDocType> docCaptureDocTypes,
													int documentImageOverlayAlpha,
													boolean enableInstructions,
													boolean showRectBorder,
													int compressionLevel)
				throws DocCaptureException {
			//---checking calling activity
			if (callingActivity == null) {
				// Checked first because the activity is needed both for the context and as Intent
				// source.
				throw new DocCaptureException(DocCaptureErrorCode.ERROR_INVALID_INPUT_NULL_OBJECT, "Invalid callingActivity: null");
			}
			//---checking lang
			if (docCaptureLanguage == null) {
				throw new DocCaptureException(DocCaptureErrorCode.ERROR_INVALID_INPUT_NULL_OBJECT, "Invalid docCaptureLanguage: null");
			}
			//---checking for background transparency
			if (backgroundTransparency < 0 || backgroundTransparency > 255) {
				throw new DocCaptureException(DocCaptureErrorCode.ERROR_INVALID_BACKGROUND_TRANSPARENCY, "Invalid docCaptureMode: invalid value for background transparency. Accepted values are in range 0..255");
			}
			//---checking for document image overlay transparency
			if (documentImageOverlayAlpha < 0 || documentImageOverlayAlpha > 255) {
				throw new DocCaptureException(DocCaptureErrorCode.ERROR_INVALID_DOCUMENT_IMAGE_OVERLAY_TRANSPARENCY, "Invalid docCaptureMode: invalid value for document image overlay transparency. Accepted values are in range 0..255");
			}
			//---checking camera orientation mode
			if (docCaptureCameraViewOrientation == null) {
				throw new DocCaptureException(DocCaptureErrorCode.ERROR_INVALID_INPUT_NULL_OBJECT, "Invalid docCaptureCameraViewOrientation: null");
			}
			//---checking input doc type list
			if (docCaptureDocTypes != null && docCaptureDocTypes.isEmpty()) {
				throw new DocCaptureException(DocCaptureErrorCode.ERROR_INVALID_INPUT_EMPTY_OBJECT, "Invalid docTypeList: empty");
			}
			//---checking input compression level param
			if (compressionLevel < 0 || compressionLevel > 100) {
				throw new DocCaptureException(DocCaptureErrorCode.ERROR_INVALID_COMPRESSION_LEVEL, "Invalid compression level: invalid value for image compression level. Accepted values are in range 0..100");
			}
			//---setup customization with the chosen language
			CustomizerStandard.setup(callingActivity.getApplicationContext(), docCaptureLanguage);
			//---create input object for the DocCaptureSelection
			DocCaptureInputObject inputObject = new DocCaptureInputObject(enableShootButtonOnNoDetection,
					timeBeforeEnableShootButtonOnNoDetection,
					backgroundTransparency,
					docCaptureCameraViewOrientation,
					docCaptureDocTypes,
					documentImageOverlayAlpha,
					enableInstructions,
					showRectBorder,
					compressionLevel,
					docCaptureLanguage
			);
			//---create the Intent from the calling activity to the DocCaptureSelection
			Intent intent = new Intent(callingActivity, DocCaptureSelection.class);
			// The receiving activity has to read the object with this same key.
			intent.putExtra("InputObject", inputObject);
			return intent;
		}
	}
}
