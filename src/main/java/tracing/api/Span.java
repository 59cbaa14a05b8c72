/*
 * Declares a named span exposing its OpenTracing context and a finish call.
 */
package tracing.api;

import io.opentracing.SpanContext;

public interface Span {

    SpanContext getContext();
    void finish();
    String getName();
}
