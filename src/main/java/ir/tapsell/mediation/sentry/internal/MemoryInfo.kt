/*
 * Carries total memory, free memory and a low-memory flag; every field is nullable.
 */
package ir.tapsell.mediation.sentry.internal

data class MemoryInfo(val total: Long?, val free: Long?, val lowMemory: Boolean?)
