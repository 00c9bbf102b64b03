package xyz.mirevio.drifter.rendering

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Pixmap
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.graphics.g2d.GlyphLayout
import com.badlogic.gdx.graphics.g2d.NinePatch
import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.math.Rectangle
import com.badlogic.gdx.math.Vector2
import xyz.mirevio.drifter.extensions.V2

/**
 * One layout shared by every string call, refilled on each.
 */
private val layout = GlyphLayout()
/**
 * A one-pixel white texture that the batch colour tints to fill any rectangle; made on the first
 * fill.
 */
private val white by lazy { Texture(Pixmap(1, 1, Pixmap.Format.RGBA8888).apply { setColor(Color.WHITE); fill() }) }

/** Draws the sprite in its own colour. */
fun RenderStage.sprite(sprite: Sprite, pos: Vector2, size: Vector2) {
    batch.color = sprite.color
    batch.draw(sprite, pos.x, pos.y, size.x, size.y)
    // Reset so later draws in the batch are not tinted.
    batch.color = Color.WHITE
}

fun RenderStage.sprite(sprite: Sprite, rect: Rectangle) = sprite(sprite, V2(rect.x, rect.y), V2(rect.width, rect.height))

fun RenderStage.sprite(patch: NinePatch, pos: Vector2, size: Vector2) = patch.draw(batch, pos.x, pos.y, size.x, size.y)

fun RenderStage.sprite(patch: NinePatch, rect: Rectangle) = patch.draw(batch, rect.x, rect.y, rect.width, rect.height)

/**
 * Draws text in the font's colour. align reads like rect's dir: x 1 starts at pos, 0 centred, -1
 * ends at pos; y -1 hangs below pos, 0 centred, 1 sits above.
 */
fun RenderStage.string(text: String, pos: Vector2, font: BitmapFont, align: Vector2 = V2(1f, -1f)) {
    layout.setText(font, text)
    // With align (0, 0), text 40 wide and 10 high is drawn from pos.x - 20, pos.y + 5; the font
    // draws down from that point.
    font.draw(batch, layout, pos.x - layout.width * (1f - align.x) / 2f, pos.y + layout.height * (1f + align.y) / 2f)
}

fun RenderStage.fill(rect: Rectangle, color: Color) {
    batch.color = color
    batch.draw(white, rect.x, rect.y, rect.width, rect.height)
    batch.color = Color.WHITE
}
