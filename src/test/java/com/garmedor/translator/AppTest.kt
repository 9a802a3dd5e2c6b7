package com.garmedor.translator

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.android.billingclient.api.TestPurchases
import com.garmedor.translator.ui.activity.main.MainFragmentContainerActivity
import com.garmedor.translator.ui.activity.splash.SplashActivity
import com.garmedor.translator.utils.extensions.mLastClickTime
import com.permissionx.guolindev.request.PermissionBuilder
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration
import java.util.concurrent.Executors

/**
 * Base of the job tests: the app (Base) runs as Android starts it, with the stand-in servers on
 * 127.0.0.1; Koin, the billing stand-in and PermissionX's request flow are reset after each test.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AppTest {
    val app: Base get() = RuntimeEnvironment.getApplication() as Base

    @Before
    fun startApp() {
        TestServers.start()
        // Android creates the manifest's content providers (Picasso's among them) as the process
        // starts; Robolectric only on first use.
        app.contentResolver.acquireContentProviderClient("${app.packageName}.com.squareup.picasso")?.close()
        // The double-tap guard's last tap outlives a test, while each test's clock starts again.
        mLastClickTime = -10_000
    }

    @After
    fun resetApp() {
        stopKoin()
        TestPurchases.clear()
        // PermissionX runs one request flow per process: a permission dialog a test left unanswered
        // (the dashboard's notification request) must not hold back the next test's requests.
        PermissionBuilder::class.java.getDeclaredField("inRequestFlow").apply { isAccessible = true }.setBoolean(null, false)
    }

    /** Runs the main looper for the given app time. */
    fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    fun <T : Activity> launch(activity: Class<T>, intent: Intent = Intent(app, activity)): T =
        Robolectric.buildActivity(activity, intent).setup().get()

    /** Runs the main looper until [condition] holds (background work runs on other threads), at most [seconds]. */
    fun waitFor(seconds: Int = 20, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            idle(1)
        }
        return condition()
    }

    /** Opens a page of the translator screen, as the dashboard's tiles and the bottom bar do. */
    fun openPage(position: Int): MainFragmentContainerActivity =
        launch(MainFragmentContainerActivity::class.java, Intent(app, MainFragmentContainerActivity::class.java).putExtra("position", position))

    /** Runs a blocking database read off the main thread, as Room requires. */
    fun <T> onIo(read: () -> T): T = Executors.newSingleThreadExecutor().let { pool ->
        try { pool.submit(read).get() } finally { pool.shutdown() }
    }

    /** Starts the splash, which fetches the remote config from the stand-in's file as the app does. */
    fun fetchRemoteConfig() {
        launch(SplashActivity::class.java)
        idle()
    }

    /** The next activity the app asked to start, or null. */
    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    /** Starts the activity the app asked for, as Android would. */
    fun follow(intent: Intent): Activity =
        launch(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
}
