/*
 * Shows a full-screen overlay that fades in black, with the game-over text and peak population,
 * over 3 seconds after a sound, then switches to `EndScreen`. When `skip` is true, it is drawn
 * fully opaque at once and nothing is scheduled.
 */
package xyz.mirevio.ld43.entity

import com.badlogic.gdx.graphics.Color

import xyz.mirevio.drifter.animation.event
import xyz.mirevio.drifter.animation.tween
import xyz.mirevio.drifter.entity.Entity2D
import xyz.mirevio.drifter.entity.EntityContainer2D
import xyz.mirevio.drifter.extensions.alpha
import xyz.mirevio.drifter.extensions.div
import xyz.mirevio.drifter.extensions.drifter
import xyz.mirevio.drifter.extensions.minus
import xyz.mirevio.drifter.extensions.rect
import xyz.mirevio.drifter.extensions.V2
import xyz.mirevio.drifter.rendering.RenderStage
import xyz.mirevio.drifter.rendering.fill
import xyz.mirevio.drifter.rendering.string
import xyz.mirevio.drifter.sound.Play
import xyz.mirevio.ld43.Assets
import xyz.mirevio.ld43.EndScreen
import xyz.mirevio.ld43.LD43
import xyz.mirevio.ld43.Stage
import xyz.mirevio.ld43.game.Game

class GameOver(val skip: Boolean = false) : Entity2D() {
    /**
     * `a` is the inverse opacity: 1 is invisible and 0 is fully opaque.
     */
    private var a = if (skip) 0f else 1f
    override fun create(container: EntityContainer2D) {
        if (!skip) {
            Play.sound(Assets.gameOver, 0.9f)
            // `a` goes from 1 to 0 over 3 s, and the screen changes only after the fade completes.
            tween(3f) { a = 1f - it }
                    .then(event {
                        drifter().setScreen(EndScreen)
                    })
                    .go(this)
        }
        depth = -1000f
        super.create(container)
    }

    override fun render(stage: RenderStage) {
        stage.draw(Stage.draw) {
            fill(V2(0f).rect(LD43.screenSize), Color.BLACK.alpha(1f - a))
            // `setColor` changes the shared `bradley` font's state, so the colour stays set for
            // every later draw that uses this font.
            Assets.bradley.setColor(Color.WHITE.alpha(1f - a))
            string("Game Over", (LD43.screenSize / 4f), Assets.bradley, V2(0f))
            string("Peak population: ${Game.inst.maxPop}", (LD43.screenSize / 4f) - V2(0f, 60f), Assets.lychee, V2(0f))
            string("Thanks for playing!", (LD43.screenSize / 4f) - V2(0f, 120f), Assets.vcr, V2(0f))
        }
        super.render(stage)
    }
}
