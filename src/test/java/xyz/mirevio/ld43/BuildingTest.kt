/*
 * Drives a headless game through mouse, key and click helpers and checks building behaviour. Each
 * test starts a new game and advances it 0.2 seconds first. hover moves the mouse onto a cell and
 * reads the tip after a short run. tab finds the pixel at a tab's centre.
 */
package xyz.mirevio.ld43

import com.badlogic.gdx.Input.Keys
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTimeoutPreemptively
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import xyz.mirevio.drifter.extensions.V2
import xyz.mirevio.drifter.extensions.center
import xyz.mirevio.drifter.extensions.plus
import xyz.mirevio.drifter.extensions.rect
import xyz.mirevio.ld43.Headless.build
import xyz.mirevio.ld43.Headless.click
import xyz.mirevio.ld43.Headless.key
import xyz.mirevio.ld43.Headless.run
import xyz.mirevio.ld43.entity.BlockDisplay
import xyz.mirevio.ld43.entity.Construction
import xyz.mirevio.ld43.entity.Grid
import xyz.mirevio.ld43.entity.Info
import xyz.mirevio.ld43.entity.Inventory
import xyz.mirevio.ld43.entity.Tip
import xyz.mirevio.ld43.game.ConstructionLibrary
import xyz.mirevio.ld43.game.Farm
import xyz.mirevio.ld43.game.Game
import xyz.mirevio.ld43.game.Resource.Coin
import xyz.mirevio.ld43.game.Resource.Stone
import xyz.mirevio.ld43.game.StoneWall
import java.time.Duration

class BuildingTest {
    @BeforeEach
    fun start() {
        Headless.start()
        // Tests therefore begin from a game that has already updated.
        run(0.2f)
    }

    private fun hover(x: Int, y: Int): String? {
        Headless.mouse(Headless.cellPixel(x, y))
        // The tip is read only after time has passed with the mouse on the cell.
        run(0.1f)
        return Tip.title
    }

    /**
     * Tab i's rect starts TabWidth * i right of the menu and 4 units up, is TabWidth + 4 wide, and
     * its centre is turned into window pixels.
     */
    private fun tab(i: Int) = Headless.pixel(
            rect(Construction.position + V2(Construction.TabWidth * i, 4f), V2(Construction.TabWidth + 4f, Construction.TabHeight)).center)

    @Test
    fun `hovering a cell tips the choice where it can stand, and a placed block's name`() {
        assertEquals("Build Stone Wall", hover(2, 0))
        assertNull(hover(2, 3))
        build(2 to 0)
        // Moving off and back makes the next hover a fresh move onto (2, 0).
        hover(3, 0)
        assertEquals("Stone Wall", hover(2, 0))
        // NUM_5 chooses selling, so the placed wall now tips as salvage.
        key(Keys.NUM_5)
        hover(3, 0)
        assertEquals("Salvage Stone Wall", hover(2, 0))
    }

    @Test
    fun `keys and hotbar buttons choose what to build, and hovering a button describes it`() {
        key(Keys.NUM_2)
        assertEquals(ConstructionLibrary.woodenWall, Grid.inst.placing)
        key(Keys.NUM_5)
        assertEquals(ConstructionLibrary.sell, Grid.inst.placing)
        click(Construction.buttons.getValue(ConstructionLibrary.farm))
        assertEquals(ConstructionLibrary.farm, Grid.inst.placing)
        assertEquals(ConstructionLibrary.farm.description, Info.content)
    }

    @Test
    fun `the info box cuts a word wider than itself`() {
        // Fails the test if setting text with an over-wide word runs for 5 seconds or more.
        assertTimeoutPreemptively(Duration.ofSeconds(5)) { Info.content = "A antidisestablishmentarianism" }
        run(0.1f)
    }

    @Test
    fun `tabs unlock with the stage, by key or click, and a locked tab's slot does nothing`() {
        (1..3).forEach { click(tab(it)) }
        key(Keys.W)
        assertEquals(ConstructionLibrary.library[0], Grid.inst.menu)
        // The test relies on these three walls to advance the stage so that tab W unlocks.
        build(2 to 0, 3 to 0, 4 to 0)
        run(0.1f)
        key(Keys.W)
        assertEquals("W", Grid.inst.menu.label)
        assertEquals(ConstructionLibrary.flourMill, Grid.inst.placing)
        click(tab(0))
        assertEquals("Q", Grid.inst.menu.label)
        assertEquals(4, Construction.buttons.size)
    }

    @Test
    fun `placing pays the cost and builds, and a shortfall flashes and builds nothing`() {
        build(2 to 0)
        val wall = Game.inst.blockAt(V2(2f, 0f)) as StoneWall
        // The game starts with 15 stone and a stone wall costs 3, leaving 12.
        assertEquals(12, Game.inst.available(Stone))
        // Longer than a stone wall takes to build.
        run(1.2f)
        assertTrue(wall.done)
        // Leaves too few coins for the block on key 3, so the placement below must fail.
        Game.inst.spend(mapOf(Coin to 29))
        key(Keys.NUM_3)
        build(4 to 0)
        assertNull(Game.inst.blockAt(V2(4f, 0f)))
        assertEquals(1f, Inventory.flash(Coin))
    }

    @Test
    fun `selling gains salvage, and an unsupported block falls and crushes what is below`() {
        key(Keys.NUM_3)
        build(3 to 0)
        key(Keys.NUM_1)
        // The wall at (3, 1) rests on the farm beside the wall at (2, 1).
        build(2 to 0, 2 to 1, 3 to 1)
        val farm = Game.inst.blockAt(V2(3f, 0f)) as Farm
        val hanging = Game.inst.blockAt(V2(3f, 1f))
        run(3f)
        key(Keys.NUM_5)
        // Selling (2, 1) leaves (3, 1) unsupported, so it falls onto the farm.
        build(2 to 1)
        // 15 stone, minus three walls at 3 each, plus 2 back from the sale.
        assertEquals(15 - 9 + 2, Game.inst.available(Stone))
        // The game moves the falling block at once; its display catches up over later frames.
        assertEquals(hanging, Game.inst.blockAt(V2(3f, 0f)))
        assertNull(Game.inst.blockAt(V2(3f, 1f)))
        // After the display has landed, the crushed farm's display must be gone.
        run(1f)
        assertTrue(Grid.inst.children.filterIsInstance<BlockDisplay>().none { it.block == farm })
    }
}
