/*
 * Shows a single global text box whose fade-in starts over each time its title changes. Setting
 * `title` resets the fade and lays out the text so the box fits it; `update` then raises the fade
 * each frame and `render` turns it into opacity. Calling `now()` after setting a title skips the
 * wait and shows it at half opacity at once.
 */
package xyz.mirevio.ld43.entity

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.GlyphLayout
import xyz.mirevio.drifter.entity.Entity2D
import xyz.mirevio.drifter.extensions.FloatMath
import xyz.mirevio.drifter.extensions.V2
import xyz.mirevio.drifter.extensions.alpha
import xyz.mirevio.drifter.extensions.plus
import xyz.mirevio.drifter.extensions.rectCenter
import xyz.mirevio.drifter.rendering.RenderStage
import xyz.mirevio.drifter.rendering.sprite
import xyz.mirevio.drifter.rendering.string
import xyz.mirevio.ld43.Assets
import xyz.mirevio.ld43.Stage

object Tip : Entity2D() {
    var title: String? = null
        set(value) {
            field = value
            // Setting the same text again still restarts the delay.
            fade = 0f
            // Null lays out empty text, so the stored width and height stay valid.
            layout.setText(Assets.lychee, value ?: "")
        }

    private var fade = 0f
    private val layout = GlyphLayout()

    fun now() {
        fade = 0.75f
    }

    override fun update(delta: Float) {
        // Each update adds about (1 - delta) / 30, so with delta 0.016 the fade grows about 0.033
        // per frame and reaches 0.5 after roughly 15 frames and 1 after roughly 31.
        fade += (1f - delta) / 30f
        super.update(delta)
    }

    override fun render(stage: RenderStage) {
        stage.draw(Stage.draw) {
            title?.also { title ->
                // Stays invisible until fade passes 0.5, then fades in
                Assets.messageBox.color = Color.WHITE alpha FloatMath.max(0f, -1f + fade * 2f)
                Assets.lychee.color = Assets.messageBox.color
                // Box is sized to the laid-out text and padded by 14, centred on the entity
                // position.
                sprite(Assets.messageBox, rectCenter(position, V2(layout.width, layout.height) + 14f))
                string(title, position, Assets.lychee, V2(0f, -1f))
            }
        }
        super.render(stage)
    }
}
