/*
 * Lists each document side that can be captured and binds to it a display name, a front or back
 * side, title and subtitle string keys, an instructions drawable, a base file name and a camera
 * overlay resource. The constructor also derives a numbered title name from the display name.
 * Image file names join the base name with the side's suffix, so both sides of one document share
 * a base and differ only in the suffix. The text and drawable getters resolve through the
 * customization types on each call instead of storing resolved values.
 */
package it.ixritia.doccapturesdk.models.common;

import it.ixritia.doccapturesdk.R;
import it.ixritia.doccapturesdk.customization.CustomDrawable;
import it.ixritia.doccapturesdk.customization.CustomString;

import java.io.Serializable;

/**
 * Supported document types
 */

public enum DocCaptureDocType implements Serializable {
	/**
	 * Both sides of each two-sided document reuse one base file name, and the DocSide suffix keeps
	 * their image names apart.
	 */
	ELECTRONIC_ID_CARD_FRONT(
			"Electronic ID Card Front",
			DocSide.FRONT,
			CustomString.CAMERA_TITLE_ELECTRONIC_ID_FRONT,
			CustomString.CAMERA_SUBTITLE_ELECTRONIC_ID_FRONT,
			CustomDrawable.INSTRUCTIONS_ELECTRONIC_ID_FRONT,
			"DocCaptureSDK_CIEPhoto",
			R.drawable.doc_capture_camera_overlay_eidc_front),


	ELECTRONIC_ID_CARD_BACK(
			"Electronic ID Card Back",
			DocSide.BACK,
			CustomString.CAMERA_TITLE_ELECTRONIC_ID_BACK,
			CustomString.CAMERA_SUBTITLE_ELECTRONIC_ID_BACK,
			CustomDrawable.INSTRUCTIONS_ELECTRONIC_ID_BACK,
			"DocCaptureSDK_CIEPhoto",
			R.drawable.doc_capture_camera_overlay_eidc_back),


	PAPER_ID_CARD_FRONT(
			"Paper ID Card Front",
			DocSide.FRONT,
			CustomString.CAMERA_TITLE_PAPER_ID_INTERNAL,
			CustomString.CAMERA_SUBTITLE_PAPER_ID_INTERNAL,
			CustomDrawable.INSTRUCTIONS_PAPER_ID_INSIDE,
			"DocCaptureSDK_CIPhoto",
			R.drawable.doc_capture_camera_overlay_pidc_inside),


	PAPER_ID_CARD_BACK(
			"Paper ID Card Back",
			DocSide.BACK,
			CustomString.CAMERA_TITLE_PAPER_ID_COVER,
			CustomString.CAMERA_SUBTITLE_PAPER_ID_COVER,
			CustomDrawable.INSTRUCTIONS_PAPER_ID_COVER,
			"DocCaptureSDK_CIPhoto",
			R.drawable.doc_capture_camera_overlay_pidc_cover),


	/**
	 * Passport has a single constant, marked FRONT, so its image name always ends in the front
	 * suffix.
	 */
	PASSPORT(
			"Passport",
			DocSide.FRONT,
			CustomString.CAMERA_TITLE_PASSPORT_INTERNAL,
			CustomString.CAMERA_SUBTITLE_PASSPORT_INTERNAL,
			CustomDrawable.INSTRUCTIONS_PASSPORT_INSIDE,
			"DocCaptureSDK_PassportPhoto",
			R.drawable.doc_capture_camera_overlay_passport_inside),


	DRIVING_LICENCE_FRONT(
			"Driving Licence Front",
			DocSide.FRONT,
			CustomString.CAMERA_TITLE_DRIVING_LICENCE_FRONT,
			CustomString.CAMERA_SUBTITLE_DRIVING_LICENCE_FRONT,
			CustomDrawable.INSTRUCTIONS_DRIVING_LICENCE_CARD_FRONT,
			"DocCaptureSDK_DLPhoto",
			R.drawable.doc_capture_camera_overlay_dlc_front),


	DRIVING_LICENCE_BACK(
			"Driving Licence Back",
			DocSide.BACK,
			CustomString.CAMERA_TITLE_DRIVING_LICENCE_BACK,
			CustomString.CAMERA_SUBTITLE_DRIVING_LICENCE_BACK,
			CustomDrawable.INSTRUCTIONS_DRIVING_LICENCE_CARD_BACK,
			"DocCaptureSDK_DLPhoto",
			R.drawable.doc_capture_camera_overlay_dlc_back),


	HEALTH_INSURANCE_CARD_FRONT(
			"Health Insurance Card Front",
			DocSide.FRONT,
			CustomString.CAMERA_TITLE_HEALTH_INSURANCE_FRONT,
			CustomString.CAMERA_SUBTITLE_HEALTH_INSURANCE_FRONT,
			CustomDrawable.INSTRUCTIONS_HEALTH_INSURANCE_CARD_FRONT,
			"DocCaptureSDK_HICPhoto",
			R.drawable.doc_capture_camera_overlay_hic_front),


	HEALTH_INSURANCE_CARD_BACK(
			"Health Insurance Card Back",
			DocSide.BACK,
			CustomString.CAMERA_TITLE_HEALTH_INSURANCE_BACK,
			CustomString.CAMERA_SUBTITLE_HEALTH_INSURANCE_BACK,
			CustomDrawable.INSTRUCTIONS_HEALTH_INSURANCE_CARD_BACK,
			"DocCaptureSDK_HICPhoto",
			R.drawable.doc_capture_camera_overlay_hic_back),


