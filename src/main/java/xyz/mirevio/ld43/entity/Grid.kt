/*
 * Turns the pointer into a cell on the build grid each update, keeps the hover tooltip in Tip
 * current, draws a cursor highlight, and handles keys and clicks for building. update must run
 * before render and touchDown, because both read the hovered cell it stores in gridV and do
 * nothing while it is null. Keys choose which ConstructionSelection from the active menu is
 * placed, or switch to sell mode. Clicks then build into the shared Game after paying, salvage a
 * block, or trigger the block's action.
 */
package xyz.mirevio.ld43.entity

import com.badlogic.gdx.Input.Keys
import com.badlogic.gdx.math.Vector2
import xyz.mirevio.drifter.entity.Entity2D
import xyz.mirevio.drifter.entity.EntityContainer2D
import xyz.mirevio.drifter.extensions.V2
import xyz.mirevio.drifter.extensions.div
import xyz.mirevio.drifter.extensions.minus
import xyz.mirevio.drifter.extensions.plus
import xyz.mirevio.drifter.extensions.rFloat
import xyz.mirevio.drifter.extensions.rawMouseV
import xyz.mirevio.drifter.extensions.snap
import xyz.mirevio.drifter.extensions.times
import xyz.mirevio.drifter.extensions.xI
import xyz.mirevio.drifter.extensions.yI
import xyz.mirevio.drifter.rendering.RenderStage
import xyz.mirevio.drifter.rendering.sprite
import xyz.mirevio.drifter.sound.Play
import xyz.mirevio.ld43.Assets
import xyz.mirevio.ld43.MainScreen
import xyz.mirevio.ld43.Stage
import xyz.mirevio.ld43.game.ConstructionLibrary
import xyz.mirevio.ld43.game.ConstructionSelection
import xyz.mirevio.ld43.game.ConstructionSubmenu
import xyz.mirevio.ld43.game.Game
import xyz.mirevio.ld43.game.Placeable
import xyz.mirevio.ld43.game.StoneWall

class Grid : Entity2D() {
    /**
     * Hovered cell in whole-cell units, or null while the pointer is outside the grid bounds.
     */
    private var gridV: Vector2? = null

    companion object {
        var inst = Grid()
    }

    /* Active set of things that can be constructed */
    var menu: ConstructionSubmenu = ConstructionLibrary.library.first()

    // One of the ConstructionSelection options is chosen for placement
    var placing: ConstructionSelection = ConstructionLibrary.stoneWall
    /**
     * Cell the tooltip was last built for; comparing it with gridV means Tip is rewritten only
     * when the hovered cell changes.
     */
    private var tipped: Vector2? = null

    /**
     * Block that sat under the pointer on the previous update, used to notice a block appearing or
     * vanishing in a cell that stays hovered.
     */
    private var atTip: Placeable? = null

    val options: List<ConstructionSelection>
        get () = menu.subItems

    override fun create(container: EntityContainer2D) {
        position.set(MainScreen.gridOrigin)
        super.create(container)
    }

    override fun update(delta: Float) {
        // The offset from the grid origin, snapped to the cell size and then divided by it, gives
        // the cell index.
        val cell = (unproject(rawMouseV()) - position).snap(MainScreen.cellSize) / MainScreen.cellSize

        // Valid cells run from 0 to gridSize minus one on each axis; anything outside that clears
        // the hover.
        this.gridV = if (cell.xI >= 0 && cell.yI >= 0 && cell.xI < MainScreen.gridSize.x && cell.yI < MainScreen.gridSize.y) cell else null
        if (this.gridV != tipped) {
            tipped = this.gridV
            // Outside sell mode the tip prefers the block's action label, then its name. On an
            // empty cell it shows the placing label only if that selection supports the cell. In
            // sell mode it names the block to salvage, or stays null.
            Tip.title = if (placing != ConstructionLibrary.sell) {
                val block = gridV?.let { Game.inst.blockAt(it) }
                val blockTip = block?.action?.label ?: block?.name
                blockTip ?: if (gridV?.let { placing.support(it) } == true) placing.label else null
            } else {
                val block = gridV?.let { Game.inst.blockAt(it) }
                if (block != null) "Salvage ${block.name}" else null
            }
            // Places the tip half a cell right and one and a half cells up from the cell's corner,
            // so it sits above the cell. With no hovered cell it falls back to the grid origin.
            Tip.position.set(position + (gridV ?: V2(0f))*MainScreen.cellSize + MainScreen.cellSize * V2(0.5f, 1.5f))
        } else {
            // If the cell is unchanged but its block differs from last update (one was placed or
            // removed), the tip is hidden and is not rebuilt until the pointer moves to another
            // cell.
            if(atTip != gridV?.let { Game.inst.blockAt(it) }) {
                Tip.title = null
            }
        }
        atTip = gridV?.let { Game.inst.blockAt(it) }
        super.update(delta)
    }

