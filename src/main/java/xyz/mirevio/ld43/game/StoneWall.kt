/*
 * A solid stone wall that uses the Construct animation for 1 second, gives 2 Stone when salvaged,
 * and asks Game.inst.supportedOverhang whether it is supported.
 */
package xyz.mirevio.ld43.game

import com.badlogic.gdx.math.Vector2
import xyz.mirevio.ld43.Assets
import xyz.mirevio.ld43.game.Resource.*

class StoneWall : Block() {
    override val buildAnim = BuildAnim.Construct
    override val animationTime = 1f
    override val salvageGain = mapOf(Stone to 2)
    override val building = Assets.stoneWall
    override val name = "Stone Wall"
    override val solid = true

    override fun support(v: Vector2, from: Set<Vector2>) = Game.inst.supportedOverhang(v, from)
}
