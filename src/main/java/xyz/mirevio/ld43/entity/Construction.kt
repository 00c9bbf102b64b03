/*
 * A single on-screen entity acts as the construction toolbar, horizontally centred against the
 * screen's full height. It shows one InventoryButton per sub-item of Grid.inst.menu plus a sell
 * slot, draws a tab for each ConstructionLibrary entry with the active one highlighted, and lists
 * the cost of Grid.inst.placing. Clicking a tab swaps Grid.inst.menu and rebuilds the buttons
 * through repopulate. tabGlow fades each tab's blue tint once Game.inst.stage reaches that tab's
 * index.
 */
package xyz.mirevio.ld43.entity

import com.badlogic.gdx.Input.Buttons
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.GlyphLayout
import com.badlogic.gdx.math.Vector2
import xyz.mirevio.drifter.entity.Entity2D
import xyz.mirevio.drifter.entity.EntityContainer2D
import xyz.mirevio.drifter.extensions.V2
import xyz.mirevio.drifter.extensions.center
import xyz.mirevio.drifter.extensions.minus
import xyz.mirevio.drifter.extensions.plus
import xyz.mirevio.drifter.extensions.rawMouseV
import xyz.mirevio.drifter.extensions.rect
import xyz.mirevio.drifter.extensions.rFloat
import xyz.mirevio.drifter.extensions.times
import xyz.mirevio.drifter.rendering.RenderStage
import xyz.mirevio.drifter.rendering.sprite
import xyz.mirevio.drifter.rendering.string
import xyz.mirevio.drifter.sound.Play
import xyz.mirevio.ld43.Assets
import xyz.mirevio.ld43.MainScreen
import xyz.mirevio.ld43.Stage
import xyz.mirevio.ld43.game.ConstructionLibrary
import xyz.mirevio.ld43.game.ConstructionSelection
import xyz.mirevio.ld43.game.Game

object Construction : Entity2D() {
  val ButtonSize: Vector2 by lazy { MainScreen.cellSize + 6f }
  val NumButtons = 5
  val TabHeight = ButtonSize.y * 0.5f
  val TabWidth = TabHeight * 1.2f

  val buttons = mutableMapOf<ConstructionSelection, InventoryButton>()

  var tabGlow = listOf(1f, 1f, 1f, 1f)

  override fun create(container: EntityContainer2D) {
    // Width is 5 buttons plus 4 px padding on each side plus 2 px gaps (5·bx + 16). Height is 1.5
    // buttons plus 8 px plus TabHeight, and since TabHeight is 0.5·by, that totals 2·by + 8.
    size.set ((ButtonSize * V2(NumButtons, 1.5f)) + (V2(8f + 2f * (NumButtons - 1), 8f + TabHeight)))

    position.set((MainScreen.screenSize * V2(0.5f, 1f)) - V2(width / 2f, height))

    repopulate()

    // The sell slot sits to the right of the regular construction buttons
    val sellOrigin = position + V2(4f, 4f + TabHeight) + V2(4 * (ButtonSize.x + 2f) + 8f, 0f)
    // The sell slot uses index 4 and a null selection. It sits at the fifth slot's x offset plus
    // an extra 8 px gap.
    add(InventoryButton(4, null)) {
      position.set(sellOrigin)
      size.set(ButtonSize)
    }

    super.create(container)
  }

  fun repopulate() {
    // Old buttons are removed from the container before the map is cleared, otherwise they would
    // stay on screen after a tab switch.
    buttons.values.forEach { b -> b.remove() }
    buttons.clear()

    val placings = Grid.inst.menu.subItems
    // Button i is offset by i·(bx + 2), so i = 2 starts 2·bx + 8 px from the left edge.
    buttons.putAll(placings.mapIndexed { i, placing ->
      val buttonOrigin = position + V2(4f, 4f + TabHeight) + V2(i * (ButtonSize.x + 2f), 0f)
      placing to add(InventoryButton(i, placing)) {
        position.set(buttonOrigin)
        size.set(ButtonSize)
      }
    }.toMap())
  }

