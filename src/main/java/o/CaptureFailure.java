/*
 * Adds a float score to the shared capture parameters and writes everything as one compact JSON
 * object string.
 */
package o;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.StringWriter;

public final class CaptureFailure extends CaptureParams
{
	private float score;
	
	public CaptureFailure(final String s, final String s2, final String s3, final int n, final String s4, final String s5, final String s6, final String s7, final float score) {
		super(s, s2, s3, n, s4, s5, s6, s7);
		this.score = score;
	}
	
	public final String toJson() {
		final StringWriter out = new StringWriter();
		final JsonWriter jsonWriter = new JsonWriter(out);
		try {
			// Member "o" is always 1, "ab" carries the build number as a string, and the score
			// sits alone in the nested "hb" object under "sr". In its default strict mode
			// JsonWriter rejects a NaN or infinite score with IllegalArgumentException.
			jsonWriter
				.beginObject()
				.name("a").value(appId)
				.name("gv").value(gmsVersion)
				.name("av").value(appVersion)
				.name("ab").value(String.valueOf(appBuild))
				.name("o").value(1L)
				.name("ov").value(osVersion)
				.name("d").value(device)
				.name("f").value(flavor)
				.name("t").value(type)
				.name("hb")
				.beginObject()
				.name("sr").value(score)
				.endObject()
				.endObject();
		}
		catch (IOException ex) {
			// The checked IOException is rewrapped unchecked, so callers need no throws clause.
			throw new RuntimeException(ex);
		}
		return out.toString();
	}
}
