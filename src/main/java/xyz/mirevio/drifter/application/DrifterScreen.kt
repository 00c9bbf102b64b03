/*
 * Each frame clears the window to backgroundColor, updates every layer and then renders every
 * layer in ascending index order, so higher layers draw on top. Touches go the other way, from the
 * highest index down, until a layer handles them. show makes the screen the libGDX input
 * processor, and newLayer2D keeps the layer list sorted after each addition.
 */
package xyz.mirevio.drifter.application

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.InputAdapter
import com.badlogic.gdx.Screen
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.math.Vector2
import xyz.mirevio.drifter.entity.Layer2D
import xyz.mirevio.drifter.extensions.V2
import xyz.mirevio.drifter.rendering.RenderStage

/** A screen of layers, which is also the input processor while it is shown. */
abstract class DrifterScreen : InputAdapter(), Screen {
    abstract val backgroundColor: Color

    /**
     * Kept sorted by index: rendering walks it forward and touch handling walks it reversed.
     */
    private val layers = mutableListOf<Layer2D>()

    /** A layer showing size units over the window; a higher index is drawn above. */
    fun newLayer2D(index: Int, size: Vector2, yDown: Boolean, stage: RenderStage, init: Layer2D.() -> Unit): Layer2D {
        val layer = Layer2D(index, size, yDown, stage)
        layers += layer
        // sortBy is stable, so layers with equal index keep the order they were added in.
        layers.sortBy { it.index }
        layer.init()
        return layer
    }

    override fun show() {
        Gdx.input.inputProcessor = this
    }

    override fun render(delta: Float) {
        // Alpha is forced to 1, so a translucent backgroundColor still clears fully.
        Gdx.gl.glClearColor(backgroundColor.r, backgroundColor.g, backgroundColor.b, 1f)
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)
        // All layers update before any renders. Iterating a copy keeps a layer created during
        // update from changing the list mid-walk.
        layers.toList().forEach { it.update(delta) }
        layers.toList().forEach { it.render() }
    }

    // The top layer gets input first.
    override fun touchDown(screenX: Int, screenY: Int, pointer: Int, button: Int) = layers.reversed().any {
        // Each layer turns window pixels into its own units through its own camera, and any stops
        // at the first layer that returns true.
        it.touchDown(it.unproject(V2(screenX, screenY)), pointer, button)
    }

    override fun touchUp(screenX: Int, screenY: Int, pointer: Int, button: Int) = layers.reversed().any {
        it.touchUp(it.unproject(V2(screenX, screenY)), pointer, button)
    }

    override fun resize(width: Int, height: Int) {}
    override fun pause() {}
    override fun resume() {}
    override fun hide() {}
    override fun dispose() {}
}
