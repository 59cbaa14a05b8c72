/*
 * Wraps an InputStream and feeds a NetworkRequestMetricBuilder with the response payload size and
 * timing while data is consumed. Read and skip calls keep a running byte count and take their
 * times from the shared Timer. The first end of stream from a read method also builds the metric,
 * and close builds it again from the stored values. Any IOException from the wrapped stream
 * records the completion time, logs an error through NetworkRequestMetricBuilderUtil and is
 * rethrown.
 */
package perf.stream;

import com.google.firebase.perf.metrics.NetworkRequestMetricBuilder;
import com.google.firebase.perf.network.NetworkRequestMetricBuilderUtil;
import com.google.firebase.perf.util.Timer;

import java.io.IOException;
import java.io.InputStream;

/**
 * An InputStream that counts the number of bytes read from it,
 * and reports those statistics to Firebase at the end,
 * or upon error.
 * <p>
 * Uses {@link NetworkRequestMetricBuilder}.
 */
public final class MeteredInputStream extends InputStream {

    private final InputStream wrappedStream;
    private final NetworkRequestMetricBuilder metrics;
    private final Timer timer;

    /**
     * -1 means nothing has been counted yet; each add starts from max(count, 0), so a first read
     * of 3 bytes gives 3, not 2.
     */
    private long bytesRead = -1;
    /**
     * Seeded from the builder's response-initiated time; if that is -1, the first read or skip
     * stamps the current timer value instead.
     */
    private long startTimeUs;
    /**
     * Stays -1 until end of stream or close, and once set it is never overwritten, so the earliest
     * end time wins.
     */
    private long endTimeUs = -1;

    public MeteredInputStream(InputStream wrappedStream, NetworkRequestMetricBuilder metrics, Timer timer) {
        this.timer = timer;
        this.wrappedStream = wrappedStream;
        this.metrics = metrics;
        this.startTimeUs = metrics.getTimeToResponseInitiatedMicros();
    }

    @Override
    public int available() throws IOException {
        try {
            return wrappedStream.available();
        } catch (IOException e) {
            metrics.setTimeToResponseCompletedMicros(timer.getDurationMicros());
            NetworkRequestMetricBuilderUtil.logError(metrics);
            throw e;
        }
    }

    @Override
    public void close() throws IOException {
        // The timer is read before the wrapped stream closes, so the completion time excludes the
        // duration of that close.
        final long now = this.timer.getDurationMicros();
        if (endTimeUs == -1) {
            endTimeUs = now;
        }
        try {
            // The wrapped stream is closed first, so the setters and build run only if that close
            // succeeds.
            wrappedStream.close();
            // The byte count and start time are written only when set, so a stream that was never
            // read leaves the builder's payload size untouched.
            if (bytesRead != -1) {
                metrics.setResponsePayloadBytes(bytesRead);
            }
            if (startTimeUs != -1) {
                metrics.setTimeToResponseInitiatedMicros(startTimeUs);
            }
            metrics.setTimeToResponseCompletedMicros(endTimeUs);
            // If a read already hit end of stream, build runs again here with the same stored
            // values.
            metrics.build();
        } catch (IOException e) {
            metrics.setTimeToResponseCompletedMicros(timer.getDurationMicros());
            NetworkRequestMetricBuilderUtil.logError(metrics);
            throw e;
        }
    }

    @Override
    public void mark(int readlimit) {
        wrappedStream.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return wrappedStream.markSupported();
    }

    @Override
    public int read() throws IOException {
        try {
            final int ret = wrappedStream.read();
            final long now = timer.getDurationMicros();
            // Only the first read or skip stamps the start time, and only if the constructor found
            // none.
            if (startTimeUs == -1) {
                startTimeUs = now;
            }
            // On the first end of stream its time goes to setTimeToResponseCompletedMicros, build is called, and -1 is returned
            // without changing the count.
            if (ret == -1) {
                if (endTimeUs == -1) {
                    endTimeUs = now;
                    metrics.setTimeToResponseCompletedMicros(now);
                    metrics.build();
                    return ret;
                }
            }
            // Each single-byte read adds 1, so after 3 such reads the builder holds 3.
            bytesRead = Math.max(bytesRead, 0) + 1;
            metrics.setResponsePayloadBytes(bytesRead);
            return ret;
        } catch (IOException e) {
            metrics.setTimeToResponseCompletedMicros(timer.getDurationMicros());
            NetworkRequestMetricBuilderUtil.logError(metrics);
            throw e;
        }
    }

    @Override
    public void reset() throws IOException {
        try {
            wrappedStream.reset();
        } catch (IOException e) {
            metrics.setTimeToResponseCompletedMicros(timer.getDurationMicros());
            NetworkRequestMetricBuilderUtil.logError(metrics);
            throw e;
        }
    }

    @Override
    public long skip(long byteCount) throws IOException {
        try {
            final long ret = wrappedStream.skip(byteCount);
            long now = timer.getDurationMicros();
            if (startTimeUs == -1) {
                startTimeUs = now;
            }
            // Unlike the read methods, this end path calls setTimeToResponseCompletedMicros but not build.
            if (ret == -1) {
                if (endTimeUs == -1) {
                    endTimeUs = now;
                    metrics.setTimeToResponseCompletedMicros(now);
                    return ret;
                }
            }
            // Adds the count actually skipped, which can be less than byteCount; for example,
            // skip(10) with 4 bytes left adds 4.
            bytesRead = Math.max(bytesRead, 0) + ret;
            metrics.setResponsePayloadBytes(bytesRead);
            return ret;
        } catch (IOException e) {
            metrics.setTimeToResponseCompletedMicros(timer.getDurationMicros());
            NetworkRequestMetricBuilderUtil.logError(metrics);
            throw e;
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        try {
            final int ret = wrappedStream.read(buffer, offset, length);
            long now = timer.getDurationMicros();
            if (startTimeUs == -1) {
                startTimeUs = now;
            }
            if (ret == -1) {
                if (endTimeUs == -1) {
                    endTimeUs = now;
                    metrics.setTimeToResponseCompletedMicros(now);
                    metrics.build();
                    return ret;
                }
            }
            // Adds the returned count, not length; for example, a request for 1024 bytes that
            // returns 300 adds 300.
            bytesRead = Math.max(bytesRead, 0) + ret;
            metrics.setResponsePayloadBytes(bytesRead);
            return ret;
        } catch (IOException e) {
            metrics.setTimeToResponseCompletedMicros(timer.getDurationMicros());
            NetworkRequestMetricBuilderUtil.logError(metrics);
            throw e;
        }
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        try {
            // This local shadows the bytesRead field, so the field is reached through this below.
            final int bytesRead = wrappedStream.read(buffer);
            long now = timer.getDurationMicros();
            if (startTimeUs == -1) {
                startTimeUs = now;
            }
            if (bytesRead == -1) {
                if (endTimeUs == -1) {
                    endTimeUs = now;
                    metrics.setTimeToResponseCompletedMicros(now);
                    metrics.build();
                    return bytesRead;
                }
            }
            this.bytesRead = Math.max(this.bytesRead, 0) + bytesRead;
            metrics.setResponsePayloadBytes(this.bytesRead);
            return bytesRead;
        } catch (IOException e) {
            metrics.setTimeToResponseCompletedMicros(timer.getDurationMicros());
            NetworkRequestMetricBuilderUtil.logError(metrics);
            throw e;
        }
    }
}
