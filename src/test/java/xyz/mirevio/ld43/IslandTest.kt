/*
 * Drives the running game only through Headless input: keys pick what to build, clicks on cells
 * place it, and run renders 0.1 s frames. The shared random generator is seeded with 43 before
 * every start, so the pirate timings asserted below hold for that seed.
 */
package xyz.mirevio.ld43

import com.badlogic.gdx.Input.Keys
import com.badlogic.gdx.math.MathUtils
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import xyz.mirevio.drifter.animation.event
import xyz.mirevio.drifter.extensions.V2
import xyz.mirevio.ld43.Headless.build
import xyz.mirevio.ld43.Headless.click
import xyz.mirevio.ld43.Headless.key
import xyz.mirevio.ld43.Headless.run
import xyz.mirevio.ld43.entity.MessageBox
import xyz.mirevio.ld43.entity.Pirate
import xyz.mirevio.ld43.game.Farm
import xyz.mirevio.ld43.game.Game
import xyz.mirevio.ld43.game.Resource.Food
import xyz.mirevio.ld43.game.Resource.Population

/** Production, feeding and pirates as time passes in the running game. */
class IslandTest {
    @BeforeEach
    fun start() {
        MathUtils.random.setSeed(43)
        Headless.start()
        run(0.2f)
    }

    /**
     * This is the first pirate in the world, or null while none has sailed in.
     */
    private fun pirate() = MainScreen.world.children.filterIsInstance<Pirate>().firstOrNull()

    @Test
    fun `a flour mill harvests a grown farm beside it`() {
        // NUM_3 chooses the farm placed at (2,0), as the cast below requires.
        key(Keys.NUM_3)
        build(2 to 0)
        key(Keys.NUM_1)
        build(5 to 0, 6 to 0)
        run(0.1f)
        key(Keys.W)
        build(3 to 0)
        val farm = Game.inst.blockAt(V2(2f, 0f)) as Farm
        // The mill first looks as it finishes, at 3 s, then every 10 s; the farm is grown at 10 s.
        run(13.5f)
        // One harvest takes food from 20 to 21 and resets the farm.
        assertEquals(21, Game.inst.available(Food))
        assertFalse(farm.done)
    }

    @Test
    fun `every 30 seconds the people eat, and surplus food breeds`() {
        // There is no meal before 30 s. By 31 s, five people with 20 food gain (20 - 5) / 5 = 3,
        // and food ends at 20 - 8 = 12.
        run(29f)
        assertEquals(5, Game.inst.available(Population))
        run(2f)
        assertEquals(5 + (20 - 5) / 5, Game.inst.available(Population))
        assertEquals(20 - 8, Game.inst.available(Food))
    }

    @Test
    fun `a pirate sails in, demands tribute, is paid and sails off`() {
        // The starting choice builds three blocks. With seed 43, no pirate is in ultimatum at 25
        // s, but one is by 40 s.
        build(2 to 0, 3 to 0, 4 to 0)
        run(25f)
        assertNull(pirate()?.takeIf { it.ultimatum })
        run(15f)
        val pirate = pirate()!!
        assertTrue(pirate.ultimatum)
        val held = Game.inst.available(pirate.resource)
        // Paying takes exactly the demanded amount and spares all three blocks, and the pirate
        // leaves the world within 13 s.
        click(pirate.yesButton)
        assertEquals(held - pirate.amount, Game.inst.available(pirate.resource))
        assertEquals(3, Game.inst.grid.size)
        run(13f)
        assertFalse(pirate in MainScreen.world.children)
    }

    @Test
    fun `a pirate's message completes once, when its last character shows`() {
        // Ten half-second updates run past all five characters of the message, so a handler set
        // afterwards is not called by a further update.
        val box = MessageBox(Assets.vcr).apply { size.set(120f, 0f) }
        box.showMessage("Ahoy!")
        repeat(10) { box.update(0.5f) }
        var fired = false
        box.onComplete = event { fired = true }
        box.update(0.5f)
        assertFalse(fired)
    }
}
