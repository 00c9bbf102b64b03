/*
 * A market building that starts trading once it is finished, then every 10 seconds passes a map of
 * its resource and amount, with Coin at minus its price, to Game.inst.spend.
 */
package xyz.mirevio.ld43.game

import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.math.Vector2
import xyz.mirevio.drifter.animation.Animation
import xyz.mirevio.ld43.game.Resource.*

open class Market(animation: Animation, val resource: Resource, private val amount: Int, private val price: Int) : Block() {
    override val buildAnim = BuildAnim.Scaffold
    override val animationTime = 3f
    override val salvageGain = mapOf(Coin to 2)
    override val name = "Market"
    override val solid = false
    override val building = animation
    override val ghost: Pair<Sprite, Float>? = null

    private var cooldown: Float = 0f

    override fun support(v: Vector2, from: Set<Vector2>) = Game.inst.supportedUnderneath(v, from)

    override fun tick(delta: Float) {
        if(done) cooldown += delta
        // Subtracting 10 instead of zeroing carries the surplus over, so a cooldown of 10.3 leaves
        // 0.3; only one trade fires per tick, even for large deltas.
        if(cooldown >= 10f) {
            cooldown -= 10f
            Game.inst.spend(mapOf(resource to amount, Coin to -price), worldV)
        }
        super.tick(delta)
    }
}
