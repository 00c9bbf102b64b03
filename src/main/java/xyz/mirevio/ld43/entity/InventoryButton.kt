package xyz.mirevio.ld43.entity

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Vector2
import xyz.mirevio.drifter.entity.Entity2D
import xyz.mirevio.drifter.extensions.V2
import xyz.mirevio.drifter.extensions.inset
import xyz.mirevio.drifter.extensions.leftTop
import xyz.mirevio.drifter.extensions.plus
import xyz.mirevio.drifter.extensions.rFloat
import xyz.mirevio.drifter.extensions.rawMouseV
import xyz.mirevio.drifter.extensions.translate
import xyz.mirevio.drifter.rendering.RenderStage
import xyz.mirevio.drifter.rendering.sprite
import xyz.mirevio.drifter.rendering.string
import xyz.mirevio.drifter.sound.Play
import xyz.mirevio.ld43.Assets
import xyz.mirevio.ld43.game.ConstructionLibrary
import xyz.mirevio.ld43.game.ConstructionSelection

/**
 * A toolbar button for one construction choice, or for selling when placing is null. Hovering puts
 * the choice's description into Info, and clicking with button 0 makes it the active
 * Grid.inst.placing. Render highlights the button whose choice is active and shows the number i +
 * 1 on it. Calling flash tints it red, and the tint fades in update.
 */
class InventoryButton(private val i: Int, private val placing: ConstructionSelection?) : Entity2D() {
    private var flash = 0f

    private var hover = false

    fun flash() {
        flash = 1f
    }

    override fun update(delta: Float) {
        // At 2.5 per second, a full flash fades out in 0.4 seconds.
        flash -= delta * 2.5f
        if (flash <= 0f) flash = 0f

        if (bounds.contains(unproject(rawMouseV()))) {
            // Info.content is written only when the pointer first enters, not on every frame while
            // it stays.
            if (!hover) Info.content = placing?.description
            hover = true
        } else {
            // The description is cleared only if Info still shows this button's text, so text set
            // by another button stays.
            if (hover && Info.content == placing?.description) {
                Info.content = null
            }
            hover = false
        }
        super.update(delta)
    }

    override fun render(stage: RenderStage) {
        stage.draw(stage) {
            // && binds tighter than ||, so the button is highlighted when its choice is active, or
            // when it is the sell button and sell is active.
            val spr = if (Grid.inst.placing == placing || placing == null && Grid.inst.placing == ConstructionLibrary.sell) {
                Assets.buttonHighlight
            } else {
                if (bounds.contains(unproject(rawMouseV()))) {
                    Assets.buttonHover
                } else {
                    Assets.button
                }
            }
            spr.color = Color.WHITE.cpy().lerp(Color.RED, flash)
            Assets.lychee.color = Color.WHITE
            sprite(spr, position, size)
            if (placing != null) {
                placing.icon.color = Color.WHITE
                sprite(placing.icon, bounds.inset(10f).translate(0f, -4f))
                // The label hangs below a point 6 units in from the top-left corner.
                string((i + 1).toString(), bounds.leftTop + V2(6f, -6f), Assets.lychee, V2(1f, -1f))
            } else {
                Assets.sellButton.color = Color.WHITE
                sprite(Assets.sellButton, bounds.inset(10f).translate(0f, -4f))
                string((i + 1).toString(), bounds.leftTop + V2(6f, -6f), Assets.lychee, V2(1f, -1f))
            }
        }
        super.render(stage)
    }

    override fun touchDown(v: Vector2, pointer: Int, button: Int): Boolean {
        if (button == 0) {
            Play.sound(Assets.click, 0.85f, rFloat(0.9f, 1.1f))
            // A null choice stands for selling, so it selects ConstructionLibrary.sell.
            if (placing == null) {
                Grid.inst.placing = ConstructionLibrary.sell
            } else {
                Grid.inst.placing = placing
            }
        }
        // The event is passed on for any button, whether or not it changed the selection.
        return super.touchDown(v, pointer, button)
    }
}
