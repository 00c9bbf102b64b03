/*
 * Identity easing: progress passes through unchanged, so 0.25 stays 0.25.
 */
package xyz.mirevio.drifter.animation

object Linear : Easing({ it })
