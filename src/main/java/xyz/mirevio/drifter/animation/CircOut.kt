/*
 * Circular curve sqrt(1 − (t − 1)²): steep near 0, flat near 1.
 */
package xyz.mirevio.drifter.animation

import xyz.mirevio.drifter.extensions.FloatMath

object CircOut : Easing({ FloatMath.sqrt(1 - (it - 1)*(it - 1)) })
