package com.rs.scan.xitong

import android.os.Looper
import com.rs.scan.xitong.api.SupRetrofitClientXT
import org.junit.After
import org.junit.Before
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.io.File
import java.net.BindException
import java.nio.file.Files

/** Starts the stub server once, points the app at it and stops Koin after each test. */
abstract class TestSupport {

    @Before
    fun stubServer() {
        SupRetrofitClientXT.HOST = "http://localhost:$PORT/"
        if (!started) {
            try {
                StubServer.start(PORT)
            } catch (e: BindException) {
                // one started by the README's command is already answering
            }
            started = true
        }
    }

    @After
    fun stopApp() {
        stopKoin()
        System.clearProperty("stub.data")
    }

    /** Points the stub server at a folder of this test's own data files. */
    fun stubData(versionId: String = "1.0.0", historyRows: Int = 25) {
        val dir = Files.createTempDirectory("stub").toFile()
        File(dir, "update.properties").writeText("version_message_info = {\"versionId\":\"$versionId\",\"versionBody\":\"新功能\"," +
            "\"downloadUrl\":\"http://localhost/app.apk\",\"mustUpdate\":false}\n")
        File(dir, "history.tsv").writeText((1..historyRows).joinToString("") { "*\t*\t${1900 + it}\t事件 $it\n" })
        System.setProperty("stub.data", dir.path)
    }

    /** Runs the main looper until the condition holds, for calls that finish on other threads. */
    fun waitFor(timeoutMs: Long = 10000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    companion object {
        const val PORT = 8765
        private var started = false
    }
}
