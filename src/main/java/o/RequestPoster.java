package o;

/** Posts a request's body to a path, telling the callback the answer. */
public interface RequestPoster {
    void post(String path, String body, Object callback);
}
