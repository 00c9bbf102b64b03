/*
 * Builders that turn lambdas into Event, Timer and Tween triggers, plus infix forms so a chain can
 * start with a plain lambda.
 */
package xyz.mirevio.drifter.animation

import xyz.mirevio.drifter.entity.Entity

infix fun (() -> Unit).then(t: Trigger) : Trigger {
    return event(this).then(t)
}

/**
 * A fresh event has no predecessor, so this runs the lambda immediately.
 */
infix fun (() -> Unit).go(parent: Entity) : Trigger {
    return event(this).go(parent)
}

fun event(done: () -> Unit) = Event(done)

fun delay(duration: Float, done: () -> Unit) = Timer(duration, done)

fun tween(duration: Float, easing: Easing, tick: (Float) -> Unit) = Tween(duration, tick, {}, easing)
fun tween(duration: Float, tick: (Float) -> Unit) = Tween(duration, tick, {})
fun tweenDone(duration: Float, tick: (Float) -> Unit, done: () -> Unit) = Tween(duration, tick, done)