	/**
	 * The display name here is "Residence Card Front", without "Permit", and the constructor's
	 * switch keys on this exact text.
	 */
	RESIDENCE_PERMIT_CARD_FRONT(
			"Residence Card Front",
			DocSide.FRONT,
			CustomString.CAMERA_TITLE_RESIDENCE_PERMIT_FRONT,
			CustomString.CAMERA_SUBTITLE_RESIDENCE_PERMIT_FRONT,
			CustomDrawable.INSTRUCTIONS_RESIDENCE_PERMIT_CARD_FRONT,
			"DocCaptureSDK_PSFPhoto",
			R.drawable.doc_capture_camera_overlay_rpc_front),


	RESIDENCE_PERMIT_CARD_BACK(
			"Residence Card Back",
			DocSide.BACK,
			CustomString.CAMERA_TITLE_RESIDENCE_PERMIT_BACK,
			CustomString.CAMERA_SUBTITLE_RESIDENCE_PERMIT_BACK,
			CustomDrawable.INSTRUCTIONS_RESIDENCE_PERMIT_CARD_BACK,
			"DocCaptureSDK_PSFPhoto",
			R.drawable.doc_capture_camera_overlay_rpc_back);


	/**
	 * Display name, which is also the switch key that picks titleName in the constructor.
	 */
	private String simpleName;
	private DocSide side;
	/**
	 * Instructions image key, turned into a resource id only when getDrawableId is called.
	 */
	private CustomDrawable drawableId;
	/**
	 * Base image file name shared by both sides of a document; getImageToCheckName appends the
	 * side suffix to it.
	 */
	private String filename;
	/**
	 * Drawable resource id of the camera overlay for this side.
	 */
	private int overlayImageResourceCode;
	private CustomString title;
	private CustomString subtitle;
	/**
	 * Derived in the constructor from simpleName, not passed in.
	 */
	private String titleName;


	/**
	 * Changing a constant's display name without updating the switch below sends it to the default
	 * branch and changes its titleName.
	 */
	DocCaptureDocType(String simpleName,
					  DocSide side,
					  CustomString title,
					  CustomString subtitle,
					  CustomDrawable drawableId,
					  String filename,
					  int overlayImageResourceCode) {
		this.simpleName = simpleName;
		this.side = side;
		this.drawableId = drawableId;
		this.filename = filename;
		this.overlayImageResourceCode = overlayImageResourceCode;
		this.title = title;
		this.subtitle = subtitle;
		this.overlayImageResourceCode = overlayImageResourceCode;

		// Matches the exact simpleName strings. Both residence permit sides, "Residence Card Front"
		// and "Residence Card Back", get "10_RP"; any other name falls to the default and
		// gets "00_" plus its name.
		switch (simpleName) {
			// Example: PAPER_ID_CARD_BACK has simpleName "Paper ID Card Back" and so gets
			// "04_CI_Back".
			case "Electronic ID Card Front":
				titleName = "01_CIE_Front";
				break;
			case "Electronic ID Card Back":
				titleName = "02_CIE_Back";
				break;
			case "Paper ID Card Front":
				titleName = "03_CI_Front";
				break;
			case "Paper ID Card Back":
				titleName = "04_CI_Back";
				break;
			case "Passport":
				titleName = "05_PASSPORT";
				break;
			case "Driving Licence Front":
				titleName = "06_DL_Front";
				break;
			case "Driving Licence Back":
				titleName = "07_DL_Back";
				break;
			case "Health Insurance Card Front":
				titleName = "08_HIC_Front";
				break;
			case "Health Insurance Card Back":
				titleName = "09_HIC_Back";
				break;
			case "Residence Card Front":
			case "Residence Card Back":
				titleName = "10_RP";
				break;
			default:
				titleName = "00_" + simpleName;
				break;
		}
	}

	public final String getSimpleName() { return simpleName; }
	public final DocSide getSide() { return side; }
	/**
	 * Delegates to the CustomDrawable key, so the id is whatever that key returns at call time.
	 */
	public final int getDrawableId() { return drawableId.getId(); }
	public final String getTitleName() { return titleName; }
	/**
	 * Both text getters fetch the text through the CustomString keys on each call instead of
	 * caching it.
	 */
	public final String getTitleText() { return title.getString(); }
	public final String getSubtitleText() { return subtitle.getString(); }
	public final String getFilename() { return filename; }
	/**
	 * Example: ELECTRONIC_ID_CARD_BACK gives "DocCaptureSDK_CIEPhoto" plus "Back.jpg", which is
	 * "DocCaptureSDK_CIEPhotoBack.jpg".
	 */
	public final String getImageToCheckName() { return getFilename() + getSide().getFileAppend(); }
	public final int getOverlayImageResourceCode() { return overlayImageResourceCode; }


	/**
	 * Side of the document: front or back
	 */
	public enum DocSide {
		/**
		 * Suffix appended to the base file name by getImageToCheckName; it carries the file
		 * extension too.
		 */
		FRONT("Front.jpg"),
		BACK("Back.jpg");

		private String fileAppend;

		DocSide(String fileAppend) {
			this.fileAppend = fileAppend;
		}

		public final String getFileAppend() { return fileAppend; }
	}

}
