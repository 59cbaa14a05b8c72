package app.filelock

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

class FileLock (
    name: String,
    lockDir: File?,
    private val processLock: Boolean
) {
    private val lockFile = lockDir?.let { File(it, "$name.lck") }
    /**
     * Every instance with the same name shares one ReentrantLock from the registry, so threads in
     * this process wait on each other per name.
     */
    private val threadLock = registry.lockFor(name)
    private var channel: FileChannel? = null

    fun acquire(processLock: Boolean = this.processLock) {
        // the thread lock shared by every instance with the same name is taken first;
        // the file lock is only taken on top of it when a process lock is requested
        threadLock.lock()
        if (!processLock) return
        try {
            // acquire a lock on the file, waiting until the operation succeeds
            val fd = lockFile?.run {
                parentFile?.mkdirs()
                FileOutputStream(this).channel
            }
                ?: throw IOException("No lock directory was provided.")
            try {
                fd.lock()
            } catch (e: IOException) {
                fd.close()
                throw e
            }
            channel = fd
        } catch (e: IOException) {
            channel = null
        }
    }

    fun release() {
        try {
            // Closing the channel drops the file lock. The thread lock is unlocked afterwards even
            // when close throws an IOException.
            channel?.close()
        } catch (e: IOException) {

        }
        threadLock.unlock()
    }

    private class LockRegistry {
        /**
         * Synchronizing on the map means concurrent first calls for one key get the same lock.
         */
        fun lockFor(key: String): Lock = synchronized(locksByKey) { locksByKey.getOrPut(key) { ReentrantLock() } }
    }

    companion object {
        private val registry = LockRegistry()
        private val locksByKey = HashMap<String, Lock>()
    }

}
