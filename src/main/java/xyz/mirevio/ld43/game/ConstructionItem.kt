package xyz.mirevio.ld43.game

/** An entry of the construction menu, shown by its label. */
open class ConstructionItem(val label: String)
