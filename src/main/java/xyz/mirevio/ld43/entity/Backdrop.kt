/*
 * Draws the island scenery in Stage.draw each render: a grid tile over every cell, an underside
 * strip two cells tall below the grid, a tree on each side, and the "LD43" title. The title fades
 * with textAlpha. A high depth puts it behind siblings with lower depth, because containers draw
 * children in descending depth.
 */
package xyz.mirevio.ld43.entity

import com.badlogic.gdx.graphics.Color
import xyz.mirevio.drifter.entity.Entity2D
import xyz.mirevio.drifter.entity.EntityContainer2D
import xyz.mirevio.drifter.extensions.V2
import xyz.mirevio.drifter.extensions.alpha
import xyz.mirevio.drifter.extensions.div
import xyz.mirevio.drifter.extensions.gameH
import xyz.mirevio.drifter.extensions.minus
import xyz.mirevio.drifter.extensions.plus
import xyz.mirevio.drifter.extensions.times
import xyz.mirevio.drifter.extensions.until
import xyz.mirevio.drifter.rendering.RenderStage
import xyz.mirevio.drifter.rendering.sprite
import xyz.mirevio.drifter.rendering.string
import xyz.mirevio.ld43.Assets
import xyz.mirevio.ld43.MainScreen
import xyz.mirevio.ld43.Stage

/** The island under the grid, and the title where the intro starts. */
object Backdrop : Entity2D() {
  /**
   * Starts at 0, so the title is invisible until something raises it.
   */
  var textAlpha = 0f

  override fun create(container: EntityContainer2D) {
    // Drawn before the blocks.
    depth = 100f
    super.create(container)
  }

  override fun render(stage: RenderStage) {
    stage.draw(Stage.draw) {
      val gridSize = MainScreen.gridSize * MainScreen.cellSize
      val grid = Assets.grid
      // Covers every whole cell from 0 up to gridSize minus one; for example, a grid size of (3,
      // 2) draws 6 tiles.
      for (v in V2(0f) until MainScreen.gridSize) {
        sprite(grid, MainScreen.gridOrigin + v * MainScreen.cellSize, MainScreen.cellSize)
      }
      // Placed below the grid's bottom edge and spanning the grid's full width.
      sprite(Assets.underside, MainScreen.gridOrigin - V2(0f, MainScreen.cellSize.y * 2), V2(gridSize.x, MainScreen.cellSize.y * 2))
      val tree = Assets.tree
      // The left tree's right edge meets the grid's left edge; the second tree starts at the
      // grid's right edge.
      sprite(tree, MainScreen.gridOrigin - V2(tree.width, 0f), V2(tree.width, tree.height))
      sprite(tree, MainScreen.gridOrigin + V2(gridSize.x, 0f), V2(tree.width, tree.height))

      // The intro camera starts half a window below the middle of the grid.
      val midGrid = MainScreen.gridOrigin + gridSize / 2f
      // The font's colour is set just before drawing, since string draws in the font's colour.
      Assets.bradley.color = Color.WHITE alpha textAlpha
      // Align V2(0) centres the text on the point, which lies half a window plus one line below
      // the middle of the grid.
      string("LD43", midGrid - V2(0f, gameH() / 2 + Assets.bradley.lineHeight), Assets.bradley, V2(0f))
    }
    super.render(stage)
  }
}
