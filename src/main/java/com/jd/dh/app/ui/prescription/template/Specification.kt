/*
 * Has the single specification G. get returns the entry whose desc matches and falls back to G for
 * any other text, so get("5g") also gives G.
 */
package com.jd.dh.app.ui.prescription.template

enum class Specification(val unit: String, val desc: String) {
    G("g", "1g");

    companion object {
        fun get(desc: String): Specification {
            return values().find { it.desc == desc } ?: G
        }
    }
}
