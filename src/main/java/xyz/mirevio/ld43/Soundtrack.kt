/*
 * Holds the one shared music track, which must be assigned before any read.
 */
package xyz.mirevio.ld43

import com.badlogic.gdx.audio.Music

object Soundtrack {
  lateinit var music: Music
}
