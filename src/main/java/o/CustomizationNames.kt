package o

// The 3-D Secure screen's looks that [CustomizationSettings] holds, each empty until set.

enum class ButtonType { VERIFY, CONTINUE, NEXT, CANCEL, RESEND }

class ButtonCustomization : java.io.Serializable

class LabelCustomization : java.io.Serializable

class TextBoxCustomization : java.io.Serializable

class ToolbarCustomization : java.io.Serializable
