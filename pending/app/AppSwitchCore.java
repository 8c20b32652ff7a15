/*
 * Decides how a payment request leaves the app and reads back what returns: prepareStart picks a
 * wallet or browser target from the shared configuration and builds the launch intent, and
 * handleResponse turns the returned intent into a SwitchResult, tracking an event for each
 * outcome. Three static fields hold a context holder, a configuration manager and an event logger.
 * isWalletAvailable, prepareStart, handleResponse and getEventLogger first call ensureInitialized,
 * which builds that state lazily and refreshes the configuration. The two metadata-id helpers
 * touch none of it and build their value from the installation id.
 */
package app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.paypal.android.sdk.onetouch.core.exception.ResponseParsingException;
import com.paypal.android.sdk.onetouch.core.exception.WalletSwitchException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppSwitchCore {

    /**
     * The holder is built from the first context passed to ensureInitialized and reused
     * afterwards, so several calls below track events and resolve packages with its context rather
     * than the caller's.
     */
    private static AppContext.Holder sharedWriter;
    private static EventLogger sharedDebugLog;
    private static ConfigManager sharedConfig;

    /**
     * Returns true as soon as one configured option targets the wallet and reports itself
     * applicable to this context, iterating over a copy of the option list.
     */
    public static boolean isWalletAvailable(Context context) {
        ensureInitialized(context);
        SwitchConfig environment = sharedConfig.getConfig();
        for (WalletSwitchOption capabilities : new ArrayList<>(environment.walletOptions)) {
            if ((capabilities.target == SwitchTarget.wallet)
                    && capabilities.isApplicable(context)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The Result's first value tells whether an intent can be launched: no option gives false with
     * no target, a wallet option gives a wallet intent, and otherwise the browser package list
     * decides.
     */
    public static SwitchFlow.Start.Result prepareStart(Context context,
                                                       SwitchRequest oneTouchCore) {
        ensureInitialized(context);
        isWalletAvailable(context);

        SwitchConfig environment = sharedConfig.getConfig();

        SwitchOption target = oneTouchCore.getOption(context, environment);

        // The request found no usable option in the current configuration.
        if (target == null) {
            return new SwitchFlow.Start.Result(false, null, null);
        }

        if (SwitchTarget.wallet == target.target) {
            oneTouchCore.track(context, SwitchEvent.SwitchToWallet,
                    target.protocol);

            SwitchTarget authenticationRequestMethod = SwitchTarget.wallet;

            AppContext.Holder writer = sharedWriter;
            SwitchOption target1 = target;
            SwitchRequest oneTouchCore1 = oneTouchCore;
            // The wallet intent is addressed to one fixed package and carries the protocol
            // version, installation id, request identifiers and app name.
            Intent intent = new Intent(target1.intentAction)
                    .setPackage("com.paypal.android.p2pmobile")
                    .putExtra("version", target1.protocol.version)
                    .putExtra("app_guid", InstallationId.get(sharedWriter.context))
                    .putExtra("client_metadata_id", oneTouchCore1.clientMetadataId)
                    .putExtra("client_id", oneTouchCore1.clientId)
                    .putExtra("app_name",
                            AppInfo.Inspector.getAppName(
                                    writer.context))
                    .putExtra("environment", oneTouchCore1.environment);

            // Known environments map to their API base URL, mock has none, anything else is used as the URL itself.
            switch (oneTouchCore.environment) {
                case "live":
                    intent.putExtra("environment_url", "https://api-m.paypal.com/v1/");
                    break;
                case "sandbox":
                    intent.putExtra("environment_url", "https://api-m.sandbox.paypal.com/v1/");
                    break;
                case "mock":
                    intent.putExtra("environment_url", (String) null);
                    break;
                default:
                    intent.putExtra("environment_url", oneTouchCore.environment);
                    break;
            }

            // The request is read as a BrowserSwitchRequest here to obtain the URL sent with the
            // wallet request.
            String webURL = ((BrowserSwitchRequest) oneTouchCore1).getSwitchUrl();

            intent.putExtra("response_type", "web")
                    .putExtra("webURL", webURL);

            return new SwitchFlow.Start.Result(true, authenticationRequestMethod, intent);
        }

        AppContext.Holder paypalSDKInternals = sharedWriter;
        SwitchConfig environment1 = sharedConfig.getConfig();
        SwitchRequest oneTouchCore2 = oneTouchCore;
        String action = oneTouchCore2.getSwitchUrl();
        SwitchOption target2 = oneTouchCore2.getBrowserOption(environment1);
        Intent intent2 = null;
        // Browser packages are tried in list order and the first whose intent resolves to an
        // activity wins, so with packages [A, B] and only B installed, B is used and
        // SwitchToBrowser is tracked once.
        List<String> browserInstallPriority = target2.packages;
        Iterator iterator = new ArrayList(browserInstallPriority).iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            String viaPackage = (String) iterator.next();
            // This intent only tests resolvability; a fresh one is built once a match is found.
            boolean canResolve = SwitchOption.createIntent(paypalSDKInternals.context, action,
                    viaPackage).resolveActivity(paypalSDKInternals.context.getPackageManager()) != null;
            if (canResolve) {
                oneTouchCore2.track(paypalSDKInternals.context, SwitchEvent.SwitchToBrowser,
                        target2.protocol);
                intent2 = SwitchOption.createIntent(paypalSDKInternals.context, action,
                        viaPackage);
                break;
            }
        }

        if (intent2 != null) {
            SwitchTarget browser = SwitchTarget.browser;

            return new SwitchFlow.Start.Result(true, browser, intent2);
        }
        // No listed package can handle the URL, so failure is reported while keeping the browser
        // target.
        SwitchTarget browser = SwitchTarget.browser;

        return new SwitchFlow.Start.Result(false, browser, null);
    }

    /**
     * A data URI is parsed as a web response, non-empty extras are read as a wallet response, and
     * anything else, including a null intent, is tracked as a cancel.
     */
    public static SwitchResult handleResponse(Context context,
                                              SwitchRequest oneTouchCore,
                                              Intent intent) {
        ensureInitialized(context);
        if (intent != null && intent.getData() != null) {
            AppContext.Holder paypalSDKInternals = sharedWriter;
            Uri responseUri = intent.getData();
            SwitchResult webResponse = oneTouchCore.parseResponse(responseUri);
            // Each of the three statuses maps to one tracked event; any other status is returned
            // untracked.
            switch (webResponse.status) {
                case Error:
                    oneTouchCore.track(paypalSDKInternals.context, SwitchEvent.Error,
                            null);
                    break;
                case Cancel:
                    oneTouchCore.track(paypalSDKInternals.context, SwitchEvent.Cancel,
                            null);
                    break;
                case Success:
                    oneTouchCore.track(paypalSDKInternals.context, SwitchEvent.Return,
                            null);
                    break;
                default:
                    break;
            }
            return webResponse;
        } else {
            if (intent != null && intent.getExtras() != null && !intent.getExtras().isEmpty()) {
                AppContext.Holder paypalSDKInternals = sharedWriter;
                Bundle extras = intent.getExtras();
                SwitchRequest oneTouchCore1 = oneTouchCore;

                // A valid bundle is parsed; otherwise an "error" key yields a
                // WalletSwitchException with its text, and any other bundle yields a parsing
                // exception, both tracked as Error.
                if (oneTouchCore1.isValidResponse(extras)) {
                    oneTouchCore1.track(paypalSDKInternals.context, SwitchEvent.Return,
                            null);
                    return WalletResponses.parse(extras);
                } else if (extras.containsKey("error")) {
                    oneTouchCore1.track(paypalSDKInternals.context, SwitchEvent.Error,
                            null);
                    return new SwitchResult(new WalletSwitchException(extras.getString("error")));
                } else {
                    oneTouchCore1.track(paypalSDKInternals.context, SwitchEvent.Error,
                            null);
                    return new SwitchResult(
                            new ResponseParsingException("invalid wallet response"));
                }
            } else {
                // Tracks with the caller's context, not the shared holder's.
                oneTouchCore.track(context, SwitchEvent.Cancel, null);

                return new SwitchResult();
            }
        }
    }

    public static EventLogger getEventLogger(Context context) {
        ensureInitialized(context);
        return sharedDebugLog;
    }

    /**
     * The config manager and logger are rebuilt together whenever either is missing, sharing one
     * HTTP client, while an existing holder is kept; the configuration is refreshed on every call,
     * even when nothing was rebuilt.
     */
    private static void ensureInitialized(Context context) {
        if (sharedConfig == null || sharedDebugLog == null) {
            HttpClient internalConfig =
                    new HttpClient().setBaseUrl("https://api-m.paypal.com/v1/");

            if (sharedWriter == null) {
                sharedWriter = new AppContext.Holder(context);
            }

            sharedConfig = new ConfigManager(sharedWriter, internalConfig);

            if (sharedWriter == null) {
                sharedWriter = new AppContext.Holder(context);
            }

            sharedDebugLog = new EventLogger(sharedWriter, internalConfig);
        }

        sharedConfig.refresh();
    }

    public static String getClientMetadataId(Context context) {
        MetadataConfig.Params parameters = new MetadataConfig.Params();
        parameters.appGuid = InstallationId.get(context);
        return SdkInfoBuilder.INSTANCE.build(context, parameters);
    }

    public static String getClientMetadataId(Context context, String clientMetadataId) {
        MetadataConfig.Params parameters = new MetadataConfig.Params();
        parameters.appGuid = InstallationId.get(context);
        // The caller's id is capped at 32 characters: a 40-character id keeps its first 32 and a
        // 10-character id stays whole, while a null id throws NullPointerException.
        parameters.clientMetadataId = clientMetadataId.substring(0,
                Math.min(clientMetadataId.length(), 32));
        return SdkInfoBuilder.INSTANCE.build(context, parameters);
    }
}