    override fun render(stage: RenderStage) {
        super.render(stage)
        stage.draw(Stage.draw) {
            gridV?.let { gridV ->
                if (!placing.support(gridV)) null else {
                    if (Game.inst.blockAt(gridV) != null)
                        sprite(Assets.badSelect, position + (gridV * MainScreen.cellSize), MainScreen.cellSize)
                    else sprite(Assets.select, position + (gridV * MainScreen.cellSize), MainScreen.cellSize)
                }
            }
        }
    }

    /**
     * Ignores v and reports a hit whenever update found a hovered cell.
     */
    override fun containsPoint(v: Vector2): Boolean {
        return gridV != null
    }

    override fun keyDown(keycode: Int): Boolean {
        val categories = listOf(Keys.Q, Keys.W, Keys.E, Keys.R)
        // Choose object to construct
        if (keycode in Keys.NUM_1..(Keys.NUM_0 + options.size)) {
            options[keycode - Keys.NUM_1].let { config ->
                Play.sound(Assets.click, 0.75f, rFloat(0.9f, 1.1f))
                placing = config
            }
        } else if (Keys.NUM_5 == keycode) {
            // Sell block
            placing = ConstructionLibrary.sell
        } else if(keycode in categories) {
            // Choose category
            val i = categories.indexOf(keycode)
            // Q, W, E and R select library entries 0 to 3. An entry is available only once
            // Game.inst.stage is at least its index.
            if(i <= Game.inst.stage) {
                ConstructionLibrary.library[i].let {
                    // Reselecting the current menu does nothing. Switching rebuilds the
                    // Construction buttons and resets placing to the new menu's first item, or to
                    // sell if it has none.
                    if(it != menu) {
                        menu = it
                        Play.sound(Assets.click, 0.75f, rFloat(0.9f, 1.1f))
                        Construction.repopulate()
                        placing = menu.subItems.firstOrNull() ?: ConstructionLibrary.sell
                    }
                }
            }
        }
        // Always passes the key on to super, whether or not it was handled here.
        return super.keyDown(keycode)
    }

    override fun touchDown(v: Vector2, pointer: Int, button: Int): Boolean {
        gridV?.also { gridV ->
            val blockAt = Game.inst.blockAt(gridV)
            if (blockAt == null) {
                // Place block on grid position
                if (placing != ConstructionLibrary.sell && placing.support(gridV)) {
                    // Try & pay for block
                    val missing = Game.inst.spend(placing.cost, StoneWall().apply { this.location.set(gridV) }.worldV)
                    if (missing.isNotEmpty()) {
                        // On a shortfall nothing is built: the selection's button flashes if it
                        // has one, and each missing resource is flagged in Inventory.
                        Construction.buttons[placing]?.flash()
                        missing.forEach {
                            Inventory.insufficient(it)
                        }
                    } else {
                        // Sufficient. Build it
                        Play.sound(Assets.place, 0.75f, rFloat(0.9f, 1.1f))
                        // The new block and its BlockDisplay child point at each other, and the
                        // display is moved to the cell's corner. Only after that is the block
                        // registered with Game at the cell.
                        placing.factory().let {
                            add(BlockDisplay(it)).let { display ->
                                it.instance = display
                                display.position.set(position + (gridV * MainScreen.cellSize))
                            }
                            Game.inst.addBlock(gridV, it)
                        }
                    }
                }
            } else {
                // In sell mode an occupied cell is salvaged; otherwise its action runs, if it has
                // one. Clicking an empty cell in sell mode does nothing.
                if (placing == ConstructionLibrary.sell) {
                    // Sell selected block
                    blockAt.destroy(true)
                } else {
                    blockAt.action?.activate?.invoke()
                }
            }
        }
        return super.touchDown(v, pointer, button)
    }
}
