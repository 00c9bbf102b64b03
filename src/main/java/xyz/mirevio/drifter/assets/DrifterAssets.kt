package xyz.mirevio.drifter.assets

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.utils.Array
import xyz.mirevio.drifter.assets.delegates.AnimationDelegate
import xyz.mirevio.drifter.assets.delegates.AssetDelegate
import xyz.mirevio.drifter.assets.delegates.FontDelegate
import xyz.mirevio.drifter.assets.delegates.MusicDelegate
import xyz.mirevio.drifter.assets.delegates.SoundDelegate
import xyz.mirevio.drifter.assets.delegates.SpriteDelegate

/**
 * A set of assets declared as delegated properties; the set's texture atlas, "atlas/<name>.atlas",
 * is the primary atlas that sprites and animations are cut from.
 */
open class DrifterAssets(val name: String, val filter: Texture.TextureFilter) {
    val manager = AssetManager()
    private val atlasPath = "atlas/$name.atlas"
    /**
     * Null until load has queued and finished the atlas, and always null for a set with no atlas
     * file.
     */
    val primaryAtlas: TextureAtlas? get() = if (manager.isLoaded(atlasPath)) manager.get(atlasPath) else null

    /**
     * Filled by provideDelegate as properties are declared; load walks this list, so declarations
     * must run before load.
     */
    internal val delegates = mutableListOf<AssetDelegate<*>>()

    /**
     * A fresh delegate on every read; it is registered only once it is used with by.
     */
    val font get() = FontDelegate(this)
    val music get() = MusicDelegate(this)
    val sound get() = SoundDelegate(this)
    val sprite get() = SpriteDelegate(this)
    val animation get() = AnimationDelegate(this)

    fun sound(name: String) = SoundDelegate(name, this)
    fun sprite(name: String) = SpriteDelegate(name, this)
    fun animation(name: String) = AnimationDelegate(name, this)

    /** Loads the atlas, if the set has one, and every declared asset; every texture gets filter. */
    fun load() {
        // Queued only if the file exists, so a set without an atlas still loads; sprites and
        // animations then throw when read.
        if (Gdx.files.internal(atlasPath).exists()) manager.load(atlasPath, TextureAtlas::class.java)
        delegates.forEach { it.loadAsset() }
        manager.finishLoading()
        // After finishLoading, so every texture, atlas pages included, exists before its filter is
        // set.
        manager.getAll(Texture::class.java, Array()).forEach { it.setFilter(filter, filter) }
    }
}
