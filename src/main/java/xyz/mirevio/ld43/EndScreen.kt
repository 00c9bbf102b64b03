/*
 * Builds the end-of-game screen: a black singleton whose one UI layer, sized as game size over
 * pixel ratio, holds a game-over entity and four cell-sized buttons in slots 0 to 3: quit,
 * restart, sound, music. Their callbacks change shared sound and music flags, the music track, the
 * main screen or the app.
 */
package xyz.mirevio.ld43

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import xyz.mirevio.drifter.application.DrifterScreen
import xyz.mirevio.drifter.extensions.div
import xyz.mirevio.drifter.extensions.gameSize
import xyz.mirevio.drifter.sound.Play
import xyz.mirevio.ld43.entity.GameOver
import xyz.mirevio.ld43.entity.ToggleButton

object EndScreen : DrifterScreen() {
  override val backgroundColor: Color = Color.BLACK
  /**
   * Lazy so the game size is read after startup; halving by pixelRatio 2 turns a 900-wide window
   * into a 450-unit layer.
   */
  val ScreenSize by lazy { gameSize() / LD43.pixelRatio }
  val ui = newLayer2D(2, ScreenSize, false, Stage.draw) {
    // Centering the camera at half the layer size puts the origin at a corner, so buttons at y 0
    // line that edge.
    setCameraPos(ScreenSize / 2f)

    add(GameOver(true)).depth = 10f

    add(ToggleButton(state = Play.soundOn, sprite = Assets.soundIcon, toggle = { Play.soundOn = it })) {
      position.set(MainScreen.cellSize.x * 2, 0f)
      size.set(MainScreen.cellSize)
    }

    // Music, unlike sound, also starts or stops the shared track.
    add(ToggleButton(state = Play.musicOn, sprite = Assets.musicIcon,
        toggle = {
          Play.musicOn = it
          if(it) Soundtrack.music.play() else Soundtrack.music.stop()
        })) {
      position.set(MainScreen.cellSize.x * 3, 0f)
      size.set(MainScreen.cellSize)
    }

    add(ToggleButton(state = true, sprite = Assets.quitIcon,
        toggle = { Gdx.app.exit() })) {
      size.set(MainScreen.cellSize)
      position.set(MainScreen.cellSize.x * 0, 0f)
    }

    add(ToggleButton(state = true, sprite = Assets.restartIcon,
        toggle = { MainScreen.inst.restart() })) {
      size.set(MainScreen.cellSize)
      position.set(MainScreen.cellSize.x * 1, 0f)
    }
  }
}
