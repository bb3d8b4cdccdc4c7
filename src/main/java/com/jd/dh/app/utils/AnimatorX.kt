/*
 * Attaches a start or end callback to an Animator and returns the same animator, so calls chain,
 * as in animator.onStart {...}.onEnd {...}.start(). Each call adds a listener that is never
 * removed, so the action runs on every start or end.
 */
package com.jd.dh.app.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

inline fun Animator.onEnd(crossinline action: () -> Unit): Animator {
    addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator?) {
            action()
        }
    })
    return this
}

inline fun Animator.onStart(crossinline action: () -> Unit): Animator {
    addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator?) {
            action()
        }
    })
    return this
}
