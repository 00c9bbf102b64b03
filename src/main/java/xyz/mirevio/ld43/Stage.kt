/*
 * Lazily creates the single draw stage that the end screen's layer uses.
 */
package xyz.mirevio.ld43

import xyz.mirevio.drifter.rendering.DrawStage

object Stage {
  val draw by lazy { DrawStage("draw") }
}
