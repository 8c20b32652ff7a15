/*
 * Base for parsers of JSON responses: the constructor turns any "error" object into an ApiError,
 * and subclasses read fields through the typed getters. The field getters go through getValue,
 * which turns a missing key into a NullPointerException that each getter catches and maps to a
 * fallback: null for strings and dates, -1 for numbers. JSON read failures are reported to the
 * listener.
 */
package shared;

import android.os.Build;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser
{
  private ApiError error = null;
  private ErrorListener listener;
  
  protected ResponseParser(JSONObject json, ErrorListener listener)
  {
    // Set first, since the getString calls below may report to it.
    this.listener = listener;
    if (json.has("error")) {
      try
      {
        JSONObject errorJson = json.getJSONObject("error");
        String code = getString(errorJson, "code");
        getString(errorJson, "description");
        getString(errorJson, "message");
        // Only the code is kept; if the error object can't be read, error stays null and the
        // listener is told instead.
        this.error = new ApiError(code);
      }
      catch (JSONException e)
      {
        this.listener.onError(SdkError.SDK_CONSUMER_GENERIC_ERROR);
      }
    }
  }
  
  // A missing or unreadable key is reported to the callers as a NullPointerException
  private <T> T getValue(JSONObject json, String key, Class<T> type)
    throws NullPointerException
  {
    if (json.has(key)) {
      try
      {
        return type.cast(json.get(key));
      }
      catch (JSONException e)
      {
        this.listener.onError(SdkError.SDK_CONSUMER_GENERIC_ERROR);
      }
    }
    throw null;
  }
  
  protected final Calendar getDate(JSONObject json, String key)
  {
    Calendar calendar = Calendar.getInstance();
    DateFormat format;
    // The XXX pattern is used from API 24; older versions fall back to the ZZZ numeric offset
    // form.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.ITALY);
    } else {
      format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZ", Locale.ITALY);
    }
    format.setTimeZone(TimeZone.getTimeZone("Europe/London"));
    String value = getString(json, key);
    if (value == null) {
      return null;
    }
    try
    {
      // The pattern requires an offset, so the parsed offset, such as +02:00, fixes the instant;
      // the London zone set above does not shift it.
      calendar.setTime(format.parse(value));
      return calendar;
    }
    catch (ParseException e) {}
    // Unparseable text or a missing key yields null.
    return null;
  }
  
  protected final float getFloat(JSONObject json, String key)
  {
    try
    {
      // Needs the value as JSON text: "3.5" gives 3.5f and a missing key gives -1.0, while
      // non-numeric text throws NumberFormatException out of this method.
      return Float.parseFloat(getValue(json, key, String.class));
    }
    catch (NullPointerException e) {}
    return -1.0F;
  }
  
  protected final int getInt(JSONObject json, String key)
  {
    try
    {
      // Needs a JSON integer: 7 gives 7, and a missing key gives -1, which matches a stored -1.
      return getValue(json, key, Integer.class).intValue();
    }
    catch (NullPointerException e) {}
    return -1;
  }
  
  protected final ApiError getError()
  {
    return this.error;
  }
  
  protected final String getString(JSONObject json, String key)
  {
    try
    {
      String value = getValue(json, key, String.class);
      if (value != null) {
        return value;
      }
    }
    catch (NullPointerException e) {}
    return null;
  }
  
  public final class ApiError
  {
    public String code;
    
    ApiError(String code)
    {
      this.code = code;
    }
  }
}
