/*
 * Builds an Animation from the primary atlas regions that share the asset's name. Nothing is
 * queued with the manager; the atlas that DrifterAssets.load queues supplies the frames, so
 * reading the property only works after load. Each read goes through getAsset and makes fresh
 * Sprite objects.
 */
package xyz.mirevio.drifter.assets.delegates

import com.badlogic.gdx.graphics.g2d.Sprite
import xyz.mirevio.drifter.animation.Animation
import xyz.mirevio.drifter.assets.DrifterAssets
import xyz.mirevio.drifter.error.DrifterAssetsException

/** The atlas regions of one name, in index order, as an animation. */
class AnimationDelegate : AssetDelegate<Animation> {
    override val type = Animation::class.java
    override fun path(name: String) = ""

    constructor(assetName: String?, assets: DrifterAssets) : super(assetName, assets)

    constructor(assets: DrifterAssets) : this(null, assets)

    /**
     * Nothing to queue: the frames live in the atlas.
     */
    override fun loadAsset() {}

    override fun getAsset(): Animation {
        val atlas = assets.primaryAtlas ?: throw DrifterAssetsException(
                "No texture atlas loaded to pull animation '${safeAssetName()}' from. At least one TextureAtlas is required to load Animations.")

        val regions = atlas.findRegions(safeAssetName())
        if (regions.isEmpty) throw DrifterAssetsException(
                "Failed to load animation '${safeAssetName()}.' Is the animation present in the texture atlas?")
        // Sorting by region index means regions numbered 2, 0, 1 play as frames 0, 1, 2.
        return Animation(regions.sortedBy { it.index }.map { Sprite(it) })
    }
}
