/*
 * Turns taps on setting items into in-app navigation or system intents for the given activity, and
 * reads the version name of a hard-coded installed package. The nested DeviceSettings needs only a
 * Context and takes a one-time snapshot of many System, Global and Secure device settings. It
 * reads every value while it is constructed, in declaration order, so a new instance is needed to
 * see later changes. The click handler and the version reader share nothing but the activity.
 */
package o

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import it.albelor.settings.R

class SettingsActions(val activity: Activity) {
    /**
     * Each handled item ends in return, and any item without its own branch falls to the else and
     * does nothing.
     */
    fun onSettingItemClick(settingItem: SettingItem, view: View) {
        when (settingItem) {
            SettingItem.ABOUT -> {
                // A new navigator is created for each tap rather than kept in a field.
                Navigator.createNavigator(activity).showAbout()
                return
            }
            SettingItem.TERMS_CONDITIONS -> {
                // The link is taken from the SettingsLinks constant as text, and the localized
                // terms string is passed as the second argument.
                Navigator.createNavigator(activity).openUrl(
                    SettingsLinks.TERMS_AND_CONDITIONS_SETTINGS.toString(),
                    activity.getString(R.string.registration_termini_e_condizioni)
                )
                return
            }
            SettingItem.NOTIFICATION -> {
                try {
                    val intent = Intent()
                    // The action string is the platform's app notification settings screen.
                    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    // The extras app_package and app_uid are added only on API 25 (N_MR1) and
                    // below, while EXTRA_APP_PACKAGE just below is added on every level, so one
                    // intent carries both sets of extras on older releases.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                        intent.putExtra("app_package", "com.example.wallet")
                        intent.putExtra("app_uid", activity.applicationContext.applicationInfo.uid)
                    }
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, "com.example.wallet")
                    // If no activity handles the intent, the ActivityNotFoundException is
                    // swallowed and the tap has no visible effect.
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                }
                return
            }
            SettingItem.REVIEW -> {
                // The store listing is built from a hard-coded package id.
                val uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.wallet")
                val appStoreIntent = Intent(Intent.ACTION_VIEW, uri).apply {
                    // NEW_TASK makes the viewer open in its own task rather than on this
                    // activity's back stack.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                try {
                    // The copy leaves appStoreIntent without a package, so the fallback can go to
                    // any app that handles the URI.
                    val withPackage = Intent(appStoreIntent).apply {
                        setPackage("com.android.vending")
                    }
                    // The store app is tried first; only when it is missing is the generic VIEW
                    // intent started.
                    activity.startActivity(withPackage)
                } catch (e: ActivityNotFoundException) {
                    // This fallback has no handler of its own, so if no app can view the URI the
                    // ActivityNotFoundException reaches the caller.
                    activity.startActivity(appStoreIntent)
                }
                return
            }
            else -> {
                return
            }
        }
    }

    /**
     * Looks up the hard-coded package name and returns ERR when that package is not installed.
     */
    fun readVersionName(): String {
        val versionName = try {
            activity.packageManager
                .getPackageInfo("com.example.wallet", 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            "ERR"
        }
        return versionName
    }

    /**
     * Snapshot of device settings read from the System, Global and Secure tables.
     */
    class DeviceSettings(context: Context) {
        /**
         * Property initializers run top to bottom, so this field must stay above the Global and
         * Secure reads that use it; moved below them, it would not yet be set when they run.
         */
        private val contentResolver = context.contentResolver

        /**
         * The default is -1 so a missing value can be told apart from a stored 0; Settings getInt
         * also returns the default when the stored text is not an integer.
         */
        var accelerometerRotation: Int = Settings.System.getInt(
            context.contentResolver,
            Settings.System.ACCELEROMETER_ROTATION,
            -1
        )
        /**
         * Integer settings fall back to the default given, here 0, so 0 can mean either a stored 0
         * or no value at all.
         */
        var bluetoothDiscoverability: Int = Settings.System.getInt(
            context.contentResolver,
            Settings.System.BLUETOOTH_DISCOVERABILITY,
            0
        )
        var bluetoothDiscoverabilityTimeout: Int = Settings.System.getInt(
            context.contentResolver,
            Settings.System.BLUETOOTH_DISCOVERABILITY_TIMEOUT,
            0
        )

        /**
         * A missing value gives 0; a non-integer stored value also gives 0.
         */
        var dateFormat: Int = Settings.System.getInt(context.contentResolver, Settings.System.DATE_FORMAT, 0)
        /**
         * Null means the key was not queried because the device is below API 23; an empty array
         * means it was queried but had no value.
         */
        var dtmfToneType: CharArray? = if (Build.VERSION.SDK_INT >= 23) {
            Settings.System.getString(context.contentResolver, Settings.System.DTMF_TONE_TYPE_WHEN_DIALING)
                ?.toCharArray() ?: charArrayOf()
        } else {
            null
        }
        /**
         * String settings are kept as char arrays, and a missing key gives an empty array, the
         * same as an empty stored string.
         */
        var dtmfTone: CharArray = Settings.System.getString(context.contentResolver, Settings.System.DTMF_TONE_WHEN_DIALING)?.toCharArray()
            ?: charArrayOf()
        /**
         * Read by a literal key name rather than a Settings constant; where the key does not exist
         * the default 0 comes back.
         */
        var endButtonBehavior: Int = Settings.System.getInt(
            context.contentResolver,
            "end_button_behavior",
            0
        )
        /**
         * The raw text is kept, so a stored 1.15 becomes the chars 1, dot, 1, 5 with no parsing
         * into a number.
         */
        var fontScale: CharArray = Settings.System.getString(context.contentResolver, Settings.System.FONT_SCALE)?.toCharArray()
            ?: charArrayOf()
        var hapticFeedbackEnabled: CharArray = Settings.System.getString(
            context.contentResolver,
            Settings.System.HAPTIC_FEEDBACK_ENABLED
        )?.toCharArray() ?: charArrayOf()
        var modeRingerStreamsAffected: CharArray = Settings.System.getString(
            context.contentResolver,
            Settings.System.MODE_RINGER_STREAMS_AFFECTED
        )?.toCharArray() ?: charArrayOf()
        var notificationSound: CharArray = Settings.System.getString(
            context.contentResolver,
            Settings.System.NOTIFICATION_SOUND
        )?.toCharArray() ?: charArrayOf()
        var muteStreamsAffected: CharArray = Settings.System.getString(
            context.contentResolver,
            Settings.System.MUTE_STREAMS_AFFECTED
        )?.toCharArray() ?: charArrayOf()

        var ringtone: CharArray =
            Settings.System.getString(context.contentResolver, Settings.System.RINGTONE)?.toCharArray()
                ?: charArrayOf()
        var screenBrightness: CharArray = Settings.System.getString(
            context.contentResolver,
            Settings.System.SCREEN_BRIGHTNESS
        )?.toCharArray() ?: charArrayOf()
        var screenBrightnessMode: CharArray = Settings.System.getString(
            context.contentResolver,
            Settings.System.SCREEN_BRIGHTNESS_MODE
        )?.toCharArray() ?: charArrayOf()
        var screenOffTimeout: CharArray = Settings.System.getString(
            context.contentResolver,
            Settings.System.SCREEN_OFF_TIMEOUT
        )?.toCharArray() ?: charArrayOf()
        var soundEffectsEnabled: CharArray = Settings.System.getString(
            context.contentResolver,
            Settings.System.SOUND_EFFECTS_ENABLED
        )?.toCharArray() ?: charArrayOf()
        var autoCaps: Int = Settings.System.getInt(context.contentResolver, Settings.System.TEXT_AUTO_CAPS, 0)
        /**
         * Like accelerometerRotation, the -1 default keeps a missing value apart from a stored 0.
         */
        var autoPunctuate: Int = Settings.System.getInt(
            context.contentResolver,
            Settings.System.TEXT_AUTO_PUNCTUATE,
            -1
        )
        var autoReplace: Int = Settings.System.getInt(context.contentResolver, Settings.System.TEXT_AUTO_REPLACE, 0)
        var showPassword: CharArray =
            Settings.System.getString(context.contentResolver, Settings.System.TEXT_SHOW_PASSWORD)?.toCharArray()
                ?: charArrayOf()
        var time1224: CharArray =
            Settings.System.getString(context.contentResolver, Settings.System.TIME_12_24)?.toCharArray()
                ?: charArrayOf()
        var userRotation: CharArray =
            Settings.System.getString(context.contentResolver, Settings.System.USER_ROTATION)?.toCharArray()
                ?: charArrayOf()
        var vibrateOn: Int = Settings.System.getInt(context.contentResolver, Settings.System.VIBRATE_ON, 0)
        /**
         * The same API 23 gate as dtmfToneType, giving null below it and an empty array when the
         * value is missing.
         */
        var vibrateWhenRinging: CharArray? = if (Build.VERSION.SDK_INT >= 23) {
            Settings.System.getString(context.contentResolver, Settings.System.VIBRATE_WHEN_RINGING)?.toCharArray()
                ?: charArrayOf()
        } else {
            null
        }
        /**
         * From here on the reads go through the contentResolver field rather than
         * context.contentResolver.
         */
        var adbEnabled: CharArray = Settings.Global.getString(
            contentResolver,
            Settings.Global.ADB_ENABLED
        )?.toCharArray() ?: charArrayOf()
        var airplaneModeRadios: CharArray = Settings.Global.getString(
            contentResolver,
            Settings.Global.AIRPLANE_MODE_RADIOS
        )?.toCharArray() ?: charArrayOf()
        var alwaysFinishActivities: Int = Settings.Global.getInt(
            contentResolver,
            Settings.Global.ALWAYS_FINISH_ACTIVITIES,
            0
        )
        /**
         * Read as an integer with default 1, so a non-integer stored value such as 0.5 yields 1
         * instead of its own value.
         */
        var animatorDurationScale: Int = Settings.Global.getInt(
            contentResolver,
            Settings.Global.ANIMATOR_DURATION_SCALE,
            1
        )
        var autoTime: CharArray = Settings.Global.getString(
            contentResolver,
            Settings.Global.AUTO_TIME
        )?.toCharArray() ?: charArrayOf()
        var autoTimeZone: CharArray = Settings.Global.getString(
            contentResolver,
            Settings.Global.AUTO_TIME_ZONE
        )?.toCharArray() ?: charArrayOf()
        var developmentSettingsEnabled: CharArray = Settings.Global.getString(
            contentResolver,
            Settings.Global.DEVELOPMENT_SETTINGS_ENABLED
        )?.toCharArray() ?: charArrayOf()
        var httpProxy: CharArray = Settings.Global.getString(contentResolver, Settings.Global.HTTP_PROXY)?.toCharArray()
            ?: charArrayOf()
        var networkPreference: Int = Settings.Global.getInt(
            contentResolver,
            Settings.Global.NETWORK_PREFERENCE,
            0
        )

        var stayOnWhilePluggedIn: CharArray = Settings.Global.getString(
            contentResolver,
            Settings.Global.STAY_ON_WHILE_PLUGGED_IN
        )?.toCharArray() ?: charArrayOf()
        /**
         * The default here is 0 rather than the 1 used for the animator scale, so a missing or
         * non-integer transition scale reads as 0.
         */
        var transitionAnimationScale: Int = Settings.Global.getInt(
            contentResolver,
            Settings.Global.TRANSITION_ANIMATION_SCALE,
            0
        )
        var usbMassStorageEnabled: CharArray = Settings.Global.getString(
            contentResolver,
            Settings.Global.USB_MASS_STORAGE_ENABLED
        )?.toCharArray() ?: charArrayOf()
        /**
         * Integer Global reads follow the same rule: the default is returned both when the key is
         * missing and when its text is not an integer.
         */
        var useGoogleMail: Int = Settings.Global.getInt(contentResolver, Settings.Global.USE_GOOGLE_MAIL, 0)
        var waitForDebugger: Int = Settings.Global.getInt(contentResolver, Settings.Global.WAIT_FOR_DEBUGGER, 0)
        var wifiNetworksAvailableNotificationOn: CharArray = Settings.Global.getString(
            contentResolver,
            Settings.Global.WIFI_NETWORKS_AVAILABLE_NOTIFICATION_ON
        )?.toCharArray() ?: charArrayOf()
        var accessibilityEnabled: CharArray = Settings.Secure.getString(
            contentResolver,
            Settings.Secure.ACCESSIBILITY_ENABLED
        )?.toCharArray() ?: charArrayOf()
        var speakPassword: CharArray = Settings.Secure.getString(
            contentResolver,
            Settings.Secure.ACCESSIBILITY_SPEAK_PASSWORD
        )?.toCharArray() ?: charArrayOf()
        var allowedGeolocationOrigins: CharArray = Settings.Secure.getString(
            contentResolver,
            Settings.Secure.ALLOWED_GEOLOCATION_ORIGINS
        )?.toCharArray() ?: charArrayOf()
        /**
         * The identifier text is copied into the snapshot like the other string values, empty when
         * absent.
         */
        var androidId: CharArray = Settings.Secure.getString(
            contentResolver,
            Settings.Secure.ANDROID_ID
        )?.toCharArray() ?: charArrayOf()
        var defaultInputMethod: CharArray = Settings.Secure.getString(
            contentResolver,
            Settings.Secure.DEFAULT_INPUT_METHOD
        )?.toCharArray() ?: charArrayOf()
        var enabledInputMethods: CharArray = Settings.Secure.getString(
            contentResolver,
            Settings.Secure.ENABLED_INPUT_METHODS
        )?.toCharArray() ?: charArrayOf()
        var inputMethodSelectorVisibility: Int = Settings.Secure.getInt(
            contentResolver,
            Settings.Secure.INPUT_METHOD_SELECTOR_VISIBILITY,
            0
        )
        var installNonMarketApps: CharArray = Settings.Secure.getString(
            contentResolver,
            Settings.Secure.INSTALL_NON_MARKET_APPS
        )?.toCharArray() ?: charArrayOf()
        /**
         * A missing or non-integer location mode reads as 0, the same as a stored 0.
         */
        var locationMode: Int = Settings.Secure.getInt(contentResolver, Settings.Secure.LOCATION_MODE, 0)
        /**
         * Below API 21 these settings are not read and stay at 0 (the services list empty).
         */
        var accessibilityDisplayInversionEnabled: Int =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Read by a literal key name rather than a Settings constant.
                Settings.Secure.getInt(
                    contentResolver,
                    "accessibility_display_inversion_enabled",
                    0
                )
            } else {
            0
        }
        var enabledAccessibilityServices : CharArray =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Settings.Secure.getString(
                    contentResolver,
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
                )?.toCharArray() ?: charArrayOf()
            } else {
                charArrayOf()
            }
        var skipFirstUseHints: Int =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Read by a literal key name, with 0 both when the key is missing and on API
                // levels below 21.
                Settings.Secure.getInt(
                    contentResolver,
                    "skip_first_use_hints",
                    0
                )
            } else {
                0
            }
        /**
         * Not read from any settings table; it starts as null and changes only if a caller assigns
         * it.
         */
        var ttsDefaultLocale: CharArray? = null
        var ttsDefaultPitch: Int = Settings.Secure.getInt(
            contentResolver,
            Settings.Secure.TTS_DEFAULT_PITCH,
            0
        )
        var ttsDefaultRate: Int = Settings.Secure.getInt(
            contentResolver,
            Settings.Secure.TTS_DEFAULT_RATE,
            0
        )
        var ttsDefaultSynth: CharArray = Settings.Secure.getString(
            contentResolver,
            Settings.Secure.TTS_DEFAULT_SYNTH
        )?.toCharArray() ?: charArrayOf()
        var ttsEnabledPlugins: CharArray = Settings.Secure.getString(
            contentResolver,
            Settings.Secure.TTS_ENABLED_PLUGINS
        )?.toCharArray() ?: charArrayOf()
        /**
         * Read from the Global table although it sits among the Secure reads; deviceProvisioned
         * below comes from Secure.
         */
        var dataRoaming: CharArray = Settings.Global.getString(
            contentResolver,
            Settings.Global.DATA_ROAMING
        )?.toCharArray() ?: charArrayOf()
        var deviceProvisioned: CharArray = Settings.Secure.getString(
            contentResolver,
            Settings.Secure.DEVICE_PROVISIONED
        )?.toCharArray() ?: charArrayOf()
    }
}
