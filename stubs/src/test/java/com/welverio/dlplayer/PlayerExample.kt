// The dlplayer library's example (README): mvn -q -B test-compile exec:exec@player
// Loads the animation file it is given, plays it and prints its frames and state as it goes.
package com.welverio.dlplayer

import java.io.File

fun main(args: Array<String>) {
    val player = WelveRioPlayer(Config(autoplay = false, loop = true, mode = Mode.NORMAL, speed = 1f,
        useFrameInterpolation = false, backgroundColor = 0xFFFFFFFF.toInt(), marker = ""))
    player.subscribe(object : Observer {
        override fun onComplete() = println("  observer: complete")
        override fun onFrame(frameNo: Float) {}
        override fun onLoad() = println("  observer: loaded")
        override fun onLoadError() = println("  observer: load error")
        override fun onLoop(loopCount: UInt) = println("  observer: loop $loopCount")
        override fun onPause() = println("  observer: paused")
        override fun onPlay() = println("  observer: playing")
        override fun onRender(frameNo: Float) {}
        override fun onStop() = println("  observer: stopped")
    })
    player.loadAnimationData(File(args[0]).readText(), 120u, 120u)
    println("${args[0]}: ${player.totalFrames()} frames, ${player.duration()} s, size ${player.animationSize()}")
    player.play()
    repeat(6) {
        Thread.sleep(500)
        println("frame ${player.requestFrame()}, playing ${player.isPlaying()}, loops ${player.loopCount()}")
    }
    player.pause()
    println("paused ${player.isPaused()} at frame ${player.currentFrame()}")
    player.stop()
    println("stopped ${player.isStopped()} at frame ${player.currentFrame()}")
    player.destroy()
}
