/*
 * Declares the game's single shared asset registry, where each font, music track, sprite,
 * animation and sound is a property delegated to the base class, which receives "ld43" and
 * nearest-neighbour texture filtering. Nine-patch boxes wrap raw sprites lazily.
 */
package xyz.mirevio.ld43

import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.NinePatch
import com.badlogic.gdx.graphics.g2d.Sprite
import xyz.mirevio.drifter.assets.DrifterAssets

object Assets : DrifterAssets("ld43", Texture.TextureFilter.Nearest) {
    val lychee by font
    val bradley by font
    val vcr by font

    val pirates by music

    val tree by sprite
    val underside by sprite
    val cloud by sprite
    val grid by sprite
    val select by sprite
    val badSelect by sprite
    /**
     * Where a string is passed, it differs from the property name. This raw sprite stays private
     * and is exposed only through the nine-patch below.
     */
    private val messageBoxRaw: Sprite by sprite("messageBox")
    /**
     * Built on first access. The four 4s are the left, right, top and bottom border widths in
     * pixels that stay unstretched when the box is resized.
     */
    val messageBox by lazy { NinePatch(messageBoxRaw, 4, 4, 4, 4) }
    private val selectedBoxRaw: Sprite by sprite("selectedBox")
    val selectedBox by lazy { NinePatch(selectedBoxRaw, 4, 4, 4, 4) }
    val button by sprite
    val buttonHover by sprite
    val buttonHighlight by sprite
    val buttonPressed by sprite

    val pirateShip by sprite
    val scaffold by animation
    val scaffoldRemove by animation
    val sellButton by sprite

    val stoneWall by animation
    val woodenWall by animation("woodWall")
    val mine by animation
    val farm by animation
    val forest by animation
    val stoneMarket by animation
    val foodMarket by animation
    val woodMarket by animation
    val sawmill by animation
    val windmill by animation
    val explosion by animation

    val coinIcon by sprite
    val stoneIcon by sprite
    val woodIcon by sprite
    val foodIcon by sprite
    val populationIcon by sprite
    val soundIcon by sprite
    val musicIcon by sprite
    val quitIcon by sprite
    val restartIcon by sprite

    val click by sound
    val explode by sound("explosion")
    val choose by sound("select")
    val gameOver by sound
    val place by sound
    val speak by sound
    val sell by sound
}
