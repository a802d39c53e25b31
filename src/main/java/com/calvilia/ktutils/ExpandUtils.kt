/*
 * Adds extension helpers: logging from any receiver through XLog, short toasts from an Activity,
 * Fragment or View using the application context, and inline helpers that run a block when a
 * Boolean or Boolean-returning lambda is true or false, or pick one of two branches or values. The
 * isTrue and isFalse forms return the condition, not the block result, so calls chain.
 */
package com.calvilia.ktutils

import android.app.Activity
import android.widget.Toast
import androidx.fragment.app.Fragment
import android.view.View
import com.calvilia.common.log.XLog

fun Any.logd(string: String) {
    XLog.d(string)
}

fun Any.logi(string: String) {
    XLog.i(string)
}

fun Any.loge(string: String) {
    XLog.e(string)
}

fun Activity.toast(string: String) {
    Toast.makeText(applicationContext, string, Toast.LENGTH_SHORT).show()
}

fun Activity.toast(resId: Int) {
    Toast.makeText(applicationContext, resId, Toast.LENGTH_SHORT).show()
}

fun Fragment.toast(string: String) {
    // requireContext throws if the fragment is not attached to a context.
    Toast.makeText(requireContext().applicationContext, string, Toast.LENGTH_SHORT).show()
}

fun Fragment.toast(resId: Int) {
    Toast.makeText(requireContext().applicationContext, resId, Toast.LENGTH_SHORT).show()
}


fun View.toast(string: String) {
    Toast.makeText(context.applicationContext, string, Toast.LENGTH_SHORT).show()
}

fun View.toast(resId: Int) {
    Toast.makeText(context.applicationContext, resId, Toast.LENGTH_SHORT).show()
}

/**
 * apply discards the block's result, so true.isTrue { a() }.isFalse { b() } runs only a().
 */
inline fun <R> Boolean.isTrue(block: () -> R) = this.apply {
    if (this) {
        block()
    }
}

// The condition is evaluated again for the return value.
inline fun <R> (() -> Boolean).isTrue(block: () -> R): Boolean {
    if (this()) {
        block()
    }
    return this()
}

inline fun <R> Boolean.isFalse(block: () -> R) = this.apply {
    if (!this) {
        block()
    }
}

// The condition is evaluated again for the return value.
inline fun <R> (() -> Boolean).isFalse(block: () -> R): Boolean {
    if (!this()) {
        block()
    }
    return this()
}

/**
 * Yields the receiver unless it is null, else the block's value.
 */
inline fun <T> T.isNULL(block: () -> T) = this ?: block()

inline fun <R> Boolean.judge(trueBlock: () -> R, falseBlock: () -> R) = if (this) trueBlock() else falseBlock()
inline fun <R> (() -> Boolean).judge(trueBlock: () -> R, falseBlock: () -> R) = if (this()) trueBlock() else falseBlock()


/**
 * Both values are evaluated before the call, unlike the block form.
 */
inline fun <R> Boolean.judge(trueObj: R, falseObj: R) = if (!this) falseObj else trueObj
