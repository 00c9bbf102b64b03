/*
 * Describes a scene2d Skin asset whose name maps to a .json file under skin/, for example "main"
 * to "skin/main.json"; the second constructor leaves the name null.
 */
package xyz.mirevio.drifter.assets.delegates

import com.badlogic.gdx.scenes.scene2d.ui.Skin
import xyz.mirevio.drifter.assets.DrifterAssets

class SkinDelegate : AssetDelegate<Skin> {
    override val type = Skin::class.java
    override fun path(name: String) = "skin/$name.json"

    constructor(assetName: String?, assets: DrifterAssets) : super(assetName, assets)

    constructor(assets: DrifterAssets) : this(null, assets)
}
