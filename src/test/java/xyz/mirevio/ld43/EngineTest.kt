/*
 * Exercises the engine library the game builds on, apart from the game's screens: trigger chains
 * driven by an entity's update, easing curves, frame animations, the asset set with its property
 * delegates and error messages, and shader uniforms against a mocked program. Real atlases and
 * textures are read, so every test needs the Headless setup to have run first, which the class
 * initialiser forces. Menu is a second asset set on the same files, declaring one delegate of each
 * kind the delegate test reads.
 */
package xyz.mirevio.ld43

import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g3d.particles.ParticleSystem
import com.badlogic.gdx.graphics.glutils.ShaderProgram
import com.badlogic.gdx.math.Vector3
import com.badlogic.gdx.scenes.scene2d.ui.Skin
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test
import org.mockito.Mockito.mock
import org.mockito.Mockito.verify
import xyz.mirevio.drifter.animation.Animation
import xyz.mirevio.drifter.animation.CircIn
import xyz.mirevio.drifter.animation.CircOut
import xyz.mirevio.drifter.animation.Linear
import xyz.mirevio.drifter.animation.Parabolic
import xyz.mirevio.drifter.animation.SineIn
import xyz.mirevio.drifter.animation.SineInOut
import xyz.mirevio.drifter.animation.SineSlope
import xyz.mirevio.drifter.animation.delay
import xyz.mirevio.drifter.animation.event
import xyz.mirevio.drifter.animation.go
import xyz.mirevio.drifter.animation.then
import xyz.mirevio.drifter.animation.tween
import xyz.mirevio.drifter.assets.DrifterAssets
import xyz.mirevio.drifter.assets.delegates.NinePatchDelegate
import xyz.mirevio.drifter.assets.delegates.ParticleEffectDelegate
import xyz.mirevio.drifter.assets.delegates.PixmapDelegate
import xyz.mirevio.drifter.assets.delegates.SkinDelegate
import xyz.mirevio.drifter.assets.delegates.SpriteDelegate
import xyz.mirevio.drifter.entity.Entity
import xyz.mirevio.drifter.error.DrifterAssetsException
import xyz.mirevio.drifter.extensions.V2
import xyz.mirevio.drifter.extensions.pi
import xyz.mirevio.drifter.rendering.shader.Vector2Uniform
import xyz.mirevio.drifter.rendering.shader.Vector3Uniform
import java.lang.reflect.Modifier

class EngineTest {
    /**
     * Touching the Headless object runs its initialiser the first time only, which sets the Gdx
     * globals and loads Assets before any test reads a sprite.
     */
    init {
        Headless
    }

    @Test
    fun `a trigger sequence runs its delay, tween and events in order, from whichever link goes`() {
        val e = Entity()
        val log = mutableListOf<String>()
        ({ log += "start" } then delay(1f) { log += "waited" })
                .then(tween(1f) { log += "tween $it" })
                .then { log += "end" }
                .go(e)
        // Nothing comes before the first link, so it has already run when go returns, before any
        // update.
        assertEquals(listOf("start"), log)
        e.update(0.5f)
        assertEquals(listOf("start"), log)
        // The second half second completes the delay, and its event and the tween's first report,
        // 0.0, come in that same update.
        e.update(0.5f)
        assertEquals(listOf("start", "waited", "tween 0.0"), log)
        e.update(0.5f)
        e.update(0.6f)
        // These updates add up to 1.1 s, yet the tween reports no value above 1.0, and end is
        // logged straight after it.
        assertEquals(listOf("tween 0.0", "tween 0.5", "tween 1.0", "end"), log.drop(3))
        e.update(1f)
        // A finished chain adds nothing on later updates. The log stays at seven entries, with the
        // tween having reported 0.0 twice.
        assertEquals(7, log.size)
        ({ log += "now" } go e)
        assertEquals("now", log.last())
    }

    @Test
    fun `easings start and end where they say`() {
        // These four run from 0 at t = 0 to 1 at t = 1, within 1e-5.
        listOf(Linear, CircIn, CircOut, SineIn).forEach {
            assertEquals(0f, it.apply(0f), 1e-5f)
            assertEquals(1f, it.apply(1f), 1e-5f)
        }
        // These three return to 0 at both ends. Their middle value is 1 for two of them and pi / 2
        // for SineSlope, checked to the looser 1e-4.
        listOf(Parabolic to 1f, SineInOut to 1f, SineSlope to pi / 2).forEach { (easing, peak) ->
            assertEquals(0f, easing.apply(0f), 1e-4f)
            assertEquals(peak, easing.apply(0.5f), 1e-4f)
            assertEquals(0f, easing.apply(1f), 1e-4f)
        }
    }

