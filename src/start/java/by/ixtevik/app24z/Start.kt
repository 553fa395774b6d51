/*
 * The start of app24z here, where Robolectric is its host. Run by the README's start command, not
 * by the test run: it serves the store stand-in of stubs/, builds MainUI, performs the taps that
 * -Dtaps names (view id names, or a number for the product card at that position) and after each
 * prints the screen as text and saves a PNG of it in target/screens.
 */
package by.ixtevik.app24z

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import store.StoreServer
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {

    @Test
    fun start() {
        val server = StoreServer.serve()
        val ui = Robolectric.buildActivity(MainUI::class.java).setup().get()
        show(ui, 0, "start")
        System.getProperty("taps", "").split(" ").filter { it.isNotEmpty() }.forEachIndexed { i, tap ->
            val position = tap.toIntOrNull()
            if (position != null) {
                ui.findViewById<RecyclerView>(R.id.items).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            } else {
                ui.findViewById<View>(ui.resources.getIdentifier(tap, "id", ui.packageName)).performClick()
            }
            show(ui, i + 1, tap)
        }
        server.stop(0)
    }

    /** Lets the loads and animations finish, then prints the screen and saves its PNG. */
    private fun show(ui: MainUI, step: Int, name: String) {
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(30)
        }
        println("== $step: $name")
        val root = ui.window.decorView
        print(root)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/$step-$name.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   (saved $file)")
    }

    private fun print(view: View) {
        if (!view.isShown || (view !is WebView && !view.getGlobalVisibleRect(Rect()))) return
        when {
            view.id == R.id.root -> println("   card: ${view.findViewById<TextView>(R.id.title).text} | ${view.findViewById<TextView>(R.id.price).text}")
            view is TextView -> if (view.text.isNotEmpty()) println("   ${view.text}")
            view is WebView -> println("   ${shadowOf(view).lastLoadDataWithBaseURL?.data}")
            view is ViewGroup -> for (i in 0 until view.childCount) print(view.getChildAt(i))
        }
    }
}
