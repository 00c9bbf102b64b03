package xyz.mirevio.ld43.game

import xyz.mirevio.ld43.Assets
import xyz.mirevio.ld43.game.Resource.*

class StoneMarket : Market(Assets.stoneMarket, Stone, 1, 1)
