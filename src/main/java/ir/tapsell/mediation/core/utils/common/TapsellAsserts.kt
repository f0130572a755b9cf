package ir.tapsell.mediation.core.utils.common

import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.development

// In development builds, checks on the cpu executor whether the caller's thread is that executor's thread.
fun assertCpuExecutor() {
    // Release builds skip the check entirely, so this costs nothing outside development.
    if (!development()) return
    val currentThread = Thread.currentThread()
    // The error is built on the caller's thread, so its stack trace points at the caller rather
    // than at the executor task.
    val error = AssertionError("Expected code to be run in cpu thread but it wasn't")
    cpuExecutor {
        if (Thread.currentThread() != currentThread)
            throw error
    }
}

/**
 * Inverse of assertCpuExecutor: fails when the caller is already on the cpu executor's thread.
 */
fun assertNotCpuExecutor() {
    if (!development()) return
    val currentThread = Thread.currentThread()
    val error = AssertionError("Expected code not to be run in cpu thread but it was")
    cpuExecutor {
        if (Thread.currentThread() == currentThread)
            throw error
    }
}
