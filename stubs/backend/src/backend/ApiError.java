// Stand-in for the app's own backend, which can't be had here: an error answer of the
// replacement server in the app's convention {"error":{code,description,message}}.
package backend;

import com.google.gson.JsonObject;

/** An answer in the app's error convention; status 200 for business errors (ApiClient reports a 2xx body with "error" as an error). */
final class ApiError extends RuntimeException {
    private static final long serialVersionUID = 1L;
    final int status;
    final String code, desc;
    final JsonObject extra = new JsonObject();

    ApiError(int status, String code, String message, String desc) {
        super(message);
        this.status = status;
        this.code = code;
        this.desc = desc;
    }

    static ApiError biz(String code, String desc) {
        return new ApiError(200, code, code, desc);
    }

    static ApiError bad(String code, String desc) {
        return new ApiError(400, code, code, desc);
    }

    static ApiError notFound(String what) {
        return new ApiError(404, "000.404", "not_found", what + " not found");
    }

    ApiError with(String k, String v) {
        extra.addProperty(k, v);
        return this;
    }

    JsonObject json() {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("description", desc);
        e.addProperty("message", getMessage());
        extra.entrySet().forEach(x -> e.add(x.getKey(), x.getValue()));
        JsonObject o = new JsonObject();
        o.add("error", e);
        return o;
    }
}