    @Test
    fun `an animation gives the frame for its progress, clamped to the last`() {
        // With four frames, progress 0.5 picks index 2 (0.5 × 4), while progress 1 and anything
        // above it stays on index 3 instead of running past the end.
        val frames = Assets.scaffold.sprites
        val animation = Animation(frames)
        assertEquals(4, frames.size)
        assertSame(frames[0], animation.frame(0f))
        assertSame(frames[2], animation.frame(0.5f))
        assertSame(frames[3], animation.frame(1f))
        assertSame(frames[3], animation.frame(1.5f))
    }

    @Test
    fun `assets resolve by property name or given name, and a missing one says why`() {
        // Reflection calls every public no-argument getter on Assets, which covers each delegated
        // property. A property whose asset is absent therefore fails here, reported under its
        // getter's name.
        Assets::class.java.declaredMethods.filter { it.name.startsWith("get") && it.parameterCount == 0 && Modifier.isPublic(it.modifiers) }
                .forEach { assertNotNull(it.invoke(Assets), it.name) }
        // The woodenWall property draws the atlas regions named woodWall, so a delegate's given
        // name overrides its property name. Regions are matched in order by their x offsets.
        assertEquals(Assets.woodenWall.sprites.map { it.regionX }, Assets.primaryAtlas!!.findRegions("woodWall").map { it.regionX })
        assertEquals(32f, Assets.grid.width)
        // The message is compared word for word, including the full stop inside the quotes, so
        // rewording it breaks this check.
        val missing = assertThrows(DrifterAssetsException::class.java) { Assets.sprite("nothing").getAsset() }
        assertEquals("Failed to load sprite 'nothing.' Is the sprite present in the texture atlas?", missing.message)
        assertThrows(DrifterAssetsException::class.java) { Assets.animation("nothing").getAsset() }
        // A set with no atlas fails with its own message rather than the missing-sprite one.
        val noAtlas = assertThrows(DrifterAssetsException::class.java) { DrifterAssets("none", Texture.TextureFilter.Linear).sprite("tree").getAsset() }
        assertEquals("No texture atlas loaded to pull sprite 'tree' from. At least one TextureAtlas is required to load Sprites.", noAtlas.message)
        // A delegate called directly, not through a delegated property, also throws.
        assertThrows(DrifterAssetsException::class.java) { SpriteDelegate(Assets).getAsset() }
    }

    /**
     * margin(4) gives the nine-patch borders of 4, which are checked through leftWidth below.
     */
    object Menu : DrifterAssets("ld43", Texture.TextureFilter.Linear) {
        val messageBox by NinePatchDelegate(this).margin(4)
        val menu by SkinDelegate(this)
        val spark by ParticleEffectDelegate(ParticleSystem(), this)
        val blank by PixmapDelegate(this)
    }

    @Test
    fun `nine-patch, skin, particle-effect and pixmap delegates load with their set`() {
        Menu.load()
        assertEquals(4f, Menu.messageBox.leftWidth)
        assertEquals(1f, Menu.menu.getColor("white").r)
        assertEquals(0, Menu.spark.controllers.size)
        assertEquals(1, Menu.blank.width)
        // The set's Linear filter also reaches the textures of the skin's atlas.
        assertEquals(Texture.TextureFilter.Linear, Menu.menu.atlas.textures.first().minFilter)
    }

    @Test
    fun `shader uniforms set their value directly and from their tick`() {
        // Vector2Uniform's lambda is its tick: update() evaluates it and sends the result.
        // Vector3Uniform, given a null tick, is fed only through set. verify matches the vectors
        // by value, so fresh equal instances pass.
        val program = mock(ShaderProgram::class.java)
        Vector2Uniform(program, "offset") { V2(1f, 2f) }.update()
        verify(program).setUniformf("offset", V2(1f, 2f))
        Vector3Uniform(program, "light", null).set(Vector3(1f, 2f, 3f))
        verify(program).setUniformf("light", Vector3(1f, 2f, 3f))
    }
}
