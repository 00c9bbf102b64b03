/*
 * Ties a Vector3 uniform to a program and name, with an optional supplier tick, writing values
 * through Uniforms.vector3.
 */
package xyz.mirevio.drifter.rendering.shader

import com.badlogic.gdx.graphics.glutils.ShaderProgram
import com.badlogic.gdx.math.Vector3

class Vector3Uniform(program: ShaderProgram, name: String, override val tick: (() -> Vector3)?)
    : ShaderUniform<Vector3>(program, name, tick) {

    override fun set(value: Vector3) = Uniforms.vector3(program, name)(value)
}
