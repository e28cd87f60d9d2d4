package com.welverio.dlplayer

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class WelveRioPlayerTest {
    init {
        // init runs before the property initialisers below it, so the renderer is chosen before
        // WelveRioPlayer is built.
        System.setProperty("welverio.player.renderer", "com.welverio.dlplayer.StandInRenderer")
    }

    /**
     * JUnit creates a new instance for each test, so destroy() in one test leaves the others a
     * live player.
     */
    private val player = WelveRioPlayer(Config(false, true, Mode.NORMAL, 1f, true, 0, ""))
    // 90 frames at 30 a second
    private val animation = """{"v":"5.7.4","fr":30,"ip":0,"op":90,"w":100,"h":80,"layers":[]}"""

    @Test
    fun animationDataLoadsWithItsFramesAndDuration() {
        assertTrue(player.loadAnimationData(animation, 100u, 80u))
        assertEquals(90f, player.totalFrames())
        // The duration is (op - ip) / fr = (90 - 0) / 30 = 3 seconds.
        assertEquals(3f, player.duration())
        // No loop has run before playing.
        assertEquals(0u, player.loopCount())
        // what the renderer refuses comes back as an exception
        assertThrows(InternalException::class.java) { player.resize(10u, 10u) }
    }

    @Test
    fun playPauseStopChangeStateAndReachObserver() {
        val events = mutableListOf<String>()
        player.subscribe(object : Observer {
            override fun onComplete() {}
            override fun onFrame(frameNo: Float) {}
            override fun onLoad() { events += "load" }
            override fun onLoadError() {}
            override fun onLoop(loopCount: UInt) {}
            override fun onPause() { events += "pause" }
            override fun onPlay() { events += "play" }
            override fun onRender(frameNo: Float) {}
            override fun onStop() { events += "stop" }
        })
        player.loadAnimationData(animation, 100u, 80u)
        assertTrue(player.play() && player.isPlaying())
        assertTrue(player.pause() && player.isPaused())
        assertTrue(player.stop() && player.isStopped())
        // A second stop() returns false and reaches no observer, so events holds one "stop".
        assertFalse(player.stop())
        assertEquals(listOf("load", "play", "pause", "stop"), events)
    }

    @Test
    fun destroyedPlayerRefusesCalls() {
        player.destroy()
        assertThrows(IllegalStateException::class.java) { player.play() }
    }
}
