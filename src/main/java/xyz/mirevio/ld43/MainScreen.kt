/*
 * Builds the game's one screen from two layers: a world layer with the camera controller, clouds,
 * grid, backdrop and tip, and a UI layer with a vignette, info panel and four icon buttons. The
 * companion computes all sizes once, lazily, and exposes the current instance set by show(), so
 * world and ui throw until a screen has been shown.
 */
package xyz.mirevio.ld43

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Vector2
import xyz.mirevio.drifter.application.DrifterScreen
import xyz.mirevio.drifter.debug.FPSDisplay
import xyz.mirevio.drifter.entity.Layer2D
import xyz.mirevio.drifter.extensions.C
import xyz.mirevio.drifter.extensions.V2
import xyz.mirevio.drifter.extensions.div
import xyz.mirevio.drifter.extensions.drifter
import xyz.mirevio.drifter.extensions.floor
import xyz.mirevio.drifter.extensions.gameSize
import xyz.mirevio.drifter.extensions.minus
import xyz.mirevio.drifter.extensions.times
import xyz.mirevio.drifter.sound.Play
import xyz.mirevio.ld43.entity.Backdrop
import xyz.mirevio.ld43.entity.Cloud
import xyz.mirevio.ld43.entity.Controller
import xyz.mirevio.ld43.entity.Grid
import xyz.mirevio.ld43.entity.Info
import xyz.mirevio.ld43.entity.Tip
import xyz.mirevio.ld43.entity.Toast
import xyz.mirevio.ld43.entity.ToggleButton
import xyz.mirevio.ld43.entity.Vignette
import xyz.mirevio.ld43.game.Game
import xyz.mirevio.ld43.game.Resource

class MainScreen : DrifterScreen() {
  companion object {
    var _inst: MainScreen? = null
    val inst: MainScreen get() = _inst!!
    val screenSize by lazy { gameSize() / LD43.pixelRatio }
    val worldSize by lazy { LD43.size / 2f }
    val cellSize by lazy { V2(32f) }
    /**
     * Counts whole cells that fit in the world, then drops 3 columns and 4 rows; a 640x480 world
     * gives 20x15 cells, so 17x11.
     */
    val gridSize by lazy { (worldSize / cellSize).floor() - V2(3f, 4f) }
    /**
     * Splits the leftover space evenly on both sides to centre the grid; in that example
     * (640-544)/2 = 48 and (480-352)/2 = 64.
     */
    val gridOrigin by lazy { (worldSize - gridSize * cellSize) / 2f}

    val world: Layer2D get() = inst.world
    val ui: Layer2D get() = inst.ui
  }

  override val backgroundColor = C(0.36862746f, 0.6f, 0.84313726f)

  fun toast(v: Vector2, resource: Resource, amount: Int) {
    world.add(Toast(resource, amount)) { position.set(v) }
  }

  val world = newLayer2D(1, screenSize, false, Stage.draw) {
    // The controller gets this layer's camera setter, so it moves only the world view.
    add(Controller(this::setCameraPos))
    add(Cloud()) { position.set(worldSize * V2(0.6f, 0.9f)) }
    add(Cloud()) { position.set(worldSize * V2(0.8f, 0.95f)) }
    add(Cloud()) { position.set(worldSize * V2(0.75f, 0.85f)) }
    // Stores the grid in Grid.inst, which keyDown later reads.
    Grid.inst = add(Grid())
    add(Backdrop)
    add(Tip)
    add(FPSDisplay(Assets.lychee, dc = Stage.draw))

  }

  val ui = newLayer2D(2, screenSize, false, Stage.draw) {
    // Centres the UI camera so button positions count in screen units from the corner.
    setCameraPos(screenSize / 2f)
    add(Vignette())
    add(Info)
    add(ToggleButton(Play.soundOn, Assets.soundIcon, { Play.soundOn = it })) {
      position.set(cellSize.x * 2, 0f)
      size.set(cellSize)
    }
    add(ToggleButton(Play.musicOn, Assets.musicIcon, {
      Play.musicOn = it
      if(it) {
        Soundtrack.music.play()
      } else {
        Soundtrack.music.stop()
      }
    })) {
      position.set(cellSize.x * 3, 0f)
      size.set(cellSize)
    }
    // Buttons sit one cell apart by x index: quit 0, restart 1, sound 2, music 3.
    add(ToggleButton( true, Assets.quitIcon, { Gdx.app.exit() } )) {
      size.set(cellSize)
      position.set(cellSize.x * 0, 0f)
    }
    add(ToggleButton( true, Assets.restartIcon, {
      restart()
    } )) {
      size.set(cellSize)
      position.set(cellSize.x * 1, 0f)
    }
  }

  fun restart() {
    // Empties both layers before a fresh MainScreen replaces this one and a new Game replaces the
    // old.
    world.children.forEach { it.remove() }
    ui.children.forEach { it.remove() }
    Game.inst = Game()
    drifter().setScreen(MainScreen())
    // Tip is a shared object that outlives the screen, so its title is cleared here.
    Tip.title = null
  }

  override fun show() {
    _inst = this
    // Creates a new music track on every show.
    Soundtrack.music = Play.music(Assets.pirates, 0.1f)
    Soundtrack.music.setVolume(0.15f)
    super.show()
  }

  override fun keyDown(keycode: Int): Boolean {
    // The grid sees every key first; its return value is ignored.
    Grid.inst.keyDown(keycode)
    return super.keyDown(keycode)
  }
}
