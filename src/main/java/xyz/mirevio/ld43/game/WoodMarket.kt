package xyz.mirevio.ld43.game

import xyz.mirevio.ld43.Assets
import xyz.mirevio.ld43.game.Resource.*

class WoodMarket : Market(Assets.woodMarket, Wood, 1, 2)
