package xyz.mirevio.drifter.entity

import com.badlogic.gdx.math.Rectangle
import com.badlogic.gdx.math.Vector2

/** An entity with a place in its layer; its children use the same layer coordinates. */
open class Entity2D : EntityContainer2D() {
    var container: EntityContainer2D? = null
        /**
         * Set only by a container's add and removeChild, so it names the container holding the
         * entity.
         */
        internal set

    val position = Vector2()
    val size = Vector2()
    val width get() = size.x
    val height get() = size.y
    val bounds get() = Rectangle(position.x, position.y, size.x, size.y)
    var depth = 0f

    /** Called when the entity is added to container. */
    open fun create(container: EntityContainer2D) {}

    /** Takes the entity and its children out, so that it can be added again as new. */
    fun remove() {
        container?.removeChild(this)
        // children is a copy, so each child can take itself out during the walk.
        children.forEach { it.remove() }
        clearHooks()
    }

    /**
     * With no container, v comes back unchanged.
     */
    override fun unproject(v: Vector2) = container?.unproject(v) ?: v

    open fun containsPoint(v: Vector2) = bounds.contains(v)

    open fun touchDown(v: Vector2, pointer: Int, button: Int) = false
    open fun touchUp(v: Vector2, pointer: Int, button: Int) = false
    open fun keyDown(keycode: Int) = false
}
