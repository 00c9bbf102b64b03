package xyz.mirevio.ld43

import com.badlogic.gdx.Gdx
import xyz.mirevio.drifter.application.DrifterGame
import xyz.mirevio.drifter.extensions.V2
import xyz.mirevio.ld43.utility.writeFonts

class LD43 : DrifterGame("LD43", Assets) {
  companion object {
    const val Name = "ld43"
    val screenSize = V2(900, 850)
    val size = V2(900, 768)

    // Set me to true and run me to write all of the fonts
    var writeFonts = false

    var pixelRatio = 2f
  }

  override fun create() {
    super.create()

    // The fonts are written and the app exits at once, so no screen is ever shown in this mode.
    if(writeFonts) {
      writeFonts()
      Gdx.app.exit()
    }

    setScreen(MainScreen())
  }
}
