/*
 * Wraps a Block factory as a menu entry; one lazily created exemplar block supplies the icon and
 * answers support checks.
 */
package xyz.mirevio.ld43.game

import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.math.Vector2

class ConstructionSelection(
    label: String,
    val description: String,
    val cost: Map<Resource, Int>,
    val factory: () -> Block) : ConstructionItem(label) {
  private val exemplar by lazy { factory() }
  val icon: Sprite by lazy { exemplar.icon }

  fun support(v: Vector2) = exemplar.support(v)
}
