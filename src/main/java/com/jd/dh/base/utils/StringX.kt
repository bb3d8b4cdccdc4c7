/*
 * String checks and parsing: a mobile-number pattern, two password patterns that differ only in
 * maximum length, and a digits-only integer parse that falls back to a default.
 */
package com.jd.dh.base.utils

import android.widget.TextView
import java.util.regex.Pattern

//手机号正则
private const val regexPhone: String = "^1[0-9]{10}\$"
/**
 * Null or empty gives false; otherwise the whole string must be 1 followed by exactly ten digits.
 */
fun String?.isMobile(): Boolean {
        if (this == null || isEmpty()) {
            return false
        }
        val phonePattern: Pattern = Pattern.compile(regexPhone)
        return phonePattern.matcher(this)
            .matches()
    }
/** The text of a field, checked as a mobile number. */
fun TextView?.isMobile() = pureContent().isMobile()

//修改密码需要的正则
val String?.isPwdCorrect
    get(): Boolean {
        if (this == null || isEmpty()) {
            return false;
        }
        // The lookaheads reject strings made only of digits, only of letters, or only of other
        // characters; the rest must be 6 to 20 non-whitespace characters, so abc123 passes and
        // abcdef fails.
        var regexPwd = "^(?![0-9]+\$)(?![a-zA-Z]+\$)(?!([^(0-9a-zA-Z)])+\$)[\\S]{6,20}\$"
        val pwdPattern: Pattern = Pattern.compile(regexPwd)
        return pwdPattern.matcher(this)
            .matches()
    }
//注册需要的正则
fun String?.isPwdValid(): Boolean {
        // Same rules as isPwdCorrect, but capped at 16 characters.
        val regexPwd = "^(?![0-9]+\$)(?![a-zA-Z]+\$)(?!([^(0-9a-zA-Z)])+\$)[\\S]{6,16}\$"
        val pwdPattern: Pattern = Pattern.compile(regexPwd)
        return pwdPattern.matcher(this)
            .matches()
    }

fun String?.getInt(defaultValue: Int = 0): Int {
    return when {
        this == null || isBlank() -> {
            defaultValue
        }
        else -> {
            try {
                var flag = false
                // Any non-digit, including a leading minus sign, sends back defaultValue, so -5
                // and 12a both give it.
                for (i in 0 until this.length) {
                    if (!this[i].isDigit()) {
                        flag = true
                        break
                    }
                }
                return when {
                    flag -> {
                        defaultValue
                    }
                    else -> {
                        // An all-digit string can still overflow Int, for example 99999999999;
                        // toInt throws on it and the catch turns that into defaultValue.
                        this.toInt()
                    }
                }
            } catch (e: Exception) {
                defaultValue
            }

        }
    }
}

// Callers also use this in function form: getInt(text, 0).
@JvmName("getIntOf")
fun getInt(text: String?, defaultValue: Int = 0) = text.getInt(defaultValue)
