package xyz.mirevio.ld43

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.backends.lwjgl.LwjglApplication
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration
import xyz.mirevio.drifter.application.DrifterGame
import xyz.mirevio.drifter.extensions.V2
import xyz.mirevio.drifter.extensions.xI
import xyz.mirevio.drifter.extensions.yI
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

fun main(args: Array<String>) {
  val config = LwjglApplicationConfiguration()
  config.title = "LD43"
  // The window uses size, 768 high, rather than screenSize, and cannot be resized.
  config.width = LD43.size.xI
  config.height = LD43.size.yI
  config.resizable = false
  config.vSyncEnabled = true
  config.foregroundFPS = 60
  // Four multisample anti-aliasing samples per pixel.
  config.samples = 4
  LwjglApplication(LD43(), config)
}
