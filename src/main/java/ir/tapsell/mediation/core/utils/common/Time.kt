/*
 * Time pairs an amount with a TimeUnit and does its comparison, equality, hashing, arithmetic and
 * toString in milliseconds, so seconds(60) and minutes(1) compare and hash as equal. The top-level
 * helpers build Time values in fixed units or from the system clock.
 */
package ir.tapsell.mediation.core.utils.common

import java.util.concurrent.TimeUnit
import kotlin.math.abs

open class Time(val time: Long, val timeUnit: TimeUnit) {

    constructor(time: Int, unit: TimeUnit) : this(time.toLong(), unit)

    fun abs(): Time {
        return Time(abs(time), timeUnit)
    }


    /**
     * Splits the millisecond total into days, hours, minutes, seconds and milliseconds, each taken
     * from the remainder of the larger unit, and appends only the nonzero parts. For example,
     * 90061001 ms gives "1 days 1 hours 1 minutes 1 seconds 1 milliseconds". With zero days the
     * text starts with a space, as in " 2 hours".
     */
    fun bestRepresentation(): String {
        val millis = toMillis()
        // The zero check is needed because otherwise no part is appended and the result would be
        // empty.
        if (millis == 0L) return "0"

        var result = ""

        val millisPerDay = TimeUnit.DAYS.toMillis(1).toInt()
        val days = millis / millisPerDay
        if (days > 0)
            result += "$days days"

        val millisLeftFromDays = millis % millisPerDay

        val millisPerHour = TimeUnit.HOURS.toMillis(1).toInt()
        val hours = millisLeftFromDays / millisPerHour
        if (hours > 0)
            result += " $hours hours"

        val millisLeftFromHours = millisLeftFromDays % millisPerHour

        val millisPerMinute = TimeUnit.MINUTES.toMillis(1).toInt()
        val minutes = millisLeftFromHours / millisPerMinute
        if (minutes > 0)
            result += " $minutes minutes"

        val millisLeftFromMinutes = millisLeftFromHours % millisPerMinute

        val millisPerSecond = TimeUnit.SECONDS.toMillis(1).toInt()
        val seconds = millisLeftFromMinutes / millisPerSecond
        if (seconds > 0)
            result += " $seconds seconds"

        val millisLeftFromSeconds = millisLeftFromMinutes % millisPerSecond
        if (millisLeftFromSeconds > 0)
            result += " $millisLeftFromSeconds milliseconds"
        return result
    }

    fun toSeconds(): Long {
        return timeUnit.toSeconds(time)
    }

    fun toHours(): Long {
        return timeUnit.toHours(time)
    }

    fun toDays(): Long {
        return timeUnit.toDays(time)
    }

    operator fun compareTo(time: Time): Int {
        return toMillis().compareTo(time.toMillis())
    }

    /**
     * TimeUnit.toMillis saturates at Long.MAX_VALUE or Long.MIN_VALUE instead of overflowing, so
     * very large day counts clamp.
     */
    fun toMillis(): Long {
        return timeUnit.toMillis(time)
    }

    fun toMinutes(): Long {
        return timeUnit.toMinutes(time)
    }

    override fun equals(other: Any?): Boolean {
        // Equality and hashCode both use milliseconds, so equal objects always share a hash code.
        return other is Time && toMillis() == other.toMillis()
    }

    override fun hashCode(): Int {
        return toMillis().hashCode()
    }

    /**
     * The result is always in milliseconds, whatever units the operands used.
     */
    operator fun minus(time: Time): Time {
        return Time(toMillis() - time.toMillis(), TimeUnit.MILLISECONDS)
    }

    operator fun plus(time: Time): Time {
        return Time(toMillis() + time.toMillis(), TimeUnit.MILLISECONDS)
    }

    override fun toString(): String {
        return toMillis().toString()
    }
}

fun days(amount: Long): Time = Time(amount, TimeUnit.DAYS)

fun hours(amount: Long): Time = Time(amount, TimeUnit.HOURS)

fun millis(amount: Long): Time = Time(amount, TimeUnit.MILLISECONDS)

fun minutes(amount: Long): Time = Time(amount, TimeUnit.MINUTES)

fun nowMillis(): Long = System.currentTimeMillis()

fun now(): Time = Time(nowMillis(), TimeUnit.MILLISECONDS)

fun seconds(amount: Long): Time = Time(amount, TimeUnit.SECONDS)

fun secondsExponentialBackoff(base: Int, retryNumber: Int): Time =
    // Math.pow returns a double; converting it to long caps very large results at Long.MAX_VALUE.
    Time(Math.pow(base.toDouble(), retryNumber.toDouble()).toLong(), TimeUnit.SECONDS)
