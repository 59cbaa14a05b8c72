/*
 * Extracts a zip archive into a directory. validateEntryPath checks each file entry's canonical
 * path before copyStream writes its bytes. Entries whose path contains __MACOSX are skipped. When
 * one file entry throws, the exception is caught, and the loop goes on with the next entry.
 */
package app.util

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.zip.ZipFile

object ZipExtractor {

    /**
     * Throws unless the file's canonical path, with dot segments and symlinks resolved, lies under
     * destDirectory. Example: with dest /data/out, entry ../x resolves to /data/x, which does not
     * start with /data/out/, so it throws.
     */
    fun validateEntryPath(file: File, destDirectory: String) {
        val canonicalPath = File(destDirectory).canonicalPath
        // A trailing separator keeps sibling directories that share the prefix out
        val destPrefix = if (canonicalPath.endsWith(File.separator)) canonicalPath else canonicalPath + File.separator
        if (!file.canonicalPath.startsWith(destPrefix)) {
            throw Exception(
                String.format("found zip path traversal vulnerability with ${file.canonicalPath}"),
            )
        }
    }

    /**
     * The output stream is closed when copying finishes, with or without an exception.
     */
    fun copyStream(inputStream: InputStream, outputPath: String) {
        val bos = BufferedOutputStream(FileOutputStream(outputPath))
        try {
            val bytesIn = ByteArray(4096)
            var read: Int
            // read returns -1 at end of stream. Only read bytes are written, since a chunk can be
            // shorter than 4096.
            while (inputStream.read(bytesIn).also { read = it } != -1) {
                bos.write(bytesIn, 0, read)
            }
        } finally {
            bos.close()
        }
    }

    fun unzip(
        zipFilePath: File,
        destDirectory: String
    ) {
        val destDir = File(destDirectory)
        if (!destDir.exists()) {
            destDir.mkdirs()
        }
        ZipFile(zipFilePath).use { zip ->
            zip.entries().asSequence().forEach { entry ->
                zip.getInputStream(entry).use { input ->
                    val filePath = destDirectory + File.separator + entry.name
                    if (!entry.isDirectory) {
                        // if the entry is a file, extract it
                        if (!filePath.contains("__MACOSX")) {
                            try {
                                validateEntryPath(File(filePath), destDirectory)
                                // Parents are made here because a file entry may come before, or
                                // without, an entry for its directory.
                                File(filePath).parentFile?.mkdirs()
                                copyStream(input, filePath)
                            } catch (e: Exception) {

                            }
                        }
                    } else {
                        // if the entry is a directory, make the directory
                        val dir = File(filePath)
                        // mkdir makes only the last path level. Any missing parents are left for
                        // the file entries to create.
                        dir.mkdir()
                    }
                }
            }
        }
    }
}
