/*
 * Draws a fixed white message box filling the entity's bounds, asking the player to pay an amount
 * of one resource. The label is laid out first so its width can place the resource icon in the gap
 * left by the spaces before the question mark.
 */
package xyz.mirevio.ld43.entity

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.GlyphLayout
import xyz.mirevio.drifter.entity.Entity2D
import xyz.mirevio.drifter.extensions.V2
import xyz.mirevio.drifter.extensions.plus
import xyz.mirevio.drifter.extensions.rect
import xyz.mirevio.drifter.rendering.RenderStage
import xyz.mirevio.drifter.rendering.sprite
import xyz.mirevio.drifter.rendering.string
import xyz.mirevio.ld43.Assets
import xyz.mirevio.ld43.Stage
import xyz.mirevio.ld43.game.Resource

class TributeTip(private val resource: Resource, private val amount: Int) : Entity2D() {
    private val layout = GlyphLayout()

    override fun render(stage: RenderStage) {
        stage.draw(Stage.draw) {
            Assets.messageBox.color = Color.WHITE
            Assets.lychee.color = Assets.messageBox.color
            // The box fills position and size exactly, unlike the text-sized box in `Tip`.
            sprite(Assets.messageBox, position, size)
            resource.icon.color = Color.WHITE
            // The three spaces leave room for the icon drawn after the text.
            val amtLabel = "Pay " + amount.toString() + "   ?"
            layout.setText(Assets.lychee, amtLabel)
            // Text starts 8 units in from the left, at half height minus 2.
            string(amtLabel, position + V2(8f, height / 2f - 2f), Assets.lychee, V2(1f, 0f))
            // Icon x is -4 + width / 2 + 22 past the position, so it shifts with the number's
            // length to stay in the gap.
            sprite(resource.icon, rect(position + V2(-4f + layout.width / 2f + 22f, height / 2f), V2(16f), V2(1f, 0f)))
        }
        super.render(stage)
    }
}
