package xyz.mirevio.drifter.entity

import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.math.Vector3
import xyz.mirevio.drifter.rendering.RenderStage

/** Entities seen through a camera that shows size units over the whole window. */
class Layer2D(val index: Int, size: Vector2, yDown: Boolean, private val stage: RenderStage) : EntityContainer2D() {
    /**
     * setToOrtho centres the camera on size / 2, so the layer spans 0 to size; yDown makes y grow
     * downwards.
     */
    private val camera = OrthographicCamera().apply { setToOrtho(yDown, size.x, size.y) }

    fun setCameraPos(v: Vector2) {
        camera.position.set(v.x, v.y, 0f)
        // update recomputes combined, which begin hands to the batch.
        camera.update()
    }

    override fun unproject(v: Vector2): Vector2 = camera.unproject(Vector3(v.x, v.y, 0f)).let { Vector2(it.x, it.y) }

    /**
     * Each child followed by its own descendants, in add order; depth plays no part in input
     * order.
     */
    private fun descendants(of: EntityContainer2D): List<Entity2D> = of.children.flatMap { listOf(it) + descendants(it) }

    /** Hands a click to each entity, nested ones too, that contains v, until one takes it. */
    fun touchDown(v: Vector2, pointer: Int, button: Int) =
            descendants(this).any { it.container != null && it.containsPoint(v) && it.touchDown(v, pointer, button) }

    /**
     * As in touchDown, the list is taken once, so container != null skips entities removed by an
     * earlier handler in the same walk.
     */
    fun touchUp(v: Vector2, pointer: Int, button: Int) =
            descendants(this).any { it.container != null && it.containsPoint(v) && it.touchUp(v, pointer, button) }

    fun render() {
        stage.begin(camera)
        render(stage)
        stage.end()
    }
}
