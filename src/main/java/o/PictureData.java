package o;

/** The short-named fields that {@link PostTakePictureAdapter} writes and reads. */
public class PictureData {
    public String a, acl, b, c, cf, d, eb, eo, idqr, ivr, ms, p, qrs, t, tb;
}
