package xyz.mirevio.drifter.entity

/** Something run on each update of the entity it is added to, for as long as it is valid. */
interface Hook {
    /**
     * Checked before every update; once false, the entity drops the hook.
     */
    val valid: Boolean
    fun update(delta: Float, e: Entity)
}
