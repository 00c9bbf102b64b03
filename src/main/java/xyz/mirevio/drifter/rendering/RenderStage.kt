package xyz.mirevio.drifter.rendering

import com.badlogic.gdx.graphics.Camera
import com.badlogic.gdx.graphics.g2d.SpriteBatch

/** A drawing pass of a layer; each entity draws in the stages it names. */
abstract class RenderStage {
    abstract val batch: SpriteBatch

    fun begin(camera: Camera) {
        // Set before begin, so the whole pass uses this camera.
        batch.projectionMatrix = camera.combined
        batch.begin()
    }

    fun end() = batch.end()

    /** Runs block while stage is the one drawing. */
    fun draw(stage: RenderStage, block: RenderStage.() -> Unit) {
        // Identity, not equality, decides the match.
        if (stage === this) block()
    }
}