  override fun update(delta: Float) {
    // Each tab's glow drops 0.3 per second once the stage reaches its index, so a value of 1 fades
    // out in about 3.3 seconds.
    tabGlow = tabGlow.mapIndexed { i, v -> if(Game.inst.stage >= i) v - (delta * 0.3f) else v }
    super.update(delta)
  }

  private val layout = GlyphLayout()

  override fun render(stage: RenderStage) {
    stage.draw(Stage.draw) {
      Assets.lychee.color = Color.WHITE
      Assets.messageBox.color = Color.WHITE
      val activeTab = ConstructionLibrary.library.indexOf(Grid.inst.menu)
      // Inactive tabs are drawn first. The size check skips slots the library doesn't fill, and
      // tabGlow only holds four entries.
      for(i in 0..3) {
        if(i != activeTab && ConstructionLibrary.library.size > i) {
          val rec = rect(position + V2(TabWidth * i, 4f), V2(TabWidth + 4f, TabHeight))
          Assets.messageBox.color = Color.WHITE.cpy().lerp(Color.BLUE, tabGlow[i])
          sprite(Assets.messageBox, rec)
          Assets.vcr.color = Color.WHITE
          string(ConstructionLibrary.library[i].label, rec.center - V2(0f, 4f), Assets.vcr, V2(0f))
        }
      }
      // The active tab is drawn last, so it overlaps its neighbours.
      val rec = rect(position + V2(TabWidth * activeTab, 4f), V2(TabWidth + 4f, TabHeight))
      Assets.selectedBox.color = Color.WHITE.cpy().lerp(Color.BLUE, tabGlow[activeTab])
      sprite(Assets.selectedBox, rec)
      Assets.vcr.color = Color.WHITE
      string(ConstructionLibrary.library[activeTab].label, rec.center - V2(0f, 4f), Assets.vcr, V2(0f))
      Assets.messageBox.color = Color.WHITE
      // The main panel body leaves out one button width on the right, where the sell column below
      // is drawn.
      sprite(Assets.messageBox, position + V2(0f, TabHeight), size - V2(ButtonSize.x, TabHeight))
      sprite(Assets.messageBox, position + V2(width - ButtonSize.x, TabHeight), V2(ButtonSize.x + 8f, height - TabHeight))
      string("Sell", position + V2(width - ButtonSize.x + 8f, height - 10f), Assets.lychee, V2(1f, -1f))

      // tX advances by each label's measured width plus 25 px for its 16 px icon and spacing. Only
      // the first entry carries the "Cost:" prefix.
      var tX = 0f
      Grid.inst.placing.cost.forEach { (resource, amount) ->
        val label = if(tX == 0f) "Cost: $amount" else "$amount"
        layout.setText(Assets.lychee, label)
        string(label, position + V2(tX + 6f, height - 10f), Assets.lychee, V2(1f, -1f))
        resource.icon.color = Color.WHITE
        sprite(resource.icon, rect(position + V2(tX + 9f + layout.width, height - 3f), V2(16f), V2(1f, -1f)))
        tX += layout.width + 25f
      }
    }
    super.render(stage)
  }

  override fun touchDown(v: Vector2, pointer: Int, button: Int): Boolean {
    if(button == Buttons.LEFT) {
      // Tab hit test uses the current mouse position rather than the event vector
      ConstructionLibrary.library.indices.firstOrNull { i ->
        val rec = rect(position + V2(TabWidth * i, 4f), V2(TabWidth + 4f, TabHeight))
        // This uses the same rectangle as the tab drawing in render, so clicks line up with what
        // is shown.
        rec.contains(unproject(rawMouseV()))
      }?.let { i ->
        Grid.inst.menu = ConstructionLibrary.library[i]
        Play.sound(Assets.click, 0.75f, rFloat(0.9f, 1.1f))
        repopulate()
      }
    }

    // The event is always passed on, so child buttons still see a click even after a tab switch.
    return super.touchDown(v, pointer, button)
  }
}
