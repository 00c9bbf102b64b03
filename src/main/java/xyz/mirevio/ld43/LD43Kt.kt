@file:JvmName("LD43Kt")

package xyz.mirevio.ld43

import com.badlogic.gdx.backends.lwjgl.LwjglApplication
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration
import xyz.mirevio.drifter.extensions.xI
import xyz.mirevio.drifter.extensions.yI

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
