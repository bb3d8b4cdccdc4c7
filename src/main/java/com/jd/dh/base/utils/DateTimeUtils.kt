/*
 * Date extensions that shift a date by days, hours or minutes through Calendar, check leap years,
 * name the weekday in Chinese and format by pattern. A null receiver yields null, false or an
 * empty string, and formatters are cached per pattern in the shared map.
 */
package com.jd.dh.base.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * date格式化 not thread safe
 */
val map = mutableMapOf<String, SimpleDateFormat>()

/**
 * A shift of zero returns the same instance; otherwise Calendar carries overflow into month and
 * year, so 31 Dec plus 1 day gives 1 Jan of the next year, and negative days go back.
 */
fun Date?.next(days: Int): Date? {
    return when {
        this == null -> {
            null
        }
        days == 0 -> {
            this
        }
        else -> {
            val now = Calendar.getInstance()
            now.time = this
            now.add(Calendar.DAY_OF_YEAR, days)
            now.time
        }
    }
}

/**
 * Same scheme as next, in hours: 23:00 plus 2 hours lands at 01:00 the next day.
 */
fun Date?.nextHour(hours: Int): Date? {
    return when {
        this == null -> {
            null
        }
        hours == 0 -> {
            this
        }
        else -> {
            val now = Calendar.getInstance()
            now.time = this
            now.add(Calendar.HOUR_OF_DAY, hours)
            now.time
        }
    }
}

fun Date?.nextMinute(minutes: Int): Date? {
    return when {
        this == null -> {
            null
        }
        minutes == 0 -> {
            this
        }
        else -> {
            val now = Calendar.getInstance()
            now.time = this
            now.add(Calendar.MINUTE, minutes)
            now.time
        }
    }
}

/**
 * Gregorian rule: 2024 and 2000 are leap years, but 1900 is not, because it divides by 100 and not
 * by 400.
 */
val Int.isLeapYear
    get() = this % 4 == 0 && this % 100 != 0 || this % 400 == 0

val Date?.isLeap: Boolean
    get() {
        return when {
            this == null -> {
                false
            }
            else -> {
                val now = Calendar.getInstance()
                now.time = this
                // The year is read in the default time zone and checked with the same rule as
                // Int.isLeapYear.
                val year = now[Calendar.YEAR]
                year % 4 == 0 && year % 100 != 0 || year % 400 == 0
            }
        }
    }

fun Date?.weekStr(): String {
    return when {
        this == null -> {
            ""
        }
        else -> {
            val now = Calendar.getInstance()
            now.time = this

            when (now[Calendar.DAY_OF_WEEK]) {
                Calendar.SUNDAY -> {
                    "周日"
                }
                Calendar.MONDAY -> {
                    "周一"
                }
                Calendar.TUESDAY -> {
                    "周二"
                }
                Calendar.WEDNESDAY -> {
                    "周三"
                }
                Calendar.THURSDAY -> {
                    "周四"
                }
                Calendar.FRIDAY -> {
                    "周五"
                }
                Calendar.SATURDAY -> {
                    "周六"
                }
                else -> {
                    ""
                }
            }
        }
    }
}

fun Date?.format(pattern: String = "MM月dd日"): String {
    return when {
        this == null -> ""
        else -> {
            // getOrPut builds a formatter, with the default locale, only the first time a pattern
            // is seen, and reuses it afterwards.
            val format = map.getOrPut(pattern) {
                SimpleDateFormat(pattern)
            }
            format.format(this)
        }
    }
}
