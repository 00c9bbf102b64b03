/*
 * Builds curried uniform setters: each value takes a shader program and a uniform name and returns
 * a function that writes one value of its type to that uniform. Typed uniform classes such as
 * Vector2Uniform call these from their set, and the program must be bound for a write to take
 * effect.
 */
package xyz.mirevio.drifter.rendering.shader

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.glutils.ShaderProgram
import com.badlogic.gdx.math.Matrix3
import com.badlogic.gdx.math.Matrix4
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.math.Vector3

object Uniforms {
    /**
     * Booleans go through setUniformi as the int 1 for true and 0 for false.
     */
    val boolean: (ShaderProgram, String) -> (Boolean) -> Unit =
        { program, name ->
            { value: Boolean -> program.setUniformi(name, (if (value) 1 else 0)) }
        }

    val int: (ShaderProgram, String) -> (Int) -> Unit =
        { program, name -> { value: Int -> program.setUniformi(name, value) } }

    val float: (ShaderProgram, String) -> (Float) -> Unit =
        { program, name -> { value: Float -> program.setUniformf(name, value) } }

    val vector2: (ShaderProgram, String) -> (Vector2) -> Unit =
        { program, name -> { value: Vector2 -> program.setUniformf(name, value) } }

    val vector3: (ShaderProgram, String) -> (Vector3) -> Unit =
        { program, name -> { value: Vector3 -> program.setUniformf(name, value) } }

    val matrix3: (ShaderProgram, String) -> (Matrix3) -> Unit =
        { program, name -> { value: Matrix3 -> program.setUniformMatrix(name, value) } }

    val matrix4: (ShaderProgram, String) -> (Matrix4) -> Unit =
        { program, name -> { value: Matrix4 -> program.setUniformMatrix(name, value) } }

    /**
     * Color uses the setUniformf overload that writes its four r, g, b, a components to the named
     * uniform.
     */
    val color: (ShaderProgram, String) -> (Color) -> Unit =
        { program, name -> { value: Color -> program.setUniformf(name, value) } }
}
