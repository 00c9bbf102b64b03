/*
 * Starting the game with LD43.writeFonts on must turn font/vcr.ttf into a bitmap font, whose
 * vcr.fnt names vcr.png as its page, and then call exit on the application. The flag lives on the
 * shared LD43 object, so it is cleared in finally to keep it from leaking into later tests.
 */
package xyz.mirevio.ld43

import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.mockito.Mockito.clearInvocations
import org.mockito.Mockito.verify
import java.io.File

class FontWriterTest {
    @Test
    fun `with writeFonts the game writes vcr from font-vcr-ttf, then exits`() {
        // Tests run in target/run, which stands in for the assets folder.
        File("font").mkdirs()
        File("/usr/share/fonts/truetype/dejavu/DejaVuSansMono.ttf").copyTo(File("font/vcr.ttf"), true)
        // Removing the old output means the read below sees only what this start wrote.
        File("font/vcr.fnt").delete()
        LD43.writeFonts = true
        // Headless.app is shared across tests, so earlier exit calls are cleared, letting verify
        // count only this start's.
        clearInvocations(Headless.app)
        try {
            Headless.start()
        } finally {
            LD43.writeFonts = false
        }
        assertTrue(File("font/vcr.fnt").readText().contains("file=\"vcr.png\""))
        assertTrue(File("font/vcr.png").exists())
        verify(Headless.app).exit()
    }
}
