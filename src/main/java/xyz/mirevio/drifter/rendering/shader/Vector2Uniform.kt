/*
 * Ties a Vector2 uniform to a program and name, with an optional supplier tick, writing values
 * through Uniforms.vector2.
 */
package xyz.mirevio.drifter.rendering.shader

import com.badlogic.gdx.graphics.glutils.ShaderProgram
import com.badlogic.gdx.math.Vector2

class Vector2Uniform(program: ShaderProgram, name: String, override val tick: (() -> Vector2)?)
    : ShaderUniform<Vector2>(program, name, tick) {

    override fun set(value: Vector2) = Uniforms.vector2(program, name)(value)
}
