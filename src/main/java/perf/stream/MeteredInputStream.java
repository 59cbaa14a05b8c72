package perf.stream;

import com.google.firebase.perf.metrics.h_2;
import com.google.firebase.perf.util.i_2;

import java.io.IOException;
import java.io.InputStream;

/**
 * An InputStream that counts the number of bytes read from it,
 * and reports those statistics to Firebase at the end,
 * or upon error.
 * <p>
 * Uses {@link h_2}.
 */
public final class MeteredInputStream extends InputStream {

    private final InputStream wrappedStream;
    private final h_2 metrics;
    private final i_2 timer;

    /**
     * bytesRead and endTimeUs use -1 as a not-yet-set marker; close checks it before passing them
     * on.
     */
    private long bytesRead = -1;
    private long startTimeUs;
    private long endTimeUs = -1;

    public MeteredInputStream(InputStream wrappedStream, h_2 metrics, i_2 timer) {
        this.timer = timer;
        this.wrappedStream = wrappedStream;
        this.metrics = metrics;
        // The start time is taken here; the -1 checks in the read and skip methods only replace it
        // if this returned -1.
        this.startTimeUs = metrics.e();
    }

    @Override
    public int available() throws IOException {
        try {
            return wrappedStream.available();
        } catch (IOException e) {
            metrics.P(timer.c());
            RequestMetricsUtil.logError(metrics);
            throw e;
        }
    }

    @Override
    public void close() throws IOException {
        final long now = this.timer.c();
        // Only the first end time is kept, so an end of stream already seen by a read wins over
        // the close time.
        if (endTimeUs == -1) {
            endTimeUs = now;
        }
        try {
            // The wrapped stream is closed first, so D, R, P and b run only if that close
            // succeeds.
            wrappedStream.close();
            if (bytesRead != -1) {
                metrics.D(bytesRead);
            }
            if (startTimeUs != -1) {
                metrics.R(startTimeUs);
            }
            metrics.P(endTimeUs);
            metrics.b();
        } catch (IOException e) {
            metrics.P(timer.c());
            RequestMetricsUtil.logError(metrics);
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
            final long now = timer.c();
            if (startTimeUs == -1) {
                startTimeUs = now;
            }
            // On the first end of stream its time goes to P, b is called, and -1 is returned
            // without changing the count.
            if (ret == -1) {
                if (endTimeUs == -1) {
                    endTimeUs = now;
                    metrics.P(now);
                    metrics.b();
                    return ret;
                }
            }
            // D always receives the running total, not the size of this single read.
            bytesRead += 1;
            metrics.D(bytesRead);
            return ret;
        } catch (IOException e) {
            metrics.P(timer.c());
            RequestMetricsUtil.logError(metrics);
            throw e;
        }
    }

    @Override
    public void reset() throws IOException {
        try {
            wrappedStream.reset();
        } catch (IOException e) {
            metrics.P(timer.c());
            RequestMetricsUtil.logError(metrics);
            throw e;
        }
    }

    @Override
    public long skip(long byteCount) throws IOException {
        try {
            final long ret = wrappedStream.skip(byteCount);
            long now = timer.c();
            if (startTimeUs == -1) {
                startTimeUs = now;
            }
            // Unlike the read methods, this end path calls P but not b.
            if (ret == -1) {
                if (endTimeUs == -1) {
                    endTimeUs = now;
                    metrics.P(now);
                    return ret;
                }
            }
            // skip may move past fewer bytes than asked, so the returned count is what gets added.
            bytesRead += ret;
            metrics.D(bytesRead);
            return ret;
        } catch (IOException e) {
            metrics.P(timer.c());
            RequestMetricsUtil.logError(metrics);
            throw e;
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        try {
            final int ret = wrappedStream.read(buffer, offset, length);
            long now = timer.c();
            if (startTimeUs == -1) {
                startTimeUs = now;
            }
            if (ret == -1) {
                if (endTimeUs == -1) {
                    endTimeUs = now;
                    metrics.P(now);
                    metrics.b();
                    return ret;
                }
            }
            bytesRead += ret;
            metrics.D(bytesRead);
            return ret;
        } catch (IOException e) {
            metrics.P(timer.c());
            RequestMetricsUtil.logError(metrics);
            throw e;
        }
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        try {
            // This local shadows the field; this.bytesRead below is the running total.
            final int bytesRead = wrappedStream.read(buffer);
            long now = timer.c();
            if (startTimeUs == -1) {
                startTimeUs = now;
            }
            if (bytesRead == -1) {
                if (endTimeUs == -1) {
                    endTimeUs = now;
                    metrics.P(now);
                    metrics.b();
                    return bytesRead;
                }
            }
            this.bytesRead += bytesRead;
            metrics.D(this.bytesRead);
            return bytesRead;
        } catch (IOException e) {
            metrics.P(timer.c());
            RequestMetricsUtil.logError(metrics);
            throw e;
        }
    }
}
