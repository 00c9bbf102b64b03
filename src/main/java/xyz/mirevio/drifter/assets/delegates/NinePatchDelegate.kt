/*
 * Builds a NinePatch from a sprite in the primary texture atlas, cut by margins set through
 * chained calls. path returns an empty string and loadAsset does nothing, because the region comes
 * from an atlas that DrifterAssets already holds rather than from a file of its own.
 */
package xyz.mirevio.drifter.assets.delegates

import com.badlogic.gdx.graphics.g2d.NinePatch
import xyz.mirevio.drifter.assets.DrifterAssets
import xyz.mirevio.drifter.error.DrifterAssetsException

class NinePatchDelegate : AssetDelegate<NinePatch> {
    override val type = NinePatch::class.java
    override fun path(name: String) = ""

    constructor(assetName: String?, assets: DrifterAssets) : super(assetName, assets)

    constructor(assets: DrifterAssets) : this(null, assets)

    /**
     * Pixel widths of the fixed borders; all four start at 0 until set by the chained calls.
     */
    private var left: Int = 0
    private var right: Int = 0
    private var top: Int = 0
    private var bottom: Int = 0

    fun left(n: Int) = apply { left = n }
    fun right(n: Int) = apply { right = n }
    fun top(n: Int) = apply { top = n }
    fun bottom(n: Int) = apply { bottom = n }

    fun margin(n: Int) = margin(n, n, n, n)
    fun margin(left: Int, right: Int, top: Int, bottom: Int) = apply {
        this.left = left
        this.right = right
        this.top = top
        this.bottom = bottom
    }

    override fun loadAsset() {}

    override fun getAsset(): NinePatch {
        assets.primaryAtlas ?: throw DrifterAssetsException(
                "No texture atlas loaded to pull sprite '${safeAssetName()}' from. At least one TextureAtlas is required to load Sprites.")

        // A new sprite is created on every call, so each call returns a new NinePatch using the
        // margins current at that moment.
        return assets.primaryAtlas?.createSprite(safeAssetName())?.let {
            NinePatch(it, left, right, top, bottom)
        } ?: throw DrifterAssetsException(
                "Failed to load sprite '${safeAssetName()}.' Is the sprite present in the texture atlas?")
    }
}
