package xyz.mirevio.drifter.animation

import xyz.mirevio.drifter.entity.Entity

/** Wrapper for an event, which is invoked only once. */
class Event(done: () -> Unit) : Trigger(done) {
    var executed = false
    override val valid = false
    override fun update(delta: Float, e: Entity) {
        // Guards against running the callback again on later updates.
        if(!executed) execute()
        executed = true
    }
}
