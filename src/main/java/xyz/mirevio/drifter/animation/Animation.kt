package xyz.mirevio.drifter.animation

import com.badlogic.gdx.graphics.g2d.Sprite
import kotlin.math.min

/** A collection of sprites which can be accessed in sequence as an animation.  */
data class Animation(
        val sprites: List<Sprite>) {

    init {
        assert(sprites.isNotEmpty()) { "No sprites associated with animation!" }
    }
    val frameSize by lazy { 1f / sprites.size }

    fun frame(progress: Float) = sprites.getOrNull(index(progress)) ?: sprites.last()
    /**
     * Clamped so progress 1.0 gives the last frame: with 4 sprites, 0.5 gives index 2 and 1.0
     * gives 3.
     */
    fun index(progress: Float) = min(sprites.size - 1f, progress * sprites.size).toInt() % sprites.size
}
