package xyz.mirevio.ld43

import com.badlogic.gdx.Application
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Graphics
import com.badlogic.gdx.Input
import com.badlogic.gdx.backends.headless.HeadlessFiles
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.utils.GdxNativesLoader
import org.mockito.ArgumentMatchers.anyInt
import org.mockito.Mockito.doAnswer
import org.mockito.Mockito.mock
import org.mockito.Mockito.`when`
import xyz.mirevio.drifter.application.DrifterScreen
import xyz.mirevio.drifter.entity.Entity2D
import xyz.mirevio.drifter.extensions.V2
import xyz.mirevio.drifter.extensions.center
import xyz.mirevio.drifter.extensions.plus
import xyz.mirevio.drifter.extensions.times
import xyz.mirevio.ld43.entity.Controller
import xyz.mirevio.ld43.game.Game
import java.nio.IntBuffer

/** libGDX without a window: real files and natives, a mocked GL, window, mouse and application. */
object Headless {
    val app: Application = mock(Application::class.java)
    val graphics: Graphics = mock(Graphics::class.java)
    val input: Input = mock(Input::class.java)

    init {
        // Natives are real, so Pixmaps and fonts work without a window.
        GdxNativesLoader.load()
        Gdx.files = HeadlessFiles()
        Gdx.audio = MockAudio()
        val gl = mock(GL20::class.java)
        // libGDX shaders treat a zero handle as failure, so the mock returns 1.
        `when`(gl.glCreateShader(anyInt())).thenReturn(1)
        `when`(gl.glCreateProgram()).thenReturn(1)
        // Writes 1 for compile and link status so shader programs build. Every other query reads
        // 0.
        val status = { inv: org.mockito.invocation.InvocationOnMock ->
            val pname = inv.getArgument<Int>(1)
            inv.getArgument<IntBuffer>(2).put(0, if (pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS) 1 else 0)
            null
        }
        doAnswer(status).`when`(gl).glGetShaderiv(anyInt(), anyInt(), org.mockito.ArgumentMatchers.any())
        doAnswer(status).`when`(gl).glGetProgramiv(anyInt(), anyInt(), org.mockito.ArgumentMatchers.any())
        Gdx.gl = gl
        Gdx.gl20 = gl
        // The height of 768 is what pixel flips y against.
        `when`(graphics.width).thenReturn(900)
        `when`(graphics.height).thenReturn(768)
        `when`(graphics.framesPerSecond).thenReturn(60)
        Gdx.graphics = graphics
        Gdx.input = input
        Gdx.app = app
        // Loaded once here, so that a fresh Game, whose resources hold icons, can be made before each start.
        Assets.load()
    }

    /** A new game as LD43 starts it, with the intro already seen unless intro is true. */
    fun start(intro: Boolean = false): LD43 {
        // The new Game must exist before LD43 is created.
        Game.inst = Game()
        Controller.seenIntro = !intro
        val game = LD43()
        // The screen getter reaches the game through this stub.
        `when`(app.applicationListener).thenReturn(game)
        game.create()
        return game
    }

    val screen get() = (app.applicationListener as LD43).screen as DrifterScreen

    /** Renders frames of delta seconds for the given time. */
    fun run(seconds: Float, delta: Float = 0.1f) {
        // Rounding keeps the frame count whole: 0.2 s is 2 frames, 13.5 s is 135, and 0.3 s gives
        // 3 rather than the 2 that truncating 2.99... would give.
        repeat(Math.round(seconds / delta)) { screen.render(delta) }
    }

    /** Puts the mouse at v, in window pixels. */
    fun mouse(v: Vector2) {
        `when`(input.x).thenReturn(v.x.toInt())
        `when`(input.y).thenReturn(v.y.toInt())
    }

    /** The window pixel of a point in layer units, once the world camera rests on the grid. */
    fun pixel(v: Vector2) = Vector2(v.x * 2, 768 - v.y * 2)

    /**
     * pixel doubles layer units and flips y, so (10, 20) becomes (20, 728). A cell is aimed at its
     * centre, +0.5 in each direction.
     */
    fun cellPixel(x: Int, y: Int) = pixel(MainScreen.gridOrigin + MainScreen.cellSize * V2(x + 0.5f, y + 0.5f))

    /** Moves the mouse to v, renders a frame so that hover state follows, then clicks there. */
    fun click(v: Vector2, button: Int = 0) {
        mouse(v)
        screen.render(0.01f)
        // The click uses pointer 0 with the given button.
        screen.touchDown(v.x.toInt(), v.y.toInt(), 0, button)
        screen.touchUp(v.x.toInt(), v.y.toInt(), 0, button)
    }

    fun clickCell(x: Int, y: Int) = click(cellPixel(x, y))

    /** Clicks the middle of an entity's bounds. */
    fun click(e: Entity2D) = click(pixel(e.bounds.center))

    /** Builds the current choice, or sells in sell mode, at each cell. */
    fun build(vararg cells: Pair<Int, Int>) = cells.forEach { (x, y) -> clickCell(x, y) }

    fun key(keycode: Int) = screen.keyDown(keycode)
}
