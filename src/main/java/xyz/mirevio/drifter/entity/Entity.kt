package xyz.mirevio.drifter.entity

open class Entity {
    private val hooks = mutableListOf<Hook>()

    fun add(hook: Hook) {
        hooks += hook
    }

    /** Runs each valid hook once, then drops those no longer valid. */
    open fun update(delta: Float) {
        // A copy, since a hook may add another while they run.
        hooks.toList().forEach { if (it.valid) it.update(delta, this) }
        // A hook that turned invalid during its own update is dropped here, after the walk.
        hooks.removeAll { !it.valid }
    }

    protected fun clearHooks() = hooks.clear()
}
