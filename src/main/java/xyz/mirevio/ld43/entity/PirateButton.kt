/*
 * Draws a labelled, tinted button whose look follows the mouse and whether an optional resource
 * cost can be met, and runs a callback on release. The `unavailable` property is the shared
 * switch: it is read each frame to force the pressed sprite and dim the colours, and again on
 * touch-up to block the callback and click sound. Cost is checked against `Game.inst.available`
 * every time, so the button enables or disables itself as stock changes.
 */
package xyz.mirevio.ld43.entity

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Input
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Vector2
import xyz.mirevio.drifter.entity.Entity2D
import xyz.mirevio.drifter.extensions.center
import xyz.mirevio.drifter.extensions.rawMouseV
import xyz.mirevio.drifter.extensions.times
import xyz.mirevio.drifter.extensions.V2
import xyz.mirevio.drifter.rendering.RenderStage
import xyz.mirevio.drifter.rendering.sprite
import xyz.mirevio.drifter.rendering.string
import xyz.mirevio.drifter.sound.Play
import xyz.mirevio.ld43.Assets
import xyz.mirevio.ld43.game.Game
import xyz.mirevio.ld43.game.Resource

class PirateButton(
        val label: String,
        val col: Color,
        val required: Pair<Resource, Int>?,
        val select: () -> Unit
) : Entity2D() {

    /**
     * True only when a cost is set and stock falls short, e.g. a cost of 3 with 2 available gives
     * true and 3 available gives false; a null cost never disables the button.
     */
    val unavailable: Boolean get() = required?.let { res -> Game.inst.available(res.first) < res.second } ?: false

    override fun render(stage: RenderStage) {
        stage.draw(stage) {
            // Branch order matters: an unavailable button shows the pressed sprite even under the
            // mouse, so hover and press feedback appear only on usable buttons.
            val spr = when {
                unavailable -> Assets.buttonPressed
                bounds.contains(unproject(rawMouseV())) -> {
                    if (Gdx.input.isButtonPressed(Input.Buttons.LEFT)) Assets.buttonPressed else Assets.buttonHover
                }
                else -> Assets.button
            }
            // Sprites and the font are shared assets, so colour is set before every draw; here the
            // tint is halved when disabled.
            spr.color = if(unavailable) col * 0.5f else col
            sprite(spr, position, size)
            Assets.vcr.color = if(unavailable) Color.DARK_GRAY else Color.WHITE
            string(label, bounds.center, Assets.vcr, V2(0f))
        }
        super.render(stage)
    }

    override fun touchUp(v: Vector2, pointer: Int, button: Int): Boolean {
        // Releases of other mouse buttons, or on a disabled button, still reach the base handler
        // but play no sound and skip `select`.
        if(button == Input.Buttons.LEFT && !unavailable) {
            Play.sound(Assets.choose, 0.5f)
            select()
        }
        return super.touchUp(v, pointer, button)
    }
}
