/*
 * Circular curve 1 − sqrt(1 − t²): flat near 0, steep near 1.
 */
package xyz.mirevio.drifter.animation

import xyz.mirevio.drifter.extensions.FloatMath

object CircIn : Easing({
    -(FloatMath.sqrt(1 - it * it) - 1)
})
