/*
 * Curve 1 − (2t − 1)²: 0 at both ends, peaking at 1 when t is 0.5.
 */
package xyz.mirevio.drifter.animation

import xyz.mirevio.drifter.extensions.FloatMath

object Parabolic : Easing({ -FloatMath.pow(2 * it - 1, 2f) + 1 })
