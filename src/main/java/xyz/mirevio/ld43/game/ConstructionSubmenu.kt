/*
 * Groups construction selections under one labelled entry in the construction menu.
 */
package xyz.mirevio.ld43.game

class ConstructionSubmenu(label: String, val subItems: List<ConstructionSelection>) : ConstructionItem(label)
