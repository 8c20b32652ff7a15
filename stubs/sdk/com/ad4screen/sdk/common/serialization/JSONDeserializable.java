// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): the SDK's in-app
// states name ObjectDeserializer so; one interface under both names.
package com.ad4screen.sdk.common.serialization;

public interface JSONDeserializable<T> extends ObjectDeserializer<T> {
}
