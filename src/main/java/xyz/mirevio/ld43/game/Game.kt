package xyz.mirevio.ld43.game

import com.badlogic.gdx.math.Vector2
import xyz.mirevio.drifter.extensions.V2
import xyz.mirevio.drifter.extensions.minus
import xyz.mirevio.drifter.extensions.neighbors
import xyz.mirevio.drifter.extensions.plus
import xyz.mirevio.drifter.extensions.until
import xyz.mirevio.ld43.MainScreen

class Game {
    companion object {
        var inst = Game()
    }

    var stage = 0

    val grid = mutableMapOf<Vector2, Block>()

    var maxPop = 0
    var gainCount = 0
    var pirate = false

    fun blockAt(v: Vector2): Block? = grid[v]

    /**
     * Add a new block to the world, and process any special logic
     */
    fun addBlock(v: Vector2, block: Block) {
        grid[v] = block
        block.location = v

        // Pretend to construct the block given the number of blocks around it under construction
        // (and how much progress they have made). This prevents "filling in" a gap.
        val neighbors = block.location.neighbors.mapNotNull { grid[it] }
        val solidNeighbors = neighbors.filter { it.solid }
        // Starts behind the slowest solid neighbour's remaining build time, rescaled to this
        // block's duration. Example: a neighbour at progress 0.5 with animationTime 4 gives
        // (1-0.5)*4/2 = 1 for a block with animationTime 2, so progress starts at -1. With no
        // solid neighbours it starts at 0.
        block.progress = -(solidNeighbors.map { (1f-it.progress) * it.animationTime / block.animationTime}.min() ?: 0f)
    }

    /**
     * Remove a block from the world, and process any special logic
     */
    fun removeBlock(v: Vector2) {
        // The visual instance is removed before the grid entry, then every remaining block is
        // re-checked for support.
        grid[v]?.instance?.remove()
        grid.remove(v)
        calculateSupports()
    }

    private fun calculateSupports() {
        // Scan layer by layer to find chunks that are not supported
        val supported = (V2(0f) until V2(MainScreen.gridSize.x, 1f)).filter { grid.containsKey(it) }.toMutableSet()
        val remaining = (V2(0f, 1f) until MainScreen.gridSize).filter { grid.containsKey(it) }.toMutableSet()
        while (remaining.isNotEmpty()) {
            val next = remaining.filter { grid[it]?.support(it, supported) == true }
            // Stop when a pass adds nothing; whatever is left is unsupported.
            if (next.isEmpty()) break
            supported.addAll(next)
            remaining.removeAll(next)
        }

        // Then allow those blocks to fall
        remaining.sortedBy { it.y }.forEach { u ->
            val block = grid[u]
            if (block != null) {
                val initial = block.location
                var destroy = false
                var location = block.location
                while (true) {
                    if (supportedUnderneath(location, grid.keys)) {
                        break
                    } else {
                        location += V2(0f, -1f)
                        if(location.y < 0 || grid.containsKey(location)) {
                            // A non-solid block gets crushed: the faller takes its cell, and its
                            // instance is removed once the fall behaviour runs.
                            if(grid.containsKey(location) && grid[location]?.solid == false) {
                                val crushed = grid[location]
                                if(crushed != null) {
                                    block.fallBehavior.add {
                                        crushed.instance?.remove()
                                    }
                                }
                            } else {
                                block.destroy(false)
                                destroy = true
                            }
                            break
                        }
                    }
                }
                // The old cell is always cleared; a destroyed block is not put back.
                grid.remove(initial)
                if(!destroy) {
                    block.location = location
                    grid[block.location] = block
                }
            }
        }
    }

    // Players have - by default - a population of 5 workers, initially 20 food, as well as some initial coin and resources.
    private val inventory =
            mutableMapOf<Resource, Int>(Resource.Coin to 30, Resource.Stone to 15, Resource.Wood to 15, Resource.Food to 20, Resource.Population to 5)

    /**
     * `+` builds a new map, so this keeps the starting amounts even after later spending.
     */
    val startingInventory = emptyMap<Resource, Int>() + inventory

    fun available(resource: Resource) = inventory[resource] ?: 0

    fun spend(cost: Map<Resource, Int>, toastLocation: Vector2? = null): List<Resource> {
        // All or nothing: nothing is deducted unless every cost is covered. An empty list means
        // success, otherwise it lists the short resources.
        return if (cost.all { (resource, amount) -> available(resource) >= amount }) {
            cost.forEach { resource, amount -> inventory[resource] = (inventory[resource] ?: 0) - amount }
            if(toastLocation != null) {
                var i = 0
                cost.forEach { resource, amount ->
                    if(amount != 0) MainScreen.inst.toast(toastLocation + V2(0f, 20f * i), resource, -amount)
                    // Zero-cost entries still take a 20-unit toast slot.
                    i++
                }
            }
            emptyList()
        } else {
            cost.filter { (resource, amount) -> available(resource) < amount }.keys.toList()
        }
    }

    fun gain(resource: Resource, amount: Int, toastLocation: Vector2? = null) {
        // Counts every gained amount, whatever the resource.
        gainCount += amount
        inventory.compute(resource) { _, a -> (a ?: 0) + amount }
        if(toastLocation != null) {
            MainScreen.inst.toast(toastLocation, resource, amount)
        }
    }

    private fun solidAt(v: Vector2, from: Set<Vector2>): Boolean {
        return from.contains(v) && grid[v]?.solid == true
    }

    // Blocks are technically (barely) supported if they are sitting on the ground floor
    fun onGround(v: Vector2) = v.y == 0f

    // Blocks supported if resting on a block, or overhanging a block to the side
    fun supportedOverhang(v: Vector2, from: Set<Vector2>): Boolean =
            (v.y == 0f || solidAt(v - V2(0f, 1f), from) ||
                    solidAt(v - V2(1f, 1f), from) && solidAt(v - V2(1f, 0f), from) ||
                    solidAt(v + V2(1f, -1f), from) && solidAt(v + V2(1f, 0f), from)
                    )

    // Blocks supported if there's something laterally or below
    fun supportedLateral(v: Vector2, from: Set<Vector2>): Boolean {
        return (v.y == 0f || solidAt(v - V2(0f, 1f), from) || solidAt(v - V2(1f, 0f), from) || solidAt(v + V2(1f, 0f), from))
    }

    // Blocks are supported only if there is something directly below them
    fun supportedUnderneath(v: Vector2, from: Set<Vector2>): Boolean {
        return (v.y == 0f || solidAt(v - V2(0f, 1f), from))
    }

    fun tick(delta: Float) {
        // Keeps the highest population seen.
        maxPop = Math.max(available(Resource.Population), maxPop)
        grid.values.forEach { it.tick(delta) }
    }
}
