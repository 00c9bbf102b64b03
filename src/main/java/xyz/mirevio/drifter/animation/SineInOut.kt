/*
 * Rises from 0 to 1 at t = 0.5, then returns to 0 at t = 1.
 */
package xyz.mirevio.drifter.animation

import xyz.mirevio.drifter.extensions.pi
import xyz.mirevio.drifter.extensions.sin

object SineInOut : Easing({ sin(pi * 2 * it - pi / 2) / 2 + 0.5f })
