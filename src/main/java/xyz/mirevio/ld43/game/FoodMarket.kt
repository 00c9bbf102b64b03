/*
 * A Market configured for Food with the Assets.foodMarket graphic.
 */
package xyz.mirevio.ld43.game

import xyz.mirevio.ld43.Assets

class FoodMarket : Market(Assets.foodMarket, Resource.Food, 2, 1)
