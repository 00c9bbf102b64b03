/*
 * S-curve (1 + sin(π(t − 0.5))) / 2: 0 at 0, 0.5 at 0.5, 1 at 1.
 */
package xyz.mirevio.drifter.animation

import xyz.mirevio.drifter.extensions.FloatMath
import xyz.mirevio.drifter.extensions.pi

object SineIn : Easing({ (1 + FloatMath.sin(pi * (it - .5f))) / 2 })
