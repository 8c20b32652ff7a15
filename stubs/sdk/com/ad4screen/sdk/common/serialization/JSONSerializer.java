// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): the SDK's in-app
// model names ObjectSerializer so; one serializer under both names.
package com.ad4screen.sdk.common.serialization;

public class JSONSerializer extends ObjectSerializer {
}
