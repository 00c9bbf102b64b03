/*
 * A windmill block that, once built, repeatedly turns finished farms on its row into food. Each
 * tick lowers a cooldown, and a harvest runs only when the mill is done and the cooldown is spent.
 */
package xyz.mirevio.ld43.game

import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.math.Vector2
import xyz.mirevio.drifter.extensions.V2
import xyz.mirevio.drifter.extensions.plus
import xyz.mirevio.drifter.extensions.rangeTo
import xyz.mirevio.ld43.Assets

class FlourMill : Block() {
  override val ghost: Pair<Sprite, Float>? = null
  override val buildAnim = BuildAnim.Scaffold
  override val animationTime = 3f
  override val salvageGain = mapOf(
      Resource.Coin to 2
  )

  override val building = Assets.windmill

  override val name = "Flour Mill"
  override val solid = false

  private var cooldown: Float = 0f

  override fun tick(delta: Float) {
    cooldown -= delta
    if(cooldown <= 0) {
      cooldown = 0f
    }
    if (done && cooldown <= 0) {
      cooldown = Farm().animationTime
      // Harvest every finished farm up to two tiles to either side
      for (offset in V2(-2f, 0f)..V2(2f, 0f)) {
        // Tiles holding no block or a non-farm block, including the mill's own tile, cast to null
        // and are skipped.
        val farm = Game.inst.blockAt(location + offset) as? Farm
        farm?.takeIf { it.done }?.apply {
          // Each done farm restarts from progress 0 and yields 1 food, credited at the mill's
          // world position.
          progress = 0f
          Game.inst.gain(Resource.Food, 1, worldV)
        }
      }
    }
    super.tick(delta)
  }

  override fun support(v: Vector2, from: Set<Vector2>) =
      Game.inst.supportedUnderneath(v, from)

}
