package logging;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The log attachment of a feedback message: this app's log output, zipped in the cache folder. */
public final class LogFileHelper {

    private LogFileHelper() {
    }

    /** Reads the app's log when built; throws when the log cannot be read or written. */
    public static class Builder extends LogFiles.LogFile {

        public Builder(Context context) throws IOException {
            super(writeZip(context));
        }

        private static File writeZip(Context context) throws IOException {
            File zip = new File(context.getCacheDir(), "feedback_log.zip");
            Process process = new ProcessBuilder("logcat", "-d", "-v", "time").redirectErrorStream(true).start();
            try (InputStream in = process.getInputStream();
                 ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
                out.putNextEntry(new ZipEntry("log.txt"));
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                out.closeEntry();
            }
            return zip;
        }
    }
}
