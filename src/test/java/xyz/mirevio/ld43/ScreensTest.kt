/*
 * Drives both screens through real clicks on their bottom-row buttons, and checks the switch to
 * the end screen once everyone is gone. The buttons helper sorts by x, so destructuring into quit,
 * restart, sound and music depends on that left-to-right layout.
 */
package xyz.mirevio.ld43

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotSame
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.mockito.Mockito.atLeastOnce
import org.mockito.Mockito.clearInvocations
import org.mockito.Mockito.verify
import xyz.mirevio.drifter.sound.Play
import xyz.mirevio.ld43.Headless.click
import xyz.mirevio.ld43.Headless.run
import xyz.mirevio.ld43.entity.Construction
import xyz.mirevio.ld43.entity.GameOver
import xyz.mirevio.ld43.entity.ToggleButton
import xyz.mirevio.ld43.game.Game
import xyz.mirevio.ld43.game.Resource.Population

class ScreensTest {
    @BeforeEach
    fun start() {
        Headless.start()
        run(0.2f)
    }

    /** The bottom-row buttons of a screen's ui: quit, restart, sound, music. */
    private fun buttons(ui: List<Any>) = ui.filterIsInstance<ToggleButton>().sortedBy { it.position.x }

    @Test
    fun `at population 0 the game fades out to the end screen`() {
        // Spending all five people brings a GameOver overlay within 0.2 s, and 3.2 s later the end
        // screen is current.
        Game.inst.spend(mapOf(Population to 5))
        run(0.2f)
        assertEquals(1, MainScreen.ui.children.filterIsInstance<GameOver>().size)
        run(3.2f)
        assertSame(EndScreen, Headless.screen)
        run(0.2f)
    }

    @Test
    fun `the sound, music, restart and quit buttons work on both screens`() {
        val (quit, restart, sound, music) = buttons(MainScreen.ui.children)
        // Each click toggles its flag, so two rounds turn sound and music off and then back on.
        click(sound)
        click(music)
        assertFalse(Play.soundOn || Play.musicOn)
        click(sound)
        click(music)
        assertTrue(Play.soundOn && Play.musicOn)
        val old = Game.inst
        click(restart)
        run(0.2f)
        // Restart replaces Game.inst and rebuilds the construction panel with five entries.
        assertNotSame(old, Game.inst)
        assertEquals(5, Construction.children.size)
        // Earlier exit calls on the shared mock are cleared, so verify counts only the quit click.
        clearInvocations(Headless.app)
        click(quit)
        verify(Headless.app).exit()

        Headless.app.applicationListener.let { it as LD43 }.setScreen(EndScreen)
        // On the end screen, index 1 in x order is restart, which returns to a MainScreen.
        click(buttons(EndScreen.ui.children)[1])
        assertTrue(Headless.screen is MainScreen)
    }

    @Test
    fun `the frame rate is drawn`() {
        // The mock is cleared first, so the check sees only this frame's reads.
        clearInvocations(Headless.graphics)
        run(0.1f)
        verify(Headless.graphics, atLeastOnce()).framesPerSecond
    }
}
