/*
 * Draws an on/off button that shows a fixed icon over a background sprite and flips its state on
 * each left-button release. Hover and press change only the background; the icon is white when on
 * and dark grey when off. Each flip passes the new state to the callback, and the initial state is
 * taken as given without calling it.
 */
package xyz.mirevio.ld43.entity

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Input
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.math.Vector2
import xyz.mirevio.drifter.entity.Entity2D
import xyz.mirevio.drifter.entity.EntityContainer2D
import xyz.mirevio.drifter.extensions.center
import xyz.mirevio.drifter.extensions.div
import xyz.mirevio.drifter.extensions.rawMouseV
import xyz.mirevio.drifter.extensions.rectCenter
import xyz.mirevio.drifter.extensions.size
import xyz.mirevio.drifter.rendering.RenderStage
import xyz.mirevio.drifter.rendering.sprite
import xyz.mirevio.ld43.Assets

class ToggleButton(
        private var state: Boolean,
        val sprite: Sprite,
        val toggle: (on: Boolean) -> Unit
) : Entity2D() {
    override fun create(container: EntityContainer2D) {
        // Set before the base setup so the container sees this depth when adding it.
        depth = -10000f
        super.create(container)
    }

    override fun render(stage: RenderStage) {
        stage.draw(stage) {
            // Pressed under the mouse shows pressed; merely hovered shows highlight when on, hover
            // when off; away from the mouse, highlight when on, plain when off.
            val spr = when {
                bounds.contains(unproject(rawMouseV())) -> {
                    if(Gdx.input.isButtonPressed(Input.Buttons.LEFT)) Assets.buttonPressed else if(state) Assets.buttonHighlight else Assets.buttonHover
                }
                state -> Assets.buttonHighlight
                else -> Assets.button
            }
            // The background sprites are shared with other buttons, so their tint is reset to
            // white.
            spr.color = Color.WHITE
            sprite(spr, position, size)
            sprite.color = if(state) Color.WHITE else Color.DARK_GRAY
            // Icon is drawn at half its own size, centred on the button.
            sprite(sprite, rectCenter(bounds.center, sprite.size / 2f))
        }
        super.render(stage)
    }

    override fun touchUp(v: Vector2, pointer: Int, button: Int): Boolean {
        if(button == Input.Buttons.LEFT) {
            // State is flipped before the callback, so `toggle` gets the new value, e.g. true
            // after the first click on a button that started off.
            state = !state
            toggle(state)
        }
        return super.touchUp(v, pointer, button)
    }
}
