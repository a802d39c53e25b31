/*
 * Holds an empty KTUtils class, a threshold check, and a main whose lambda uses isFalse.
 */
package com.calvilia.ktutils

class KTUtils

/**
 * Exactly 10 gives false.
 */
fun checks(a: Int): Boolean {
    return a > 10
}

fun main(args: Array<String>) {
    val o: () -> Unit = {
        var c = 10
        System.out.println("实打实")
        if (checks(c)) {
            System.out.print("正确")
        }
        { c > 10 }.isFalse { System.out.print("大于10") }
    }

}
