/*
 * A non-solid block that uses the Grow build animation over 10 time units and returns one Food
 * when salvaged.
 */
package xyz.mirevio.ld43.game

import com.badlogic.gdx.math.Vector2

import xyz.mirevio.ld43.Assets
import xyz.mirevio.ld43.game.BuildAnim.Grow
import xyz.mirevio.ld43.game.Resource.Food

class Farm : Block() {
  override val buildAnim = Grow

  override val animationTime = 10f

  override val salvageGain = mapOf(Food to 1)

  override val solid = false

  override val building = Assets.farm

  override val name = "Farm"

  /**
   * Placement at v is valid only when Game reports support underneath, given the from set.
   */
  override fun support(v: Vector2, from: Set<Vector2>) = Game.inst.supportedUnderneath(v, from)
}
