/*
 * Describes a 3D ParticleEffect asset loaded through the asset manager from a .ptx file under
 * particle/. The load parameters are built once from the given ParticleSystem's batches, so the
 * loaded effect is set up for those batches. loadAsset queues the file and getAsset fetches it by
 * the same path.
 */
package xyz.mirevio.drifter.assets.delegates

import com.badlogic.gdx.graphics.g3d.particles.ParticleEffect
import com.badlogic.gdx.graphics.g3d.particles.ParticleEffectLoader
import com.badlogic.gdx.graphics.g3d.particles.ParticleSystem
import xyz.mirevio.drifter.assets.DrifterAssets

class ParticleEffectDelegate : AssetDelegate<ParticleEffect> {
    override val type: Class<ParticleEffect> = ParticleEffect::class.java
    override fun path(name: String) = "particle/$name.ptx"

    val parameters: ParticleEffectLoader.ParticleEffectLoadParameter

    constructor(particleSystem: ParticleSystem, assetName: String?, assets: DrifterAssets) : super(assetName, assets) {
        this.parameters = ParticleEffectLoader.ParticleEffectLoadParameter(particleSystem.batches)
    }

    constructor(particleSystem: ParticleSystem, assets: DrifterAssets) : this(particleSystem, null, assets)

    override fun loadAsset() {
        assets.manager.load(path(safeAssetName()), type, parameters)
    }

    override fun getAsset(): ParticleEffect {
        return assets.manager.get<ParticleEffect>(path(safeAssetName()))
    }
}
