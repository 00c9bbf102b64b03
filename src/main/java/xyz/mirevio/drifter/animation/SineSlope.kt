package xyz.mirevio.drifter.animation

import xyz.mirevio.drifter.extensions.FloatMath
import xyz.mirevio.drifter.extensions.pi

/** `f(0) = 0`,
 * `f(0.5) = .5 * PI`,
 * `f(1) = 0` */
object SineSlope : Easing({ 1.5708f * FloatMath.cos(pi * (-.5f + it)) })
