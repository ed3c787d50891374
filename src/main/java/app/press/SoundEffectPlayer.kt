/*
 * Plays short click sounds through a SoundPool, with one loaded sample each for open, close and
 * reset at rising volumes. Nothing plays until setEnabled(true) is called, and the flag is
 * volatile, so a change made on one thread is seen by the next play on another. The companion
 * holds a settable shared instance.
 */
package app.press

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import com.obrotec.app.R
import java.util.Random

class SoundEffectPlayer(
    context: Context,
) : Toggleable {
    private val soundPool: SoundPool

    private val lightClickId: Int

    private val mediumClickId: Int

    private val heavyClickId: Int

    @Volatile
    private var enabled: Boolean = false

    init {
        val appContext: Context = context.applicationContext
        // At most six sounds can play at the same time.
        val sounds: SoundPool = SoundPool.Builder().setMaxStreams(6)
            .setAudioAttributes(AudioAttributes.Builder().setUsage(1).setContentType(4).build()).build()
        this.soundPool = sounds
        // SoundPool loads samples asynchronously and returns the id at once, so a play issued
        // before loading finishes may be silent.
        val loadedLight: Int = soundPool.load(appContext, R.raw.cashflow_click_light, 1)
        this.lightClickId = loadedLight
        val loadedMedium: Int = soundPool.load(appContext, R.raw.cashflow_click_medium, 1)
        this.mediumClickId = loadedMedium
        val loadedHeavy: Int = soundPool.load(appContext, R.raw.cashflow_click_heavy, 1)
        this.heavyClickId = loadedHeavy
    }

    override fun open() {
        playSound(this@SoundEffectPlayer.lightClickId, 0.28f)
    }

    override fun close() {
        playSound(this@SoundEffectPlayer.mediumClickId, 0.36f)
    }

    override fun reset() {
        playSound(this@SoundEffectPlayer.heavyClickId, 0.52f)
    }

    private fun playSound(soundId: Int, volume: Float) {
        if (!this@SoundEffectPlayer.enabled) {
            return
        }
        // An id of 0 is skipped without calling play.
        if (soundId == 0) {
            return
        }
        // Playback failures are swallowed.
        runCatching {
            // A fresh Random seeded from nanoTime gives nextDouble in [0,1). Subtracting 0.5 and
            // scaling by 0.04 makes the playback rate fall between 0.98 and 1.02.
            val pitch: Float = 1.0f + ((Random(System.nanoTime()).nextDouble() - 0.5) * 0.04).toFloat()
            val clampedVolume: Float = volume.coerceIn(0.0f, 1.0f)
            // Both channels use the same volume, with priority 1 and loop 0, so each sound plays
            // once.
            soundPool.play(soundId, clampedVolume, clampedVolume, 1, 0, pitch)
        }

    }

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    companion object {
        @Volatile
        @JvmStatic
        var instance: SoundEffectPlayer? = null
    }
}
