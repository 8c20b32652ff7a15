/*
 * Base for JOSE headers: the constructor requires an algorithm and takes read-only copies of the
 * critical names and custom parameters. toJson merges those parameters with the standard alg, typ,
 * cty and crit members. toString renders that JSON again on each call, so subclasses only need to
 * feed the constructor.
 */
package o;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class JoseHeader implements Serializable {
    private final JoseAlgorithm algorithm;

    private final HeaderType type;

    private final String contentType;

    public final Set<String> critical;

    public final Map<String, Object> customParams;

    public final HeaderKey jwk;

    private static final Map<String, Object> EMPTY_PARAMS = Collections.unmodifiableMap(new HashMap<String, Object>());

    /**
     * A null crt stays null, meaning no crit member is written. A null params becomes the shared
     * empty map, so customParams is never null.
     */
    protected JoseHeader(final JoseAlgorithm algorithm, final HeaderType type, final String contentType, Set<String> crt, Map<String, Object> params, final HeaderKey jwk) {
        super();
        if (algorithm == null) {
            throw new IllegalArgumentException("The algorithm \"alg\" header parameter must not be null");
        }
        this.algorithm = algorithm;
        this.type = type;
        this.contentType = contentType;
        if (crt != null) {
            // Copying first means later changes to the caller's set don't reach this header.
            crt = (Set<String>)Collections.unmodifiableSet((Set<? extends String>)new HashSet<String>(crt));
        }
        else {
            crt = null;
        }
        this.critical = crt;
        if (params != null) {
            params = (Map<String, Object>)Collections.unmodifiableMap((Map<? extends String, ?>)new HashMap<String, Object>(params));
        }
        else {
            params = JoseHeader.EMPTY_PARAMS;
        }
        this.customParams = params;
        this.jwk = jwk;
    }

    public JsonMap toJson() {
        // Custom parameters go in first, so the standard members put afterwards replace any custom
        // entry with the same name; e.g. custom {"alg":"x","k":1} yields alg from the algorithm
        // field, with k kept.
        final JsonMap jsonObject = new JsonMap(this.customParams);
        jsonObject.put("alg", this.algorithm.toString());
        final HeaderType type = this.type;
        if (type != null) {
            jsonObject.put("typ", type.toString());
        }
        final String contentType = this.contentType;
        if (contentType != null) {
            jsonObject.put("cty", contentType);
        }
        // An empty critical set is treated like null and leaves out crit.
        if (this.critical != null && !this.critical.isEmpty()) {
            final JsonList critList = new JsonList();
            // The order in the list follows HashSet iteration, not the order the caller gave.
            final Iterator<String> iterator = this.critical.iterator();
            while (iterator.hasNext()) {
                critList.add(iterator.next());
            }
            jsonObject.put("crit", critList);
        }
        return jsonObject;
    }

    public JoseAlgorithm getAlgorithm() {
        return this.algorithm;
    }

    @Override
    public String toString() {
        return this.toJson().toString();
    }
}
