package com.ad4screen.sdk.service.optin;

import o.StackCheckResult;
import o.ThreatReporter;
import o.CheckReport;
import o.RuntimeChecks;
import android.content.Context;

import com.ad4screen.sdk.Log;
import com.ad4screen.sdk.common.TextUtil;
import com.ad4screen.sdk.common.serialization.json.OptinInfoDeserializer;
import com.ad4screen.sdk.common.serialization.json.OptinInfoSerializer;
import com.ad4screen.sdk.common.tasks.Task;
import com.ad4screen.sdk.systems.Environment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends opt-in changes to the opt-in web service. The task can be saved with toJSON, restored with
 * fromJSON and combined with another OptinTask through merge.
 */
public class OptinTask extends Task
{
    /**
     * Content to send to the webservice.
     */
    private String content;

    /**
     * OptinInfo.
     */
    private OptinInfo optinInfo;

    /**
     * Constructor creating an {@link OptinInfo}.
     * This is to make all change on the opt-in inside this {@link OptinInfo} object.
     *
     * @param context Context to interact with android API.
     * @param optinData New value for opt-in data.
     * @param optinGeoloc New value for opt-in geolocation.
     * @param source Source for opt-in (link).
     */
    public OptinTask(Context context, Boolean optinData, Boolean optinGeoloc, String source)
    {
        super(context);
        // The user key is always null here; only the two flags and the source come from the
        // caller.
        optinInfo = new OptinInfo(null, optinData, optinGeoloc, source);
    }

    @Override
    public void onError(Throwable e)
    {
        Log.error("OptinTask|Exception", e);
    }

    @Override
    public void onSuccess(String data)
    {
        // A null response counts as length 0.
        StackCheckResult result = RuntimeChecks.checkStack(data
                != null ? data.length() : 0, 0);
        int expected = result.getExpected();
        int actual = result.getActual();

        // Report a failed integrity check
        if (actual != expected) {
            List<String> details = new ArrayList<>();
            details.add(result.source());
            details.add(result.caller());
            details.add(result.callee());
            details.add(result.signature());
            details.add(result.location());
            details.add(result.trace());
            CheckReport report = new CheckReport(actual,
                    expected,
                    1,
                    details);
            // The shift binds tighter than the OR, so the report code's high 32 bits move down and
            // bit 32 is then set.
            long code = report.code >> 32 | 0x100000000L;
            ThreatReporter.getInstance().report(-897693960, code, report.payload, null);
        }

        Log.internal("OptinTask|OptinTask succeed");
    }

    @Override
    public String getContent()
    {
        return content;
    }

    @Override
    public String getUrl()
    {
        return serviceRegistry.getServiceUrl(Environment.Service.OptinWebservice);
    }

    @Override
    public String getServiceName()
    {
        return Environment.Service.OptinWebservice.toString();
    }

    /**
     * Preparing the request.
     *
     * @return True if the request can be performed, false otherwise.
     */
    @Override
    public boolean prepare()
    {
        Log.internal("OptinTask|Prepare task");

        // Both loads must run first because deviceInfo and serviceRegistry are read just below.
        loadDeviceInfo();
        loadServiceRegistry();

        // Without a shared id the task refuses to run and nothing is sent.
        if(deviceInfo.getSharedId() == null)
        {
            Log.warn("OptinTask|No SharedId, no opt-in info will be sent");
            return false;
        }

        if (!serviceRegistry.isServiceEnabled(Environment.Service.OptinWebservice))
        {
            Log.debug("Service interruption on OptinTask");
            return false;
        }

        JSONObject obj = new JSONObject();

        try
        {
            // Add date
            obj.put("date", TextUtil.getCurrentDate());

            // Add opt-in data
            if(optinInfo.getOptinData() != null)
            {
                // Null flags are left out of the payload so that merge can still fill them from
                // another task.
                obj.put("optinData", optinInfo.getOptinData());
            }

            // Add opt-in Geoloc
            if(optinInfo.getOptinGeoloc() != null)
            {
                obj.put("optinGeoloc", optinInfo.getOptinGeoloc());
            }

            // Add source
            obj.put("source", optinInfo.getSource());

            // A null source is dropped by put, so the payload may have no "source" key. Content
            // stays null until prepare succeeds.
            content = obj.toString();

            Log.internal("OptinTask|Request : " + content);
            return true;
        }
        catch (Exception e)
        {
            Log.error("JSON exception", e);
            return false;
        }
    }

    /**
     * Convert the task to a JSON string.
     *
     * @return JSONObject representation of the task.
     * @throws JSONException
     */
    @Override
    public JSONObject toJSON() throws JSONException
    {
        JSONObject json = super.toJSON();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("content", content);

        // Optininfo to JSON.
        if(optinInfo != null)
            jsonObject.put("optininfo", new OptinInfoSerializer().serialize(optinInfo));

        // This key must match the one read in fromJSON and returned by getJsonKey.
        json.put("com.ad4screen.sdk.service.modules.tracking.OptinTask", jsonObject);
        return json;
    }

    /**
     * Merging with another {@link Task}.
     *
     * @param task Task to merge to.
     */
    @Override
    public Task merge(Task task)
    {

        // The other task must be an OptinTask; a ClassCastException is not caught here.
        OptinTask optinTask = (OptinTask) task;
        try
        {
            JSONObject optinJSON = new JSONObject(optinTask.getContent());
            JSONObject current = new JSONObject(getContent());

            Iterator<String> it = optinJSON.keys();

            while (it.hasNext())
            {
                // Add not present
                String key =  it.next();
                // Values already in this task win. Only the two flags are taken from the other
                // task, never the date or the source.
                if(!current.has(key))
                {

                    if(key.equals("optinData"))
                    {
                        current.put(key, optinJSON.getBoolean(key));
                    }
                    else if(key.equals("optinGeoloc"))
                    {
                        current.put(key, optinJSON.getBoolean(key));
                    }
                }
            }

            // Content is replaced only after both parses succeed. On an error the old content
            // stays and this task is still returned.
            content = current.toString();


        }
        catch (JSONException e)
        {
            Log.error("JSONException", e);
        }
        catch (NullPointerException e)
        {
            Log.error("NullPointerException", e);
        }

        return this;
    }

    /**
     * Build the Optin WS task
     *
     * @param json JSON task to parse.
     * @return This task.
     * @throws JSONException
     */
    @Override
    public Task fromJSON(String json) throws JSONException
    {
        super.fromJSON(json);

        JSONObject jsonObject = new JSONObject(json);
        // A missing task key throws JSONException.
        jsonObject = jsonObject.getJSONObject("com.ad4screen.sdk.service.modules.tracking.OptinTask");

        if(!jsonObject.isNull("content"))
            content = jsonObject.getString("content");

        if(!jsonObject.isNull("optininfo"))
        {
            // Deserialize object.
            optinInfo = new OptinInfoDeserializer().deserialize(jsonObject.getJSONObject("optininfo").toString());
        }
        else
        {
            // Without stored opt-in info, every field of the restored task is null.
            optinInfo = new OptinInfo();
        }

        return this;
    }

    /**
     * Define the type of method used for the service call.
     *
     * @return Type of method allowed for the service call.
     */
    @Override
    public String getMethod(String sessionId)
    {
        // The session id is ignored and the method is always POST.
        return "POST";
    }

    @Override
    public String getJsonKey()
    {
        return "com.ad4screen.sdk.service.modules.tracking.OptinTask";
    }
}
