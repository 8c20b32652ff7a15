package o;

import java.util.ArrayList;

/** A connection's id, name, url, token and signatures, as {@link ConnectionParamsAdapter} writes and reads them. */
public class ConnectionParams {
    public String id;
    public String name;
    public String url;
    public String token;
    public ArrayList<String> signatures;
}
