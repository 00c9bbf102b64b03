/*
 * A pirate ship entity sails in from the left, threatens the player and demands a tribute of
 * `amount` of `resource`. `create` chains a ten-second eased entry, a random taunt and, five
 * seconds later, the tip and Accept/Refuse buttons; setting `ultimatum` then starts a 30-second
 * countdown in `update`. Refusing, or letting `waiting` reach zero, calls `attack`, which queues
 * targets in `hits`. `leave` then sails the ship off to the right, and `update` detonates each
 * target once the ship's x passes it. When the exit tween finishes, the entity removes itself and
 * clears `Game.inst.pirate`.
 */
package xyz.mirevio.ld43.entity

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Vector2
import xyz.mirevio.drifter.animation.SineIn
import xyz.mirevio.drifter.animation.delay
import xyz.mirevio.drifter.animation.event
import xyz.mirevio.drifter.animation.tween
import xyz.mirevio.drifter.entity.Entity2D
import xyz.mirevio.drifter.entity.EntityContainer2D
import xyz.mirevio.drifter.extensions.center
import xyz.mirevio.drifter.extensions.div
import xyz.mirevio.drifter.extensions.minus
import xyz.mirevio.drifter.extensions.oy
import xyz.mirevio.drifter.extensions.plus
import xyz.mirevio.drifter.extensions.rInt
import xyz.mirevio.drifter.extensions.rElement
import xyz.mirevio.drifter.extensions.rectCenter
import xyz.mirevio.drifter.extensions.size
import xyz.mirevio.drifter.extensions.times
import xyz.mirevio.drifter.extensions.until
import xyz.mirevio.drifter.extensions.V2
import xyz.mirevio.drifter.rendering.RenderStage
import xyz.mirevio.drifter.rendering.sprite
import xyz.mirevio.ld43.Assets
import xyz.mirevio.ld43.MainScreen
import xyz.mirevio.ld43.Stage
import xyz.mirevio.ld43.game.Game
import xyz.mirevio.ld43.game.Resource
import xyz.mirevio.ld43.game.StoneWall
import kotlin.math.max

class Pirate(val resource: Resource, val amount: Int) : Entity2D() {
    private lateinit var msg: MessageBox
    var ultimatum = false
    var left = false
    lateinit var tip: TributeTip
    lateinit var yesButton: PirateButton
    lateinit var noButton: PirateButton
    /**
     * Seconds left before the pirates open fire on their own; it only counts down while
     * `ultimatum` is true.
     */
    var waiting = 30f
    /**
     * Each pair holds a grid location to destroy and the world point where its explosion is shown
     * and its position is tested against the ship.
     */
    val hits: MutableList<Pair<Vector2, Vector2>> = mutableListOf()

    override fun create(container: EntityContainer2D) {
        // Puts the ship at half world height with its centre half a sprite width in from the left
        // edge. Since the sprite is drawn centred, its left side then touches x = 0.
        val target = MainScreen.worldSize * V2(0f, 0.5f) + V2(Assets.pirateShip.width / 2f, 0f)
        val start = target.oy - V2(250f, 0f)

        tip = TributeTip(Resource.Population, 1)
        msg = add(MessageBox(Assets.vcr, lineHeightMultiplier = 1.2f)) { size.set(120f, 0f) }

        tween(10f) {
            position.set(start.cpy().lerp(target, SineIn.apply(it)))
        }.then(event {
            val event = msg.showMessage(rElement(listOf(
                "Avast! Part with yer plunder or we'll broadside ye!",
                "Ahoy! Pay us tribute, or pay a steeper price!",
                "Arrr! Hand over the goods and nobody needs die.",
                "What's this? A rich land with plenty for the taking!",
                "Surrender what we've asked, or ye'll taste our cannons."
            )))
            // Resizes the box to fit the wrapped text. For example, 3 lines give a height of 3 ×
            // 1.2 × the font line height.
            msg.size.set(V2(120f, msg.messageLines.size * msg.lineHeightMultiplier * Assets.vcr.lineHeight))
            event.then(delay(5f) {
                msg.clearMessage()
                ultimatum = true
                tip = add(TributeTip(resource, amount))
                // The tip spans 45 units either side of the ship 60 below it. Accept sits from -45
                // to 0 and Refuse from 0 to 45, 80 below.
                tip.position.set(position - V2(45f, 60f))
                tip.size.set(90f, 20f)

                yesButton = add(PirateButton("Accept", Color.GREEN, resource to amount) {
                    Game.inst.spend(mapOf(resource to amount), bounds.center)
                    leave("A wise choice.")
                })
                yesButton.position.set(position - V2(45f, 80f))
                yesButton.size.set(V2(45f, 20f))

                noButton = add(PirateButton("Refuse", Color.RED, null) {
                    attack()
                    leave("Ye'll wish ye'd paid. We'll give no quarter!")
                })
                noButton.position.set(position - V2(0f, 80f))
                noButton.size.set(V2(45f, 20f))
            }).go(this@Pirate)
        }).go(this)

        super.create(container)
    }

