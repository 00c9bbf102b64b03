/*
 * Describes a Sound asset whose name maps to a .wav file under sound/, for example "click" to
 * "sound/click.wav"; the second constructor leaves the name null.
 */
package xyz.mirevio.drifter.assets.delegates

import com.badlogic.gdx.audio.Sound
import xyz.mirevio.drifter.assets.DrifterAssets

class SoundDelegate : AssetDelegate<Sound> {
    override val type = Sound::class.java
    override fun path(name: String) = "sound/$name.wav"

    constructor(assetName: String?, assets: DrifterAssets) : super(assetName, assets)

    constructor(assets: DrifterAssets) : this(null, assets)
}
