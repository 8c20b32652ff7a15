package app;

/** A serial number with its country and type, as {@link LimiterTypeAdapter} writes and reads it. */
public class SerialInfo {
    public String country;
    public String number;
    public String serialType;
}