    fun attack() {
        // Picks the first `rInt(3, 4)` blocks in the grid's iteration order and aims at each
        // block's cell centre.
        val blocks = Game.inst.grid.values.take(rInt(3, 4))
        hits.addAll(blocks.map { it.location to (it.worldV + MainScreen.cellSize / 2f) })

        // Too few blocks to hit, so fill up with random spots along the bottom row
        if(hits.size < 3) {
            val toAdd = 3 - hits.size
            // With fewer than 3 blocks, random bottom-row cells make up the difference. For
            // example, 1 block adds 2 cells. `StoneWall` is only used here to get a world point
            // for a location.
            val points = (V2(0f) until V2(MainScreen.gridSize.x, 1f)).shuffled().take(toAdd)
            points.forEach {
                val wall = StoneWall()
                wall.location = it
                hits.add(it to wall.worldV)
            }
        }
    }

    override fun update(delta: Float) {
        msg.position.set(position + V2(-30f, 40f))

        if(ultimatum) waiting -= delta
        // `left` makes sure the timeout attack and departure run only once.
        if(waiting <= 0f && !left) {
            attack()
            leave("Alright, we've waited long enough. Open fire!")
        }

        // Targets fire as the departing ship's x passes them, so the explosions sweep left to
        // right.
        val toRemove = hits.filter {
            it.second.x <= position.x
        }
        toRemove.forEach {
            add(Explosion()) { position.set(it.second) }
            val block = Game.inst.grid[it.first]
            block?.destroy(false)
            // At 3 or fewer people, all are lost. Otherwise, with 20 people, the inner roll is
            // 0–10, raised to at least 3, and the loss is rolled from 1 up to that.
            if(Game.inst.available(Resource.Population) <= 3) Game.inst.spend(mapOf(Resource.Population to Game.inst.available(Resource.Population)), it.second)
            else Game.inst.spend(mapOf(Resource.Population to rInt(1, max(3, rInt(0, Game.inst.available(Resource.Population) / 2)))), it.second)
        }
        // Hits are removed after the loop so the list isn't changed while it is being iterated.
        hits.removeAll(toRemove)
        super.update(delta)
    }

    fun leave(message: String) {
        tip.remove()
        yesButton.remove()
        noButton.remove()

        ultimatum = false
        left = true

        val start = MainScreen.worldSize * V2(0f, 0.5f) + V2(Assets.pirateShip.width / 2f, 0f)
        val end = MainScreen.worldSize * V2(1.1f, 0.5f) + V2(Assets.pirateShip.width / 2f, 0f)

        msg.showMessage(message)
        msg.size.set(V2(120f, msg.messageLines.size * msg.lineHeightMultiplier * Assets.vcr.lineHeight))

        // The two-second pause keeps the ship in place while the parting message shows.
        delay(2f) {}.then(tween(10f) {
            position.set(start.cpy().lerp(end, SineIn.apply(it)))
        }).then(event {
            remove()
            Game.inst.pirate = false
        }).go(this)
    }

    override fun render(stage: RenderStage) {
        stage.draw(Stage.draw) {
            sprite(Assets.pirateShip, rectCenter(position, Assets.pirateShip.size))
        }
        super.render(stage)
    }
}
