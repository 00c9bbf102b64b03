/*
 * A solid wooden wall that uses the Construct animation for 1 second, gives 1 Wood when salvaged,
 * and asks Game.inst.supportedLateral whether it is supported.
 */
package xyz.mirevio.ld43.game

import com.badlogic.gdx.math.Vector2
import xyz.mirevio.ld43.Assets
import xyz.mirevio.ld43.game.Resource.*

class WoodenWall : Block() {
    override val buildAnim = BuildAnim.Construct
    override val animationTime = 1f
    override val salvageGain = mapOf(Wood to 1)
    override val building = Assets.woodenWall
    override val name = "Wooden Wall"
    override val solid = true

    override fun support(v: Vector2, from: Set<Vector2>) = Game.inst.supportedLateral(v, from)
}
