package o;

import kotlin.jvm.functions.Function1;

/** A one-argument callback (o/ProxyConverter.java). */
public interface SingleArgCallback extends Function1<Object, Object> {
}
