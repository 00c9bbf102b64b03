package xyz.mirevio.drifter.sound

import com.badlogic.gdx.audio.Music
import com.badlogic.gdx.audio.Sound

object Play {
    var soundOn = true
    var musicOn = true

    fun sound(sound: Sound, volume: Float, pitch: Float = 1f) {
        // Pan 0 keeps the sound centred.
        if (soundOn) sound.play(volume, pitch, 0f)
    }

    /** Loops the music, playing it only while music is on. */
    fun music(music: Music, volume: Float): Music {
        music.volume = volume
        music.isLooping = true
        // Set up even with music off, so it can be played later as it is.
        if (musicOn) music.play()
        return music
    }
}
