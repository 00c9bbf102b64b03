/*
 * Describes a Music asset whose name maps to an .ogg file under music/, for example "theme" to
 * "music/theme.ogg"; the second constructor leaves the name null.
 */
package xyz.mirevio.drifter.assets.delegates

import com.badlogic.gdx.audio.Music
import xyz.mirevio.drifter.assets.DrifterAssets

class MusicDelegate : AssetDelegate<Music> {
    override val type = Music::class.java
    override fun path(name: String) = "music/$name.ogg"

    constructor(assetName: String?, assets: DrifterAssets) : super(assetName, assets)

    constructor(assets: DrifterAssets) : this(null, assets)
}
