/*
 * Moves right at Speed world units per second and wraps around. Once its left edge passes the
 * world's right edge, it jumps back so its right edge sits at x 0, and it drifts in again.
 */
package xyz.mirevio.ld43.entity

import xyz.mirevio.drifter.entity.Entity2D
import xyz.mirevio.drifter.extensions.size
import xyz.mirevio.drifter.rendering.RenderStage
import xyz.mirevio.drifter.rendering.sprite
import xyz.mirevio.ld43.Assets
import xyz.mirevio.ld43.MainScreen
import xyz.mirevio.ld43.Stage

/** A cloud drifting slowly sideways across the world. */
class Cloud : Entity2D() {
  val Speed = 4f

  private val cloud = Assets.cloud

  override fun update(delta: Float) {
    position.x += delta * Speed
    // With a cloud 30 wide and a world 400 wide, reaching x 400.1 sends it to x -30.
    if (position.x > MainScreen.worldSize.x) position.x = -cloud.width
    super.update(delta)
  }

  override fun render(stage: RenderStage) {
    stage.draw(Stage.draw) {
      sprite(cloud, position, cloud.size)
    }
    super.render(stage)
  }
}
