/*
 * A typewriter-style text box entity. showMessage collapses whitespace, wraps words to the box
 * width by measuring candidate lines with a GlyphLayout, and stores the lines plus their
 * concatenation. update then reveals one character each time the per-character delay runs out,
 * playing a sound and calling onCharacter. One step after the last character it fires the event
 * that showMessage returned. render draws the background and each line cut to the running count of
 * revealed characters.
 */
package xyz.mirevio.ld43.entity

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.graphics.g2d.GlyphLayout
import xyz.mirevio.drifter.animation.Event
import xyz.mirevio.drifter.animation.event
import xyz.mirevio.drifter.entity.Entity2D
import xyz.mirevio.drifter.extensions.V2
import xyz.mirevio.drifter.extensions.expand
import xyz.mirevio.drifter.extensions.plus
import xyz.mirevio.drifter.extensions.rFloat
import xyz.mirevio.drifter.rendering.RenderStage
import xyz.mirevio.drifter.rendering.sprite
import xyz.mirevio.drifter.rendering.string
import xyz.mirevio.drifter.sound.Play
import xyz.mirevio.ld43.Assets
import xyz.mirevio.ld43.Stage

class MessageBox(
        val font: BitmapFont,
        var color: Color = Color.WHITE,
        val lineHeightMultiplier: Float = 0.8f,
        val charDelay: (Char) -> Float = DefaultCharDelay,
        val onCharacter: (Char) -> Unit = {}
) : Entity2D() {
    companion object {
        val DefaultCharDelay: (Char) -> Float = {
            when {
                ".:!?".contains(it) -> 0.5f
                it == ',' -> 0.3f
                else -> 0.03f
            }
        }
    }

    var messageLines: List<String> = listOf()
    var messageFlattened: String = ""
    var messageLength = 0
    var onComplete = event {}
    var dying = false

    var planLayout = GlyphLayout()

    var charactersShown = 0
    var delay = 0f

    override fun render(stage: RenderStage) {

        // The revealed count spills across lines: with lines of 5 and 4 characters and 7 shown,
        // the first line draws 5 and the second draws 2.
        var charactersLeft = charactersShown
        stage.draw(Stage.draw) {
            Assets.messageBox.color = Color.WHITE

            if(messageLines.isNotEmpty()) sprite(Assets.messageBox, bounds expand 10f)

            messageLines.forEachIndexed { i, line ->
                font.color = color
                string(line.take(charactersLeft), position + V2(0f, height - i * font.lineHeight * lineHeightMultiplier), font)
                charactersLeft -= Math.min(line.length, charactersLeft)
            }
        }
        super.render(stage)
    }

    override fun update(delta: Float) {
        // The +1 allows one extra call after the last character so onComplete fires exactly once;
        // later calls do nothing.
        if (delay <= 0 && charactersShown < messageLength + 1) {
            nextCharacter()
        }
        delay -= delta
        super.update(delta)

    }

    fun nextCharacter() {
        if (charactersShown < messageLength) {
            val nextCharacter = messageFlattened[charactersShown]
            delay = charDelay(nextCharacter)
            onCharacter(nextCharacter)
            charactersShown += 1
            Play.sound(Assets.speak, 0.75f, rFloat(0.8f, 1.1f))
        } else if (charactersShown == messageLength) {
            onComplete.goNow(this)
            charactersShown += 1
        }
    }

    fun showMessage(message: String): Event {
        clearMessage()
        charactersShown = 0

        var remainingMessage = message.replace(Regex("\\s+"), " ")

        // Wrap words into lines that fit the box width
        while (remainingMessage.isNotEmpty()) {
            var words = listOf<String>()
            for (nextWord in remainingMessage.split(" ")) {
                // The first word that pushes the measured line past size.x ends the line.
                planLayout.setText(font, (words + nextWord).joinToString(" "))
                if (planLayout.width > size.x) break
                words += nextWord
            }

            val newLine = words.joinToString(" ")
            messageLines += newLine
            // A lone word wider than the box gives an empty line, and breaking here stops a loop
            // that would otherwise never shrink remainingMessage.
            if (newLine.isEmpty()) break
            // Whitespace was collapsed to single spaces, so dropping the line's length removes
            // exactly its words, and trim removes the following space.
            remainingMessage = remainingMessage.drop(newLine.length).trim()
        }

        messageLength = messageLines.sumBy { it.length }
        // No separators are added, so indexes match the per-line take in render.
        messageFlattened = messageLines.joinToString("")
        onComplete = event {}

        return onComplete
    }

    fun clearMessage() {
        charactersShown = 0
        messageLength = 0
        messageLines = listOf()
        messageFlattened = ""
        onComplete = event {}
    }
}
