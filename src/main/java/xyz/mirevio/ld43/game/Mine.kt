/*
 * A mine building that gains one Stone at its position every 5 seconds once its build progress
 * reaches 1.
 */
package xyz.mirevio.ld43.game

import com.badlogic.gdx.math.Vector2
import xyz.mirevio.ld43.Assets
import xyz.mirevio.ld43.game.Resource.*

class Mine : Block() {
    override val buildAnim = BuildAnim.Scaffold
    override val animationTime = 5f
    override val salvageGain = mapOf(Wood to 2)
    override val building = Assets.mine
    override val name = "Mine"
    override val solid = false

    private var mineProgress: Float = 0f

    override fun support(v: Vector2, from: Set<Vector2>) = Game.inst.onGround(v)

    override fun tick(delta: Float) {
        // Dividing by 5 fills mineProgress in 5 seconds; the reset to 0 discards any overshoot.
        if(progress >= 1f) mineProgress += delta / 5f
        if(mineProgress >= 1f) {
            mineProgress = 0f
            Game.inst.gain(Stone, 1, worldV)
        }
        super.tick(delta)
    }
}
