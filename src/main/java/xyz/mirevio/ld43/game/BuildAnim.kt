package xyz.mirevio.ld43.game

/** How a block shows while it builds. */
enum class BuildAnim {
  /** Steps through the building's frames. */
  Grow,
  /** The building under a scaffold, which comes down once done. */
  Scaffold,
  /** Steps through the building's frames. */
  Construct
}
