/*
 * Cuts a sprite from the primary atlas region named after the asset. Nothing is loaded through the
 * manager; each property read calls getAsset, which builds a new Sprite from the atlas.
 */
package xyz.mirevio.drifter.assets.delegates

import com.badlogic.gdx.graphics.g2d.Sprite
import xyz.mirevio.drifter.assets.DrifterAssets
import xyz.mirevio.drifter.error.DrifterAssetsException

/** A sprite cut from the primary texture atlas. */
class SpriteDelegate : AssetDelegate<Sprite> {
    override val type = Sprite::class.java
    override fun path(name: String) = ""

    constructor(assetName: String?, assets: DrifterAssets) : super(assetName, assets)

    constructor(assets: DrifterAssets) : this(null, assets)

    /**
     * Nothing to queue: the region comes from the atlas.
     */
    override fun loadAsset() {}

    override fun getAsset(): Sprite {
        val atlas = assets.primaryAtlas ?: throw DrifterAssetsException(
                "No texture atlas loaded to pull sprite '${safeAssetName()}' from. At least one TextureAtlas is required to load Sprites.")

        // createSprite gives null when no region has this name, which becomes the exception.
        return atlas.createSprite(safeAssetName()) ?: throw DrifterAssetsException(
                "Failed to load sprite '${safeAssetName()}.' Is the sprite present in the texture atlas?")
    }
}
