/*
 * Thrown when an asset has no name, atlas or matching region.
 */
package xyz.mirevio.drifter.error

class DrifterAssetsException(message: String) : RuntimeException(message)
