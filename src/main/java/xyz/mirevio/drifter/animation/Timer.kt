package xyz.mirevio.drifter.animation

import xyz.mirevio.drifter.entity.Entity

/** A trigger which waits the given duration until completion. */
open class Timer(var duration: Float, done: () -> Unit) : Trigger(done) {
    var elapsed = 0f
    override val valid get() = elapsed < duration
    override fun update(delta: Float, e: Entity) {
        elapsed += delta
        // goNow updates with zero delta, so a zero duration fires immediately.
        if(elapsed >= duration) execute()
    }
}
