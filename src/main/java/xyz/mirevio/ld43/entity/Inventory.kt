/*
 * Shows a fixed panel in the top-left corner with one row per resource: an icon and a count that
 * follows the game's current amount. Each update first moves the shown count toward
 * Game.inst.available and fades any red warning. Render then draws the box and the rows. Calling
 * insufficient turns a resource's row fully red, and it fades back to white over about 0.4
 * seconds.
 */
package xyz.mirevio.ld43.entity

import com.badlogic.gdx.graphics.Color
import xyz.mirevio.drifter.entity.Entity2D
import xyz.mirevio.drifter.entity.EntityContainer2D
import xyz.mirevio.drifter.extensions.V2
import xyz.mirevio.drifter.extensions.plus
import xyz.mirevio.drifter.extensions.rect
import xyz.mirevio.drifter.rendering.RenderStage
import xyz.mirevio.drifter.rendering.sprite
import xyz.mirevio.drifter.rendering.string
import xyz.mirevio.ld43.Assets
import xyz.mirevio.ld43.MainScreen
import xyz.mirevio.ld43.Stage
import xyz.mirevio.ld43.game.Game
import xyz.mirevio.ld43.game.Resource
import kotlin.math.max
import kotlin.math.roundToInt

object Inventory : Entity2D() {
    private const val RowHeight = 16f
    private val _display = Resource.values().map { it to 0f }.toMap().toMutableMap()
    internal fun display(resource: Resource): Float = _display[resource] ?: 0f
    private val _flash = Resource.values().map { it to 0f }.toMap().toMutableMap()
    internal fun flash(resource: Resource): Float = _flash[resource] ?: 0f

    fun insufficient(resource: Resource) {
        _flash[resource] = 1f
    }

    override fun create(container: EntityContainer2D) {
        // Each row is 16 high with 2 of padding between rows and at both ends, so with three
        // resources the height is 48 + 8 = 56.
        size.set(60f, RowHeight * Resource.values().size + 2f * (Resource.values().size + 1))
        // Subtracting the height keeps the panel flush with the top edge when the screen size
        // changes.
        position.set(0f, MainScreen.screenSize.y - height)

        super.create(container)
    }

    override fun update(delta: Float) {
        // Ease the displayed amounts toward the actual amounts
        Resource.values().forEach {
            // First closes 1/50 of the gap each frame. For example, a shown 0 and an available 100
            // becomes 2, and the next two lines then add delta * 5 more, giving 2.08 at delta
            // 0.016.
            _display[it] = display(it) + (Game.inst.available(it) - display(it)) / 50f
            if (Game.inst.available(it) < display(it)) _display[it] = display(it) - delta * 5f
            if (Game.inst.available(it) > display(it)) _display[it] = display(it) + delta * 5f
        }
        _flash.forEach { resource, f ->
            _flash[resource] = max(0f, f - delta * 2.5f)
        }
        super.update(delta)
    }

    override fun render(stage: RenderStage) {
        stage.draw(Stage.draw) {
            Assets.messageBox.color = Color.WHITE
            sprite(Assets.messageBox, position, size)
            // The list is reversed because row i is drawn i * 18 above the bottom, so the first
            // resource ends up on the top row.
            Resource.values().reversed().forEachIndexed { i, it ->
                val amount = display(it).roundToInt()
                // The font tint is shared, so it is reset for every row to match that row's flash.
                Assets.lychee.color = Color.WHITE.cpy().lerp(Color.RED, flash(it) % 1f)
                it.icon.color = Color.WHITE.cpy().lerp(Color.RED, flash(it) % 1f)
                sprite(it.icon, rect(position + V2(5f, 2f + i * (RowHeight + 2f)), V2(RowHeight), V2(1f, 1f)))
                string(amount.toString(), position + V2(32f, 4f + i * (RowHeight + 2f)), Assets.lychee, V2(1f, 1f))
            }
        }

        super.render(stage)
    }
}
