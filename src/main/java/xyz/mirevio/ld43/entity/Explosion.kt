/*
 * Plays an explosion sound at a random pitch of 0.9 to 1.1 and draws an explosion animation
 * centred on its position, then removes itself once the animation clock passes one.
 */
package xyz.mirevio.ld43.entity

import xyz.mirevio.drifter.entity.Entity2D
import xyz.mirevio.drifter.entity.EntityContainer2D
import xyz.mirevio.drifter.extensions.rFloat
import xyz.mirevio.drifter.extensions.rectCenter
import xyz.mirevio.drifter.extensions.size
import xyz.mirevio.drifter.rendering.RenderStage
import xyz.mirevio.drifter.rendering.sprite
import xyz.mirevio.drifter.sound.Play
import xyz.mirevio.ld43.Assets
import xyz.mirevio.ld43.Stage

class Explosion : Entity2D() {
    private var frame = 0f
    override fun create(container: EntityContainer2D) {
        Play.sound(Assets.explode, 0.9f, rFloat(0.9f, 1.1f))
        super.create(container)
    }

    override fun update(delta: Float) {
        // The clock advances one unit per second, so the effect lasts just over a second.
        frame += delta * 1f
        if (frame > 1f) remove()
        super.update(delta)
    }

    override fun render(stage: RenderStage) {
        stage.draw(Stage.draw) {
            // The first frame's size is used for centring, so the sprite stays anchored even if
            // frame sizes differ.
            sprite(Assets.explosion.frame(frame), position.rectCenter(Assets.explosion.frame(0f).size))
        }
        super.render(stage)
    }

}
