/*
 * Checks the building and economy rules by calling Game, the blocks and the entities directly
 * instead of clicking. Each test begins with a fresh Game.inst from Headless.start, followed by
 * 0.2 s of frames. The expected numbers assume its opening stock: 15 stone, 15 wood, 20 food, 30
 * coin and 5 people. Because put registers each block with both the grid and the game, the
 * support, falling and waiting rules see it as the game would.
 */
package xyz.mirevio.ld43

import com.badlogic.gdx.graphics.Color
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import xyz.mirevio.drifter.extensions.V2
import xyz.mirevio.ld43.entity.BlockDisplay
import xyz.mirevio.ld43.entity.Controller
import xyz.mirevio.ld43.entity.Grid
import xyz.mirevio.ld43.entity.Pirate
import xyz.mirevio.ld43.entity.PirateButton
import xyz.mirevio.ld43.game.Block
import xyz.mirevio.ld43.game.ConstructionLibrary
import xyz.mirevio.ld43.game.Farm
import xyz.mirevio.ld43.game.FlourMill
import xyz.mirevio.ld43.game.FoodMarket
import xyz.mirevio.ld43.game.Forest
import xyz.mirevio.ld43.game.Game
import xyz.mirevio.ld43.game.LumberMill
import xyz.mirevio.ld43.game.Mine
import xyz.mirevio.ld43.game.Resource.Coin
import xyz.mirevio.ld43.game.Resource.Food
import xyz.mirevio.ld43.game.Resource.Population
import xyz.mirevio.ld43.game.Resource.Stone
import xyz.mirevio.ld43.game.Resource.Wood
import xyz.mirevio.ld43.game.StoneWall
import xyz.mirevio.ld43.game.WoodMarket
import xyz.mirevio.ld43.game.WoodenWall

class GameRulesTest {
    @BeforeEach
    fun start() {
        Headless.start()
        Headless.run(0.2f)
    }

    /**
     * This is a getter, so each read finds the Game that start() put in Game.inst. A stored value
     * would be taken when the test object is made, before start() replaces the game.
     */
    private val game get() = Game.inst

    /** Places a block as Grid does, with its display, built unless done is false. */
    private fun <T : Block> put(x: Int, y: Int, block: T, done: Boolean = true) = block.apply {
        instance = Grid.inst.add(BlockDisplay(this))
        game.addBlock(V2(x, y), this)
        if (done) progress = 1f
    }

    @Test
    fun `walls overhang or hold on beside, other blocks need a wall under them, mines the ground`() {
        put(1, 0, StoneWall())
        put(1, 1, StoneWall())
        put(3, 0, Farm())
        assertTrue(StoneWall().support(V2(2f, 1f)))
        assertFalse(StoneWall().support(V2(2f, 2f)))
        assertTrue(WoodenWall().support(V2(2f, 1f)))
        assertTrue(Farm().support(V2(1f, 2f)))
        assertFalse(Farm().support(V2(3f, 1f)))
        assertTrue(Mine().support(V2(5f, 0f)))
        assertFalse(Mine().support(V2(1f, 2f)))
    }

    @Test
    fun `a falling block lands on the first wall below it`() {
        // The wooden wall at (2,2) hangs beside (1,2). Once (1,2) is destroyed, it falls to (2,1),
        // the cell just above the wall at (2,0).
        put(1, 0, StoneWall())
        put(1, 1, StoneWall())
        put(2, 0, StoneWall())
        val bridge = put(2, 2, WoodenWall())
        put(1, 2, StoneWall()).destroy(false)
        assertSame(bridge, game.blockAt(V2(2f, 1f)))
        assertNull(game.blockAt(V2(2f, 2f)))
    }

    @Test
    fun `a block beside a wall still building waits for it`() {
        // The wall at (2,0) starts at -0.5, behind by the half its neighbour at (1,0) still has to
        // build. The wall at (4,0) has no building wall beside it, so it starts at 0.
        put(1, 0, StoneWall(), done = false).progress = 0.5f
        assertEquals(-0.5f, put(2, 0, StoneWall(), done = false).progress)
        assertEquals(0f, put(4, 0, StoneWall(), done = false).progress, 0f)
    }

