package o;

/** An id with its text, as {@link CameraDeviceAdapter} writes and reads it. */
public class TextEntry {
    public String id;
    public String text;
}
