/*
 * Reads a Pixmap straight from the internal .png file under image/ on each getAsset call instead
 * of queueing it. loadAsset is empty, and every returned Pixmap is a new object.
 */
package xyz.mirevio.drifter.assets.delegates

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Pixmap
import xyz.mirevio.drifter.assets.DrifterAssets

class PixmapDelegate : AssetDelegate<Pixmap> {
    override val type = Pixmap::class.java
    override fun path(name: String) = "image/$name.png"

    constructor(assetName: String?, assets: DrifterAssets) : super(assetName, assets)

    constructor(assets: DrifterAssets) : this(null, assets)

    override fun loadAsset() {}

    override fun getAsset(): Pixmap {
        return Pixmap(Gdx.files.internal(path(safeAssetName())))
    }
}
