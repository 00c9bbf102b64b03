package xyz.mirevio.drifter.extensions

import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.math.Rectangle
import com.badlogic.gdx.math.Vector2

/**
 * A rectangle of the given size extending from pos along each axis as dir says: 1 towards +, -1
 * towards -, 0 centred on pos.
 */
fun rect(pos: Vector2, size: Vector2, dir: Vector2 = V2(1f, 1f)) =
        Rectangle(pos.x - size.x * (1f - dir.x) / 2f, pos.y - size.y * (1f - dir.y) / 2f, size.x, size.y)
fun Vector2.rect(size: Vector2) = rect(this, size)
/**
 * dir 0 moves back by half the size: pos (10, 10), size (4, 2) gives a rectangle from (8, 9).
 */
fun rectCenter(pos: Vector2, size: Vector2) = rect(pos, size, V2(0f))
@JvmName("rectCenterAt")
fun Vector2.rectCenter(size: Vector2) = rectCenter(this, size)

val Rectangle.center: Vector2 get() = getCenter(Vector2())
/**
 * The top-left corner, with y up.
 */
val Rectangle.leftTop get() = V2(x, y + height)
/**
 * Every side moves in by d: width 10 with d 2 gives 6.
 */
fun Rectangle.inset(d: Float) = Rectangle(x + d, y + d, width - 2 * d, height - 2 * d)
fun Rectangle.translate(x: Float, y: Float) = Rectangle(this.x + x, this.y + y, width, height)
infix fun Rectangle.expand(d: Float) = inset(-d)

val Sprite.size get() = V2(width, height)
