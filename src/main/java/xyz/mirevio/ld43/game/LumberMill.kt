/*
 * Runs a non-solid building that, once done, periodically harvests finished Forest blocks up to
 * two tiles left or right, resetting each one's progress and gaining one Wood with a toast at its
 * world position. A cooldown gates harvests and reloads to a Forest's animationTime.
 */
package xyz.mirevio.ld43.game

import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.math.Vector2
import xyz.mirevio.drifter.animation.Animation
import xyz.mirevio.drifter.extensions.V2
import xyz.mirevio.drifter.extensions.plus
import xyz.mirevio.drifter.extensions.rangeTo
import xyz.mirevio.ld43.Assets

class LumberMill : Block() {
    override val buildAnim = BuildAnim.Scaffold

    override val animationTime = 3f
    private var cooldown = 0f

    override val salvageGain: Map<Resource, Int> = mapOf(Resource.Coin to 2)

    override val building: Animation = Assets.sawmill

    override val name = "Lumber Mill"
    /**
     * Non-solid, so a block falling onto it crushes it instead of being destroyed.
     */
    override val solid: Boolean = false
    override val ghost: Pair<Sprite, Float>? = null

    override fun support(v: Vector2, from: Set<Vector2>): Boolean {
        return Game.inst.supportedUnderneath(v, from)
    }

    override fun tick(delta: Float) {
        cooldown -= delta
        if(cooldown <= 0f) {
            // Clamped so the cooldown never runs negative between harvests.
            cooldown = 0f
        }
        if(done && cooldown <= 0f) {
            // Reading a fresh Forest's animationTime makes the harvest period equal one forest
            // build time.
            cooldown = Forest().animationTime
            // Harvest finished forests within two tiles on either side
            (V2(-2f, 0f)..V2(2f, 0f)).forEach {
                val b = Game.inst.blockAt(location+it)
                (b as? Forest)?.apply {
                    if(done) {
                        progress = 0f
                        Game.inst.gain(Resource.Wood, 1, worldV)
                    }
                }
            }
        }
        super.tick(delta)
    }
}
