/*
 * The contract for placed things: solidity, name, optional action, entity, and tick.
 */
package xyz.mirevio.ld43.game

import xyz.mirevio.drifter.entity.Entity2D

interface Placeable {
    val solid: Boolean
    val name: String
    val action: BlockAction? get() = null
    var instance: Entity2D
    fun tick(delta: Float)
}
