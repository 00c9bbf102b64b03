package xyz.mirevio.ld43.entity

import com.badlogic.gdx.graphics.Color
import xyz.mirevio.drifter.entity.Entity2D
import xyz.mirevio.drifter.extensions.alpha
import xyz.mirevio.drifter.rendering.RenderStage
import xyz.mirevio.drifter.rendering.sprite
import xyz.mirevio.ld43.Assets
import xyz.mirevio.ld43.MainScreen
import xyz.mirevio.ld43.Stage
import xyz.mirevio.ld43.game.Block
import xyz.mirevio.ld43.game.BuildAnim
import kotlin.math.max

/** Draws a placed block in its cell, and follows it down when it falls. */
class BlockDisplay(val block: Block) : Entity2D() {
  val FallSpeed = 200f

  private val scaffold = Assets.scaffold
  private val scaffoldRemove = Assets.scaffoldRemove
  private var sinceDone = 0f

  override fun update(delta: Float) {
    // Counts from completion, to time the scaffold coming down.
    if (block.done) sinceDone += delta
    // Game has already moved a falling block to its new cell; the display catches up, then runs
    // what the fall left to do.
    val target = block.worldV
    if (position.y > target.y) {
      // max stops it exactly on the target, so the equality check below is met: at 200 per second,
      // a 0.1 s frame moves 20 units.
      position.y = max(target.y, position.y - delta * FallSpeed)
      if (position.y == target.y) {
        block.fallBehavior.forEach { it() }
        // Cleared so what the fall left to do runs once per landing.
        block.fallBehavior.clear()
      }
    }
    super.update(delta)
  }

  override fun render(stage: RenderStage) {
    stage.draw(Stage.draw) {
      // ghost is destructured into the sprite and its alpha.
      if (!block.done) block.ghost?.let { (ghost, a) ->
        ghost.color = Color.WHITE alpha a
        sprite(ghost, position, MainScreen.cellSize)
      }
      // Nothing is built yet while progress is below 0.
      if (block.progress >= 0f) {
        val frame = block.building.frame(block.progress)
        frame.color = Color.WHITE
        sprite(frame, position, MainScreen.cellSize)
        if (block.buildAnim == BuildAnim.Scaffold) {
          // The scaffold grows with the block, then comes down over the first second after done;
          // after that nothing is drawn over it.
          val over = if (!block.done) scaffold.frame(block.progress) else scaffoldRemove.frame(sinceDone).takeIf { sinceDone < 1f }
          over?.let { sprite(it, position, MainScreen.cellSize) }
        }
      }
    }
    super.render(stage)
  }
}
