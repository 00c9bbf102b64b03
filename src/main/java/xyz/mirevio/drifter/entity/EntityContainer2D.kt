package xyz.mirevio.drifter.entity

import com.badlogic.gdx.math.Vector2
import xyz.mirevio.drifter.rendering.RenderStage

abstract class EntityContainer2D : Entity() {
    private val entities = mutableListOf<Entity2D>()

    /** A copy, so entities may be added or removed while it is walked. */
    val children: List<Entity2D> get() = entities.toList()

    /** Adds e, creates it, then runs init on it; e leaves any container it was in. */
    fun <T : Entity2D> add(e: T, init: T.() -> Unit = {}): T {
        // Done first, so an entity added twice is listed once and its old hooks are cleared.
        e.remove()
        e.container = this
        entities += e
        // create runs with container already set, so it can unproject through it.
        e.create(this)
        e.init()
        return e
    }

    internal fun removeChild(e: Entity2D) {
        entities.remove(e)
        e.container = null
    }

    /** Window pixels to this container's layer units. */
    abstract fun unproject(v: Vector2): Vector2

    override fun update(delta: Float) {
        // Own hooks run before the children update.
        super.update(delta)
        children.forEach { it.update(delta) }
    }

    /** A lower depth is drawn later, on top. */
    open fun render(stage: RenderStage) {
        children.sortedByDescending { it.depth }.forEach { it.render(stage) }
    }
}
