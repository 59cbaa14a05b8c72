/*
 * Wraps an OutputStream and reports the request payload size and the request-completed time to a
 * NetworkRequestMetricBuilder. Each successful write adds to a running byte count. close records
 * that count and the timer reading before it closes the wrapped stream. Any IOException records
 * the response-completed time, logs an error and is rethrown. This wrapper never calls build.
 */
package perf.stream;

import com.google.firebase.perf.metrics.NetworkRequestMetricBuilder;
import com.google.firebase.perf.network.NetworkRequestMetricBuilderUtil;
import com.google.firebase.perf.util.Timer;

import java.io.IOException;
import java.io.OutputStream;

public final class MeteredOutputStream extends OutputStream {
    private final OutputStream wrappedStream;
    NetworkRequestMetricBuilder metrics;
    private final Timer timer;

    /**
     * Stays -1 until the first write, so close leaves the payload size unset when nothing was
     * written; each write adds to max(count, 0).
     */
    long bytesWritten = -1;

    public MeteredOutputStream(OutputStream wrappedStream, NetworkRequestMetricBuilder metrics,
                               Timer timer) {
        this.wrappedStream = wrappedStream;
        this.metrics = metrics;
        this.timer = timer;
    }

    @Override
    public void close() throws IOException {
        if (bytesWritten != -1) {
            metrics.setRequestPayloadBytes(bytesWritten);
        }
        // The completion time is taken before the wrapped close, so it is recorded even when
        // closing fails.
        metrics.setTimeToRequestCompletedMicros(timer.getDurationMicros());

        try {
            wrappedStream.close();
        } catch (IOException e) {
            metrics.setTimeToResponseCompletedMicros(timer.getDurationMicros());
            NetworkRequestMetricBuilderUtil.logError(metrics);
            throw e;
        }
    }

    @Override
    public void flush() throws IOException {
        try {
            wrappedStream.flush();
        } catch (IOException e) {
            metrics.setTimeToResponseCompletedMicros(timer.getDurationMicros());
            NetworkRequestMetricBuilderUtil.logError(metrics);
            throw e;
        }
    }

    @Override
    public void write(int word) throws IOException {
        try {
            wrappedStream.write(word);
            // The count grows only after the wrapped write returns, so a write that throws is not
            // counted.
            bytesWritten = Math.max(bytesWritten, 0) + 1;
            metrics.setRequestPayloadBytes(bytesWritten);
        } catch (IOException e) {
            metrics.setTimeToResponseCompletedMicros(timer.getDurationMicros());
            NetworkRequestMetricBuilderUtil.logError(metrics);
            throw e;
        }
    }

    @Override
    public void write(byte[] buffer) throws IOException {
        try {
            wrappedStream.write(buffer);
            // Counts the whole array, so a 512-byte buffer adds 512.
            bytesWritten = Math.max(bytesWritten, 0) + buffer.length;
            metrics.setRequestPayloadBytes(bytesWritten);
        } catch (IOException e) {
            metrics.setTimeToResponseCompletedMicros(timer.getDurationMicros());
            NetworkRequestMetricBuilderUtil.logError(metrics);
            throw e;
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws IOException {
        try {
            wrappedStream.write(buffer, offset, count);
            // Counts count, not buffer.length, so writing 10 bytes at offset 5 of a 100-byte
            // buffer adds 10.
            bytesWritten = Math.max(bytesWritten, 0) + count;
            metrics.setRequestPayloadBytes(bytesWritten);
        } catch (IOException e) {
            metrics.setTimeToResponseCompletedMicros(timer.getDurationMicros());
            NetworkRequestMetricBuilderUtil.logError(metrics);
            throw e;
        }
    }
}
