/*
 * Shows one message box of wrapped text, positioned at the screen-size point, that fades in after
 * each new message. Setting content splits the text into lines that fit the box width in the vcr
 * font and restarts the fade. update then raises fade every frame, and render derives the alpha of
 * the box and text from it. now() skips part of the fade.
 */
package xyz.mirevio.ld43.entity

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.GlyphLayout
import xyz.mirevio.drifter.entity.Entity2D
import xyz.mirevio.drifter.entity.EntityContainer2D
import xyz.mirevio.drifter.extensions.FloatMath
import xyz.mirevio.drifter.extensions.V2
import xyz.mirevio.drifter.extensions.alpha
import xyz.mirevio.drifter.extensions.minus
import xyz.mirevio.drifter.extensions.rect
import xyz.mirevio.drifter.rendering.RenderStage
import xyz.mirevio.drifter.rendering.sprite
import xyz.mirevio.drifter.rendering.string
import xyz.mirevio.ld43.Assets
import xyz.mirevio.ld43.MainScreen
import xyz.mirevio.ld43.Stage

object Info : Entity2D() {
    /**
     * Inner padding on each side, used both for the wrap width and for the box height.
     */
    val Margin = 7f
    val LineHeight = 12f

    /**
     * Grows without bound on each update. Alpha is max(0, 2*fade - 1), so a new message stays
     * invisible until fade passes 0.5 and is fully opaque at 1.
     */
    private var fade = 0f

    private val layout = GlyphLayout()
    private var lines = listOf<String>()

    var content: String? = null
        set(value) {
            field = value
            fade = 0f
            // lines is rebuilt from scratch on every set, and null content gives an empty list.
            var toAdd = value ?: ""
            var tText = ""
            var lastBreak = 0
            var tLines = arrayListOf<String>()
            value?.let {
                // Each line is cut at the last space before the text exceeds width minus both
                // margins, which is 86 at the default width of 100, or at that width where no
                // space comes after the line's first character. The remainder keeps that space.
                while (toAdd.isNotEmpty()) {
                    var i = 0
                    // Take characters until the rendered line no longer fits the box
                    toAdd.takeWhile { c ->
                        if (c == ' ') lastBreak = i
                        tText += c
                        layout.setText(Assets.vcr, tText)
                        i++
                        layout.width <= width - Margin * 2
                    }.let {
                        // The whole remainder fit, so it becomes the last line.
                        if (it == toAdd) {
                            tLines.add(it)
                            toAdd = ""
                        } else {
                            // With no usable space the line is cut at the fitting prefix;
                            // otherwise the cut leaves the space out of this line.
                            if (lastBreak == 0) lastBreak = it.length
                            tLines.add(it.take(lastBreak))
                            toAdd = toAdd.drop(lastBreak)
                            tText = ""
                            lastBreak = 0
                        }
                    }
                }
            }
            // Lines are measured against the width in effect at the moment content is set.
            lines = tLines
        }

    override fun create(container: EntityContainer2D) {
        // Fixed width of 100, from which the wrap limit is derived. Height stays 0 because render
        // computes the box height.
        size.set(V2(100f, 0f))
        position.set(MainScreen.screenSize)
        super.create(container)
    }

    fun now() {
        // Gives alpha 2*0.75 - 1 = 0.5, so the box shows at half opacity right away.
        fade = 0.75f
    }

    override fun update(delta: Float) {
        // At a delta of 0.016 each step adds about 0.033, so a fresh message appears after about
        // 15 updates and is fully opaque after about 30.
        fade += (1f - delta) / 30f
        super.update(delta)
    }

    override fun render(stage: RenderStage) {
        stage.draw(Stage.draw) {
            content?.let {
                // The text shares the box's alpha; both are set on shared Assets objects on every
                // render.
                Assets.messageBox.color = Color.WHITE.alpha(FloatMath.max(0f, -1f + fade * 2))
                Assets.vcr.color = Assets.messageBox.color
                // Box height grows 12 per line plus both margins: three lines give 3*12 + 14 = 50.
                sprite(
                        Assets.messageBox,
                        rect(position, V2(width, lines.size * LineHeight + Margin * 2f), V2(-1f)))
                // Line i is drawn i+1 line heights below position and half the width to its left.
                lines.forEachIndexed { i, s ->
                    string(s, position - V2(width / 2f, LineHeight * (i + 1)),
                            Assets.vcr,
                            V2(0f, -1f))
                }
            }
        }
        super.render(stage)
    }
}
