/*
 * Draws the current frame rate as text once per render, only in the stage dc, then renders its
 * children.
 */
package xyz.mirevio.drifter.debug

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.BitmapFont
import xyz.mirevio.drifter.entity.Entity2D
import xyz.mirevio.drifter.extensions.V2
import xyz.mirevio.drifter.extensions.gameSize
import xyz.mirevio.drifter.extensions.minus
import xyz.mirevio.drifter.rendering.RenderStage
import xyz.mirevio.drifter.rendering.string

/** Shows the frames per second in the bottom-right corner of the window, in stage dc. */
class FPSDisplay(val font: BitmapFont, val dc: RenderStage) : Entity2D() {
    override fun render(stage: RenderStage) {
        stage.draw(dc) {
            font.color = Color.WHITE
            // gameSize() - 4f is the window point 4 pixels in from each edge; unproject maps it
            // into layer units. Align (-1, 1) makes the text end there and sit above it.
            string("${Gdx.graphics.framesPerSecond} FPS", unproject(gameSize() - 4f), font, V2(-1f, 1f))
        }
        super.render(stage)
    }
}
