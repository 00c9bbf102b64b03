/*
 * Shows a rising, fading number with a resource icon for a change in that resource's amount. Each
 * update moves it up and scales its opacity down, and it removes itself once nearly invisible, so
 * it needs no outside cleanup.
 */
package xyz.mirevio.ld43.entity

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.GlyphLayout
import xyz.mirevio.drifter.entity.Entity2D
import xyz.mirevio.drifter.extensions.V2
import xyz.mirevio.drifter.extensions.alpha
import xyz.mirevio.drifter.extensions.minus
import xyz.mirevio.drifter.extensions.plus
import xyz.mirevio.drifter.extensions.rect
import xyz.mirevio.drifter.rendering.RenderStage
import xyz.mirevio.drifter.rendering.sprite
import xyz.mirevio.drifter.rendering.string
import xyz.mirevio.ld43.Assets
import xyz.mirevio.ld43.Stage
import xyz.mirevio.ld43.game.Resource

class Toast(private val resource: Resource, private val amount: Int) : Entity2D() {

    private var a = 1f
    private val layout = GlyphLayout()

    /**
     * Green for gains, red for losses, white for zero; the sign cannot change, so it is worked out
     * once.
     */
    private val col: Color by lazy {
        when {
            amount > 0 -> Color.GREEN
            amount < 0 -> Color.RED
            else -> Color.WHITE
        }
    }

    override fun update(delta: Float) {
        // Rise scales with delta (5 units per second), but the fade below is per frame.
        position.add(V2(0f, delta * 5f))
        a *= 0.95f
        // Opacity after n updates is 0.95^n, which first drops below 0.1 at n = 45, so a toast
        // lives 45 updates whatever the frame rate.
        if(a < 0.1f) remove()
        super.update(delta)
    }

    override fun render(stage: RenderStage) {
        stage.draw(Stage.draw) {
            Assets.lychee.color = col alpha a
            resource.icon.color = col alpha a
            val amtLabel = amount.toString()
            layout.setText(Assets.lychee, amtLabel)
            string(amtLabel, position - V2(8f, 0f), Assets.lychee, V2(0f, 0f))
            // Icon x is placed from the text width, so longer numbers such as -120 push the icon
            // further right than 5.
            sprite(resource.icon, rect(position + V2(-4f + layout.width / 2f, 3f), V2(16f), V2(1f, 0f)))
        }
        super.render(stage)
    }
}
