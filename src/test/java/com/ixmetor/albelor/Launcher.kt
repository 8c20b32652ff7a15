package com.ixmetor.albelor

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start: `mvn -B test -Dtest=Launcher` runs the backend replacement and the app from its
 * manifest, then prints what the screen shows once the start has settled and saves a screenshot
 * (target/launcher.png). -Dalbelor.backend=none starts the app with no server to reach.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher {
    @Test
    fun start() {
        val run = AppRun(withBackend = System.getProperty("albelor.backend") != "none").launch().settle()
        try {
            println("==== the app's screen after the start ====")
            run.describe().forEach { println("  $it") }
            val shot = File("target/launcher.png")
            println(if (run.screenshot(shot)) "screenshot: ${shot.absolutePath}" else "screenshot: this machine can't draw")
        } finally {
            run.stop()
        }
    }
}
