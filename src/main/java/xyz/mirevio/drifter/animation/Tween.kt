/*
 * Timer that passes eased progress elapsed / duration to tick on every update before firing done.
 */
package xyz.mirevio.drifter.animation

import xyz.mirevio.drifter.entity.Entity

/** A [Timer] with tick callback and easing function. */
class Tween(duration: Float, val tick: (Float) -> Unit, done: () -> Unit,
        val easing: Easing = Linear)
    : Timer(duration, done) {
    override fun update(delta: Float, e: Entity) {
        tick(easing.apply(elapsed / duration))
        elapsed += delta
        if(elapsed >= duration) {
            // Elapsed may overshoot duration, so the end is ticked at exactly 1.
            tick(easing.apply(1f))
            execute()
        }
    }
}
