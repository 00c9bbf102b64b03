package xyz.mirevio.drifter.animation

/** Easing curve function, for use in tweens. */
open class Easing(val interpolate: (Float) -> Float) {
    /**
     * Input is progress from 0 to 1; output need not end at 1.
     */
    fun apply(a: Float) = interpolate(a)
}
