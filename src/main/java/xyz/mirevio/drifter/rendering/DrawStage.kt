package xyz.mirevio.drifter.rendering

import com.badlogic.gdx.graphics.g2d.SpriteBatch

/** A stage that draws sprites, text and fills with its own batch. */
class DrawStage(val name: String) : RenderStage() {
    /**
     * Made on first use, when a GL context exists.
     */
    override val batch by lazy { SpriteBatch() }
}
