package xyz.mirevio.ld43.game

import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.math.Vector2
import xyz.mirevio.drifter.animation.Animation
import xyz.mirevio.drifter.entity.Entity2D
import xyz.mirevio.drifter.extensions.plus
import xyz.mirevio.drifter.extensions.rFloat
import xyz.mirevio.drifter.extensions.times
import xyz.mirevio.drifter.sound.Play
import xyz.mirevio.ld43.Assets
import xyz.mirevio.ld43.MainScreen
import kotlin.math.min

abstract class Block : Placeable {
  abstract val buildAnim: BuildAnim
  /** Seconds to build from progress 0 to 1. */
  abstract val animationTime: Float
  abstract val salvageGain: Map<Resource, Int>
  abstract val building: Animation

  /** A faint picture of the finished block, shown until it is done, and its alpha. */
  open val ghost: Pair<Sprite, Float>? get() = building.sprites.last() to 0.3f

  /**
   * The last frame, so it shows the finished look.
   */
  val icon: Sprite get() = building.sprites.last()

  var location = Vector2()
  /** The bottom-left of its cell in world units. */
  val worldV get() = MainScreen.gridOrigin + location * MainScreen.cellSize

  var progress = 0f
  /**
   * tick never raises progress above 1, so done stays true once reached.
   */
  val done get() = progress >= 1f

  override lateinit var instance: Entity2D

  /** Run when a fall ends. */
  val fallBehavior = mutableListOf<() -> Unit>()

  /**
   * Whether the block could stand at v if the cells in from were occupied.
   */
  abstract fun support(v: Vector2, from: Set<Vector2>): Boolean

  /** Whether the block could stand at v, against the blocks placed now. */
  fun support(v: Vector2) = support(v, Game.inst.grid.keys)

  override fun tick(delta: Float) {
    // With animationTime 2, a 0.5 s frame adds 0.25, capped at 1.
    progress = min(1f, progress + delta / animationTime)
  }

  /** Takes the block out of the game, with salvage gaining its salvageGain. */
  fun destroy(salvage: Boolean) {
    if (salvage) {
      salvageGain.forEach { (resource, amount) -> Game.inst.gain(resource, amount, worldV) }
      // Pitch varies from 0.9 to 1.1, so repeated sales sound different.
      Play.sound(Assets.sell, 0.75f, rFloat(0.9f, 1.1f))
    }
    Game.inst.removeBlock(location)
  }
}
