package xyz.mirevio.drifter.application

import com.badlogic.gdx.Game
import xyz.mirevio.drifter.assets.DrifterAssets

open class DrifterGame(val name: String, val assets: DrifterAssets) : Game() {
    var skipCutscenes = false

    /** Loads the assets, before any screen is built. */
    override fun create() {
        // Blocks until every declared asset is loaded, since load ends with finishLoading.
        assets.load()
    }
}
