/*
 * The kinds of resource, each paired with the icon sprite taken from Assets.
 */
package xyz.mirevio.ld43.game

import com.badlogic.gdx.graphics.g2d.Sprite
import xyz.mirevio.ld43.Assets

enum class Resource(val icon: Sprite) {
    Coin(Assets.coinIcon),
    Stone(Assets.stoneIcon),
    Wood(Assets.woodIcon),
    Food(Assets.foodIcon),
    Population(Assets.populationIcon)
}
