package xyz.mirevio.ld43.entity

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Rectangle
import xyz.mirevio.drifter.entity.Entity2D
import xyz.mirevio.drifter.extensions.alpha
import xyz.mirevio.drifter.rendering.RenderStage
import xyz.mirevio.drifter.rendering.fill
import xyz.mirevio.ld43.MainScreen
import xyz.mirevio.ld43.Stage

/** Darkens the edges of the screen. */
class Vignette : Entity2D() {
  val Steps = 8
  val StepWidth = 6f

  override fun render(stage: RenderStage) {
    stage.draw(Stage.draw) {
      val w = MainScreen.screenSize.x
      val h = MainScreen.screenSize.y
      val shade = Color.BLACK alpha 0.06f
      // Nested frames, so the nearer the edge, the more of them cover it.
      for (i in 1..Steps) {
        // Frames 6 to 48 deep; the outermost 6 units sit under all 8, about 1 - 0.94^8 ≈ 0.39
        // alpha.
        val t = i * StepWidth
        fill(Rectangle(0f, 0f, w, t), shade)
        fill(Rectangle(0f, h - t, w, t), shade)
        fill(Rectangle(0f, 0f, t, h), shade)
        fill(Rectangle(w - t, 0f, t, h), shade)
      }
    }
    super.render(stage)
  }
}
