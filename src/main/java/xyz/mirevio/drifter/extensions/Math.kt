package xyz.mirevio.drifter.extensions

import com.badlogic.gdx.math.MathUtils

const val pi = MathUtils.PI

fun sin(a: Float) = FloatMath.sin(a)

/** Float versions of the java.lang.Math calls that the easings use. */
object FloatMath {
    fun sqrt(a: Float) = Math.sqrt(a.toDouble()).toFloat()
    fun pow(a: Float, b: Float) = Math.pow(a.toDouble(), b.toDouble()).toFloat()
    fun sin(a: Float) = Math.sin(a.toDouble()).toFloat()
    fun cos(a: Float) = Math.cos(a.toDouble()).toFloat()
    fun max(a: Float, b: Float) = Math.max(a, b)
}

fun rFloat(min: Float, max: Float) = MathUtils.random(min, max)

/** Both ends can come up. */
fun rInt(min: Int, max: Int) = MathUtils.random(min, max)

/**
 * Throws for an empty list; MathUtils.random(n) can return n, so size - 1 is the last index.
 */
fun <T> rElement(list: List<T>) = list[MathUtils.random(list.size - 1)]
