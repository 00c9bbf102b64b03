package xyz.mirevio.drifter.extensions

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Vector2

fun V2(x: Number, y: Number) = Vector2(x.toFloat(), y.toFloat())
/**
 * The same value on both axes: V2(3) is (3, 3).
 */
fun V2(xy: Number) = V2(xy, xy)

fun C(r: Float, g: Float, b: Float) = Color(r, g, b, 1f)

// Each operator returns a new vector and leaves both sides as they were.
operator fun Vector2.plus(v: Vector2) = Vector2(x + v.x, y + v.y)
operator fun Vector2.plus(f: Float) = Vector2(x + f, y + f)
operator fun Vector2.minus(v: Vector2) = Vector2(x - v.x, y - v.y)
operator fun Vector2.minus(f: Float) = Vector2(x - f, y - f)
operator fun Vector2.times(v: Vector2) = Vector2(x * v.x, y * v.y)
operator fun Vector2.times(f: Float) = Vector2(x * f, y * f)
operator fun Vector2.div(v: Vector2) = Vector2(x / v.x, y / v.y)
operator fun Vector2.div(f: Float) = Vector2(x / f, y / f)

/** Scales the colour, keeping its alpha. */
operator fun Color.times(f: Float) = Color(r * f, g * f, b * f, a)
/**
 * A new colour; the receiver keeps its alpha.
 */
infix fun Color.alpha(a: Float) = Color(r, g, b, a)

/**
 * Rounds down, not toward zero: (-0.25, 1.5) gives (-1, 1). snap builds on this, so (5, -1) with
 * step (4, 4) gives (4, -4).
 */
fun Vector2.floor() = Vector2(Math.floor(x.toDouble()).toFloat(), Math.floor(y.toDouble()).toFloat())
/** Down to the multiple of step at or below, negatives included. */
fun Vector2.snap(step: Vector2) = (this / step).floor() * step

/**
 * Truncates toward zero, so -0.5 gives 0, unlike floor.
 */
val Vector2.xI get() = x.toInt()
val Vector2.yI get() = y.toInt()
val Vector2.oy get() = Vector2(0f, y)
/**
 * Left, right, up, then down, each one unit away.
 */
val Vector2.neighbors get() = listOf(this - V2(1f, 0f), this + V2(1f, 0f), this + V2(0f, 1f), this - V2(0f, 1f))

/** Every whole cell from this up to but not including v, on both axes. */
infix fun Vector2.until(v: Vector2): Iterable<Vector2> =
        (xI until v.xI).flatMap { x -> (yI until v.yI).map { y -> V2(x, y) } }
/** Every whole cell from this up to and including v, on both axes. */
operator fun Vector2.rangeTo(v: Vector2): Iterable<Vector2> = this until v + 1f
