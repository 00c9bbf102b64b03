package xyz.mirevio.drifter.extensions

import com.badlogic.gdx.Gdx
import xyz.mirevio.drifter.application.DrifterGame

/** The mouse in window pixels, y down. */
fun rawMouseV() = V2(Gdx.input.x, Gdx.input.y)

fun gameSize() = V2(Gdx.graphics.width, Gdx.graphics.height)
fun gameH() = Gdx.graphics.height.toFloat()

/**
 * Throws ClassCastException if the running listener is not a DrifterGame.
 */
fun drifter() = Gdx.app.applicationListener as DrifterGame
