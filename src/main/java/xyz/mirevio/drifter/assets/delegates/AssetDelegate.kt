package xyz.mirevio.drifter.assets.delegates

import xyz.mirevio.drifter.assets.DrifterAssets
import xyz.mirevio.drifter.error.DrifterAssetsException
import kotlin.reflect.KProperty

/**
 * A property delegate for one asset, named by assetName or else by the property. Declaring it in a
 * DrifterAssets object registers it, so it is loaded with the rest of the set.
 */
abstract class AssetDelegate<T>(private var assetName: String?, val assets: DrifterAssets) {
    abstract val type: Class<T>
    abstract fun path(name: String): String

    operator fun provideDelegate(thisRef: Any?, property: KProperty<*>): AssetDelegate<T> {
        // An explicit name wins; otherwise the property name is the asset name.
        if (assetName == null) assetName = property.name
        // One entry per declaration; load queues everything in this list.
        assets.delegates += this
        return this
    }

    /**
     * Read on every access; the manager throws if the asset is not loaded yet.
     */
    operator fun getValue(thisRef: Any?, property: KProperty<*>) = getAsset()

    fun safeAssetName() = assetName ?: throw DrifterAssetsException("Asset has no name: give it one, or declare it as a property.")

    open fun loadAsset() {
        assets.manager.load(path(safeAssetName()), type)
    }

    open fun getAsset(): T = assets.manager.get(path(safeAssetName()), type)
}