    @Test
    fun `spending is all or nothing, and gains count towards the stage`() {
        // A failed spend returns the short resources, here Wood, and takes nothing, so stone stays
        // at 15. A spend that fits returns an empty list.
        assertEquals(listOf(Wood), game.spend(mapOf(Stone to 5, Wood to 100)))
        assertEquals(15, game.available(Stone))
        assertEquals(emptyList<Any>(), game.spend(mapOf(Stone to 15, Wood to 15)))
        assertEquals(0, game.available(Stone))
        // Stage 1 plus 11 stone gained is enough to reach stage 2 once a frame has run. The
        // construction library then holds 3 entries.
        game.stage = 1
        game.gain(Stone, 11)
        Headless.run(0.1f)
        assertEquals(2, game.stage)
        assertEquals(3, ConstructionLibrary.library.size)
    }

    @Test
    fun `mills harvest grown crops within two cells, once per growing time`() {
        // The flour mill at (2,0) reaches the farm at (0,0), two cells off, but not the one at
        // (5,0), three off. The lumber mill at (7,0) finds the grove at (4,0) too far and the
        // forest at (6,0) not grown. So one tick brings food from 20 to 21, resets the near farm
        // and leaves wood at 15.
        val near = put(0, 0, Farm())
        val far = put(5, 0, Farm())
        val grove = put(4, 0, Forest())
        val young = put(6, 0, Forest(), done = false)
        val flourMill = put(2, 0, FlourMill())
        val lumberMill = put(7, 0, LumberMill())
        flourMill.tick(0.1f)
        lumberMill.tick(0.1f)
        assertEquals(21, game.available(Food))
        assertEquals(15, game.available(Wood))
        assertFalse(near.done)
        assertTrue(far.done && grove.done)
        young.progress = 1f
        // The first tick already looked for crops, so after the forest is grown, 9 s more is not
        // enough. 9 + 1.1 s passes the next interval and gives one wood.
        lumberMill.tick(9f)
        assertEquals(15, game.available(Wood))
        lumberMill.tick(1.1f)
        assertEquals(16, game.available(Wood))
    }

    @Test
    fun `mines dig stone once built, and markets trade every 10 seconds while stock lasts`() {
        // An unbuilt mine digs nothing in 5 s, while a built one adds one stone.
        put(0, 0, Mine(), done = false).tick(5f)
        assertEquals(15, game.available(Stone))
        put(1, 0, Mine()).tick(5f)
        assertEquals(16, game.available(Stone))
        val market = put(2, 0, WoodMarket())
        // After 9 s the wood market has not traded. At 10 s it swaps one wood for two coins,
        // taking wood from 15 to 14 and coin from 30 to 32.
        market.tick(9f)
        assertEquals(30, game.available(Coin))
        market.tick(1f)
        assertEquals(listOf(14, 32), listOf(game.available(Wood), game.available(Coin)))
        // With one food left, the food market trades nothing after 10 s, so coin stays at 32.
        game.spend(mapOf(Food to 19))
        put(3, 0, FoodMarket()).tick(10f)
        assertEquals(listOf(1, 32), listOf(game.available(Food), game.available(Coin)))
    }

    @Test
    fun `at feeding hunger kills those without food`() {
        // This gives ten people and four food. With feedCooldown at 30, the next update feeds
        // them, and four people survive with the food gone.
        game.gain(Population, 5)
        game.spend(mapOf(Food to 16))
        val controller = Controller {}
        controller.feedCooldown = 30f
        controller.update(0.1f)
        assertEquals(listOf(4, 0), listOf(game.available(Population), game.available(Food)))
    }

    @Test
    fun `tribute can only be accepted when affordable, and cannon hits destroy blocks and kill`() {
        // Stone 16 exceeds the 15 held, so that offer is unavailable, while 15 is not.
        assertTrue(PirateButton("Accept", Color.GREEN, Stone to 16) {}.unavailable)
        assertFalse(PirateButton("Accept", Color.GREEN, Stone to 15) {}.unavailable)
        val empty = MainScreen.world.add(Pirate(Stone, 5))
        empty.attack()
        // With no blocks, an attack still aims at three distinct x positions on row 0.
        assertEquals(3, empty.hits.map { it.first }.filter { it.y == 0f }.toSet().size)
        val walls = (0..3).map { put(it, 0, StoneWall()) }
        val pirate = MainScreen.world.add(Pirate(Stone, 5))
        pirate.attack()
        val targets = pirate.hits.map { it.first }
        // With four walls in row 0, the three or four shots hit the walls in order from the left.
        // Once the pirate is moved to the world's right edge, one update lands them, removing
        // those blocks and killing some of the five people.
        assertTrue(targets.size in 3..4)
        assertEquals(walls.take(targets.size).map { it.location }, targets)
        pirate.position.x = MainScreen.worldSize.x
        pirate.update(0.1f)
        assertEquals(4 - targets.size, game.grid.size)
        assertTrue(game.available(Population) < 5)
    }
}
