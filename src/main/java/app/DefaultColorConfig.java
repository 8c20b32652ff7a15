package app;

/**
 * <p>
 * Config holding a default color value.
 */
public final class DefaultColorConfig extends PreviewConfigBase {
	public String color = "#545454";

	public DefaultColorConfig() {
		read();
	}
}
