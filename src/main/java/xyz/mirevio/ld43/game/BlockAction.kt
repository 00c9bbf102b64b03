package xyz.mirevio.ld43.game

/** Something a placed block does when clicked; its label is the block's tip. */
class BlockAction(val label: String, val activate: () -> Unit)
