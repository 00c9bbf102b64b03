package xyz.mirevio.drifter.rendering.shader

import com.badlogic.gdx.graphics.glutils.ShaderProgram

/** A uniform of program, set directly or from the value that tick supplies. */
abstract class ShaderUniform<T>(val program: ShaderProgram, val name: String, open val tick: (() -> T)?) {
    abstract fun set(value: T)

    /** Sets the value that tick supplies, if there is a tick. */
    fun update() {
        // With no tick this does nothing; set must be called directly.
        tick?.let { set(it()) }
    }
}
