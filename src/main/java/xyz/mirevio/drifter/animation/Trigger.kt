package xyz.mirevio.drifter.animation

import xyz.mirevio.drifter.entity.Entity
import xyz.mirevio.drifter.entity.Hook

/** Trigger is used to link up sequenced animations and events.
 *
 * Create Trigger objects and link them up as appropriate for your use case using [then]. Then
 * [go], and the sequence will occur.
 *
 * You may construct sequences using the [delay], [tween], and [event] builder functions.
 *
 * Extensions on lambdas for making trigger sequence writing easier are provided alongside
 * those builder functions.
 *
 * Note that sequences are parented to entities individually.
 * */
abstract class Trigger(val f: () -> Unit) : Hook {
    var parent: Entity? = null
    var previous: Trigger? = null
    var next: Trigger? = null

    /** Kickstarts the first [Trigger] in the list for the given entity.
     *
     * @return the original receiver trigger.
     */
    open fun go(parent: Entity): Trigger {
        // Walks back to the head so the whole chain runs from its first trigger, whichever link go
        // is called on.
        when (previous) {
            null -> goNow(parent)
            else -> previous?.go(parent)
        }
        return this
    }

    /** Immediately "arms" the receiving trigger by adding it as a hook to the given entity. */
    fun goNow(parent: Entity) {
        // Parent must be set before the self-kick, because an immediate execute uses it to start
        // the next trigger.
        this.parent = parent
        parent.add(this)
        update(0f, parent) // Self-kick to get things moving
    }

    fun execute(): Trigger {
        f()
        /* Propagate to next in sequence */
        parent?.let { next?.goNow(it) }
        return this
    }

    /** Finds the first [Trigger] in the list. */
    fun first(): Trigger = previous?.first() ?: this

    /** Finds the last [Trigger] in the list. */
    fun last(): Trigger = next?.last() ?: this

    /**
     * Returns t so calls chain forward; go on the tail still starts from the head.
     */
    fun then(t: Trigger): Trigger {
        next = t
        t.previous = this
        return t
    }

    /**
     * Wraps a plain callback in a one-shot Event.
     */
    fun then(done: () -> Unit): Trigger = then(event(done))
}
