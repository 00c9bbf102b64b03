/*
 * Defines each buildable option as a ConstructionSelection. Each selection has a label, a
 * description, a resource cost map and a lambda that creates a new Block. The selections are
 * grouped into labelled submenus. The public library getter filters the submenus by their position
 * in the list. At stage 0 only the Q submenu is offered, stage 1 adds W, and so on. The named
 * selections are also exposed directly so other code can refer to a specific entry.
 */
package xyz.mirevio.ld43.game

import xyz.mirevio.ld43.game.Resource.*

object ConstructionLibrary {
  val stoneWall = ConstructionSelection("Build Stone Wall", "Stone walls expand your usable building space and help absorb attacks from pirates.",
      mapOf(Stone to 3)) {
    StoneWall()
  }

  val woodenWall = ConstructionSelection("Place Wooden Wall", "Wooden walls expand your usable building space, and can span larger horizontal gaps than stone.",
      mapOf(Wood to 2)) {
    WoodenWall()
  }

  val farm = ConstructionSelection("Plant Farm", "Farms grow wheat, which can be turned to food at a nearby flour mill.",
      mapOf(Coin to 2)) {
    Farm()
  }

  val forest = ConstructionSelection("Plant Forest", "Forests can be cleared by a nearby lumber mill to produce lumber.",
      mapOf(Coin to 3)) { Forest() }

  val flourMill = ConstructionSelection("Build Flour Mill",
      "Automatically farms up to two spaces horizontally, turning the wheat into food.",
      mapOf(Stone to 4, Wood to 2)) { FlourMill() }

  val lumberMill = ConstructionSelection("Build Lumber Mill",
      "Automatically clears forests up to two spaces horizontally, turning the wood into lumber.",
      mapOf(Stone to 2, Wood to 4)) {
    LumberMill()
  }

  val mine = ConstructionSelection("Build Mine", "Gathers stone slowly over time. Must be built on the ground.",
      mapOf(Wood to 5)) {
    Mine()
  }

  val stoneMarket = ConstructionSelection("Stone Market", "Exchanges excess stone for coins at a constant rate (1 coin for every stone).",
      mapOf(Stone to 2, Wood to 2)) { StoneMarket() }

  val woodMarket = ConstructionSelection("Lumber Market", "Exchanges excess lumber for coins at a constant rate (2 coins per lumber).",
      mapOf(Stone to 2, Wood to 2)) { WoodMarket() }

  val foodMarket = ConstructionSelection("Food Market", "Exchanges excess food for coins at a constant rate (1 coin for every 2 food).",
      mapOf(Stone to 2, Wood to 2)) { FoodMarket() }

  // List order sets when each submenu unlocks: Q is index 0, W is 1, E is 2 and IV is 3, so IV
  // appears only once the stage reaches 3.
  private val _library: List<ConstructionSubmenu> = listOfNotNull(
      ConstructionSubmenu("Q", listOf(
          stoneWall,
          woodenWall,
          farm,
          forest
      )),
      ConstructionSubmenu("W", listOf(
          flourMill,
          lumberMill,
          mine
      )),
      ConstructionSubmenu("E", listOf(
          stoneMarket,
          woodMarket,
          foodMarket
      )),
      ConstructionSubmenu("IV", listOf(

      ))
  )

  // Only submenus unlocked by the current stage are offered
  val library: List<ConstructionSubmenu>
    get() = _library.withIndex().filter { it.index <= Game.inst.stage }.map { it.value }

  // Sell has an empty cost map and builds a StoneWall, so its lazily created exemplar, icon and
  // support check all come from a stone wall.
  val sell = ConstructionSelection("sell", "Sell a block.", mapOf()) { StoneWall() }
}
