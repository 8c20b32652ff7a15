/*
 * Supplies the ramp configuration as a JSONObject. It prefers a copy cached in the app's files
 * directory and falls back to built-in defaults. The constructor calls load once and keeps the
 * result in rampConfig. load reads the cached JSON and its saved timestamp. When no cache exists,
 * or the refresh interval stored in the config has passed, it starts a ConfigFetchTask on the
 * shared executor, handing it this loader, the source and the handler. Any failure while loading
 * gives the defaults instead.
 */
package o;

import android.content.Context;
import android.os.Handler;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public final class RampConfigLoader extends BaseConfigLoader {
    private Context context;
    public JSONObject rampConfig;
    private Handler handler;
    private ConfigSource source;

    public RampConfigLoader(ConfigSource source, Handler handler) {
        this.context = source.context;
        this.source = source;
        this.handler = handler;
        JSONObject load = load();
        this.rampConfig = load;
        try {
            load.toString(2);
            ConfigLog.debug();
        } catch (JSONException unused) {
        }
    }

    @Override
    protected final JSONObject load() {
        try {
            // A null result means the data file was empty or could not be read or parsed. In that
            // case a fetch starts and the defaults are returned at once.
            JSONObject objRampConfig = readCache("RAMP_CONFIG");
            if (objRampConfig == null) {
                ConfigFetchTask fetchTask = new ConfigFetchTask(this, this.source, this.handler);
                TaskExecutors.getInstance().executor.execute(fetchTask);
                return defaultConfig();
            }
            Context context = this.context;
            ConfigLog.debug();
            File timeFile = new File(context.getFilesDir(), "RAMP_CONFIG" + "_TIME");
            // The saved time is compared with currentTimeMillis, so it is held in milliseconds.
            // Text that parseLong rejects throws here, and the defaults are returned even though
            // cached data exists.
            long savedTime = Long.parseLong(FileUtils.readText(timeFile));
            // Without this key the interval is 0, so a fetch starts whenever the current time is
            // past the saved time. Example: a saved time of 1,000,000 ms with an interval of 7200
            // s refetches only after 8,200,000 ms.
            long optLong = objRampConfig.optLong("conf_refresh_time_interval", 0);
            // the interval is in seconds; once it has passed the config is fetched again in the background
            if (System.currentTimeMillis() > savedTime + (optLong * 1000)) {
                ConfigLog.debug();
                ConfigFetchTask fetchTask2 = new ConfigFetchTask(this, this.source, this.handler);
                TaskExecutors.getInstance().executor.execute(fetchTask2);
            }
            // The cached config is returned even when a refresh was just started, so fetched data
            // is not part of this result.
            return objRampConfig;
        } catch (Exception e) {
            ConfigLog.error(e);
            return defaultConfig();
        }
    }

    @Override
    protected final JSONObject readCache(String str) {
        ConfigLog.debug();
        try {
            Context context = this.context;
            ConfigLog.debug();
            File file = new File(context.getFilesDir(), str + "_DATA");
            String str2 = FileUtils.readText(file);
            // Empty text counts as no cache and falls through to return null. Any exception while
            // reading or parsing also gives null.
            if (!str2.isEmpty()) {
                ConfigLog.debug();
                return new JSONObject(str2);
            }
            ConfigLog.debug();
        } catch (Exception e) {
            ConfigLog.error(e);
        }
        return null;
    }

    @Override
    protected final JSONObject defaultConfig() {
        ConfigLog.debug();
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("hw", 0);
            // Read by load as seconds, so 7200 becomes 7,200,000 ms, or two hours.
            jSONObject.put("conf_refresh_time_interval", 7200);
        } catch (JSONException e) {
            ConfigLog.error(e);
        }
        return jSONObject;
    }
}
