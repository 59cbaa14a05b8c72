package logging;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Log files that the app can attach to a feedback message. */
public final class LogFiles {
    private LogFiles() {
    }

    /** One log file on disk: its name and its bytes, read when asked for. */
    public static class LogFile {
        private final File file;

        public LogFile(File file) {
            this.file = file;
        }

        public String getFileName() {
            return file.getName();
        }

        public byte[] getContent() throws IOException {
            return Files.readAllBytes(file.toPath());
        }
    }
}
