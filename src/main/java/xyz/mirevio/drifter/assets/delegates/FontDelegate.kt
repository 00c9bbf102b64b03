/*
 * Describes a BitmapFont asset for the shared DrifterAssets, with path mapping a name to a .fnt
 * file under font/, for example "title" to "font/title.fnt". Chained calls record texture filters
 * in the loader parameters, plus a size and a source name. Each setter returns the same delegate
 * through apply, so settings can be chained before the asset is used.
 */
package xyz.mirevio.drifter.assets.delegates

import com.badlogic.gdx.assets.loaders.BitmapFontLoader
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.BitmapFont
import xyz.mirevio.drifter.assets.DrifterAssets

class FontDelegate : AssetDelegate<BitmapFont> {
    override val type = BitmapFont::class.java
    override fun path(name: String) = "font/$name.fnt"

    val parameters: BitmapFontLoader.BitmapFontParameter = BitmapFontLoader.BitmapFontParameter()
    var size = 12
    var sourceName: String? = null

    constructor(assetName: String?, assets: DrifterAssets) : super(assetName, assets)

    constructor(assets: DrifterAssets) : this(null, assets)

    /**
     * Sets both filters in one call: minFilter applies when glyphs are drawn smaller than their
     * texture, magFilter when they are drawn larger.
     */
    fun filter(minFilter: Texture.TextureFilter, magFilter: Texture.TextureFilter): FontDelegate = apply {
        parameters.minFilter = minFilter
        parameters.magFilter = magFilter
    }

    fun minFilter(filter: Texture.TextureFilter): FontDelegate = apply {
        parameters.minFilter = filter
    }

    fun magFilter(filter: Texture.TextureFilter): FontDelegate = apply {
        parameters.magFilter = filter
    }

    fun size(size: Int): FontDelegate = apply {
        this.size = size
    }

    fun source(sourceName: String): FontDelegate = apply {
        this.sourceName = sourceName
    }
}
