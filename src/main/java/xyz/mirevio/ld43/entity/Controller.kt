/*
 * Runs one game session: on creation it either plays a one-time intro (a text fade plus a camera
 * pan down to the grid centre) or jumps the camera straight there, and then adds the construction
 * and inventory UI. Each frame it settles food against population every 30 seconds, moves
 * `Game.inst.stage` forward, shows the game-over overlay once population runs out, ticks the game,
 * and schedules pirate raids. All game state lives in `Game.inst`; only the companion `seenIntro`
 * flag outlives this instance, so the intro plays once per run.
 */
package xyz.mirevio.ld43.entity

import com.badlogic.gdx.math.Vector2

import xyz.mirevio.drifter.animation.SineIn
import xyz.mirevio.drifter.animation.delay
import xyz.mirevio.drifter.animation.event
import xyz.mirevio.drifter.animation.tween
import xyz.mirevio.drifter.entity.Entity2D
import xyz.mirevio.drifter.entity.EntityContainer2D
import xyz.mirevio.drifter.extensions.drifter
import xyz.mirevio.drifter.extensions.gameH
import xyz.mirevio.drifter.extensions.div
import xyz.mirevio.drifter.extensions.minus
import xyz.mirevio.drifter.extensions.plus
import xyz.mirevio.drifter.extensions.times
import xyz.mirevio.drifter.extensions.V2
import xyz.mirevio.drifter.extensions.rElement
import xyz.mirevio.drifter.extensions.rFloat
import xyz.mirevio.ld43.Assets
import xyz.mirevio.ld43.MainScreen
import xyz.mirevio.ld43.game.Game
import xyz.mirevio.ld43.game.Resource

class Controller(val setCamera: (Vector2) -> Unit) : Entity2D() {
    override fun create(container: EntityContainer2D) {
        // The grid centre is the grid origin plus half the grid's extent (`gridSize * cellSize`).
        val midGrid = MainScreen.gridOrigin + ((MainScreen.gridSize * MainScreen.cellSize) / 2f)
        // The intro view sits below the grid centre by half the screen height plus one line of the
        // `bradley` font.
        val introCenter = midGrid - V2(0f, gameH() / 2 + Assets.bradley.lineHeight)
        if (!drifter().skipCutscenes && !seenIntro) {
            setCamera(introCenter.cpy())
            // Backdrop text fades in from 1 s to 3 s, holds until 7 s, and fades out by 9 s.
            delay(1f) {}
                    .then(tween(2f) { Backdrop.textAlpha = it })
                    .then(delay(4f) {})
                    .then(tween(2f) { Backdrop.textAlpha = 1f - it })
                    .go(this)

            // This runs in parallel with the text chain: the pan starts at 4 s and lasts 5 s with
            // SineIn easing, so it ends at 9 s, together with the text fade-out.
            delay(4f) {}
                    .then(tween(5f) { setCamera(introCenter.cpy().lerp(midGrid, SineIn.apply(it))) })
                    .then(event {
                        seenIntro = true
                        start()
                    })
                    .go(this)
        } else {
            setCamera(midGrid.cpy())
            // Without the intro, `start` still runs after a short delay instead of inside
            // `create`.
            delay(0.1f) { start() }.go(this)
        }

        super.create(container)
    }

    private fun start() {
        MainScreen.inst.ui.add(Construction)
        MainScreen.inst.ui.add(Inventory)
    }

    /**
     * Keeps the game-over overlay from being added again on later frames.
     */
    var gameOver = false

    /**
     * Each raid adds 2 to `tax` and 0.05 to `difficulty`, so raids grow stronger over time.
     */
    var tax = 1
    var difficulty = 0f

    var feedCooldown = 0f
    val FeedTime = 30f

    override fun update(delta: Float) {
        feedCooldown += delta
        // Once per feed period: food shortfall kills population, surplus food yields births.
        if (feedCooldown > FeedTime) {
            val foodLevel = Game.inst.available(Resource.Food)
            val popLevel = Game.inst.available(Resource.Population)
            // Example: with population 10 and food 4 there are 6 deaths and 0 births, so 6
            // population and then 4 food are spent. With population 4 and food 20, births are 16/5
            // = 3 and a negative amount, -3, is passed.
            val deaths = Math.max(0, popLevel - foodLevel)
            val births = Math.max(0, foodLevel - popLevel) / 5
            Game.inst.spend(mapOf(Resource.Population to Math.min(popLevel, deaths - births)), V2(78f, MainScreen.screenSize.y * 0.8f))
            // Feeding uses the population after the deaths and births above, never more food than
            // is held.
            Game.inst.spend(mapOf(Resource.Food to Math.min(foodLevel, Game.inst.available(Resource.Population))), V2(78f, MainScreen.screenSize.y * 0.8f - 20f))
            // Subtracting `FeedTime` instead of resetting to zero carries the overshoot into the
            // next period.
            feedCooldown -= FeedTime
        }

        if (Game.inst.stage == 0 && Game.inst.grid.size >= 3) {
            Game.inst.stage = 1
        }
        if (Game.inst.stage == 1 && Game.inst.gainCount > 10) {
            Game.inst.stage = 2
        }

        if (!gameOver) {
            // Zero or negative population ends the game.
            if (Game.inst.available(Resource.Population) <= 0) {
                MainScreen.inst.ui.add(GameOver())
                gameOver = true
            }
        }
        Game.inst.tick(delta)
        // `pirate` is set before the delay, so later frames don't schedule another raid while this
        // one is pending.
        if (!Game.inst.pirate && Game.inst.stage >= 1) {
            Game.inst.pirate = true
            delay(rFloat(10f, 20f)) {
                val targets = listOf(Resource.Wood, Resource.Stone, Resource.Coin, Resource.Food)
                val target = rElement(targets)
                // Example: 40 available, a roll of 0.3 and difficulty 0.05 give (40 ×
                // 0.35).toInt() + tax 1 = 15.
                val amount = (Game.inst.available(target) * (rFloat(0.25f, 0.5f) + difficulty)).toInt() + tax
                MainScreen.world.add(Pirate(target, amount))
                tax += 2
                difficulty += 0.05f
            }.go(this)
        }
        super.update(delta)
    }

    companion object {
        var seenIntro = false
    }
}
