/*
 * With intro = true, seenIntro is false, so the intro plays. At 3.5 s the title is almost opaque
 * and the construction panel is absent. By 9.5 s the title has faded to 0, and both Construction
 * and Inventory are on the ui.
 */
package xyz.mirevio.ld43

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import xyz.mirevio.ld43.entity.Backdrop
import xyz.mirevio.ld43.entity.Construction
import xyz.mirevio.ld43.entity.Inventory

class StartTest {
    @Test
    fun `the intro fades the title in and out, pans up, then shows the panels`() {
        Headless.start(intro = true)
        Headless.run(3.5f)
        assertTrue(Backdrop.textAlpha > 0.9f)
        assertTrue(Construction !in MainScreen.ui.children)
        Headless.run(6f)
        assertEquals(0f, Backdrop.textAlpha)
        assertTrue(Construction in MainScreen.ui.children && Inventory in MainScreen.ui.children)
    }
}
