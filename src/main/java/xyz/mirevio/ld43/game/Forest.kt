/*
 * A non-solid block that grows in over ten seconds and gives one wood when salvaged;
 * Game.supportedUnderneath decides its support.
 */
package xyz.mirevio.ld43.game

import com.badlogic.gdx.math.Vector2
import xyz.mirevio.ld43.Assets

class Forest : Block() {
  override val buildAnim = BuildAnim.Grow
  override val animationTime = 10f
  override val salvageGain = mapOf(
      Resource.Wood to 1
  )

  override val building = Assets.forest

  override val name = "Forest"
  override val solid = false

  override fun support(v: Vector2, from: Set<Vector2>) =
      Game.inst.supportedUnderneath(v, from)

}
