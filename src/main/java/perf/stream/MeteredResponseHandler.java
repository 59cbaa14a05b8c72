/*
 * Apache HttpClient response handler that writes response details into a metrics object, then
 * hands the response to the wrapped handler and returns that handler's result. Before delegating
 * it passes the timer's c() value, the status code, and the content length and type when
 * RequestMetricsUtil finds them, and then calls b(). Those calls run even if the delegate then
 * throws.
 */
package perf.stream;

import com.google.firebase.perf.metrics.h_2;
import com.google.firebase.perf.util.i_2;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

/**
 * A Response handler for Apache Http client that records the response's
 * status code, content length and content type for Firebase.
 */
public class MeteredResponseHandler<T> implements ResponseHandler<T> {

    private final ResponseHandler<? extends T> delegate;
    private final h_2 metrics;
    private final i_2 timer;

    public MeteredResponseHandler(ResponseHandler<? extends T> delegate, i_2 timer, h_2 metrics) {
        this.delegate = delegate;
        this.timer = timer;
        this.metrics = metrics;
    }

    @Override
    public T handleResponse(HttpResponse response) throws IOException {
        metrics.P(timer.c());
        metrics.v(response.getStatusLine().getStatusCode());

        Long bytes = RequestMetricsUtil.getContentLength(response);
        if (bytes != null) {
            metrics.D(bytes);
        }
        String contentType = RequestMetricsUtil.getContentType(response);
        if (contentType != null) {
            metrics.C(contentType);
        }
        metrics.b();
        return delegate.handleResponse(response);
    }
}
