package by.ixtevik.app24z

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import by.ixtevik.app24z.data.ProductsAdapter
import by.ixtevik.app24z.screens.AppScreen
import by.ixtevik.app24z.screens.Catalog
import by.ixtevik.app24z.screens.Conditions
import by.ixtevik.app24z.screens.Garanty
import by.ixtevik.app24z.screens.Kuzov
import by.ixtevik.app24z.screens.ProductDetail
import by.ixtevik.app24z.screens.Sheen
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import store.StoreServer
import java.time.Duration

/** The jobs of MainUI, served by the store stand-in of stubs/. */
@RunWith(RobolectricTestRunner::class)
class MainUITest {
    /**
     * The whole catalog in the order the adapter shows it after start; names() is compared with
     * it, and indexOf turns a product name into its card position.
     */
    private val all = listOf("Hi-Gear HG5531", "Bosch S5 008 77Ач", "Exide EB740 74Ач", "Hepu P550",
            "Castrol Edge 5W-30 4л", "Гофра 45x120", "WD-40 400 мл", "Bosch S4 005 60Ач", "Гофра 50x200")
    private lateinit var server: HttpServer
    private lateinit var ui: MainUI

    @Before
    fun start() {
        // The server must be up before the activity is built, since serve() sets the proxy
        // properties that the app's first load, begun during setup(), goes through.
        server = StoreServer.serve()
        ui = Robolectric.buildActivity(MainUI::class.java).setup().get()
        loaded()
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun startShowsTheWholeCatalogPricedFirst() {
        assertTrue(screen() is Catalog)
        assertEquals(ui.getString(R.string.catalog), text(R.id.title))
        assertEquals(all, names())
        val card = card(0)
        assertEquals("Hi-Gear HG5531", card.title.text.toString())
        assertEquals("12.5 руб", card.price.text.toString())
        waitFor { width(card.image) == 32 }
    }

    @Test
    fun reboundCardDropsPriceAndImageOfTheLastProduct() {
        val adapter = recycler().adapter as ProductsAdapter
        val card = adapter.createViewHolder(recycler(), 0)
        adapter.bindViewHolder(card, 0)
        // Right after binding, the image holds a 48-wide bitmap; the served image, once decoded
        // and posted, is 32 wide.
        assertEquals(48, width(card.image))
        waitFor { width(card.image) == 32 }
        // Rebinding the same holder to WD-40 must blank the price and reset the image to the
        // 48-wide one, so nothing left over from the first product stays on the card.
        adapter.bindViewHolder(card, all.indexOf("WD-40 400 мл"))
        assertEquals("", card.price.text.toString())
        assertEquals(48, width(card.image))
    }

    @Test
    fun menuButtonAndOverlayToggleTheMenu() {
        val overlay = ui.findViewById<View>(R.id.menu_holder)
        assertEquals(View.GONE, overlay.visibility)
        click(R.id.menu)
        assertTrue(ui.menu.isExpanded)
        assertEquals(View.VISIBLE, overlay.visibility)
        assertEquals(1f, overlay.alpha)
        click(R.id.menu_holder)
        assertFalse(ui.menu.isExpanded)
        assertEquals(View.GONE, overlay.visibility)
        click(R.id.menu)
        // Back while the menu is open only collapses it, so the activity must not be finishing;
        // settle() is called by hand because click() is not used.
        ui.onBackPressed()
        settle()
        assertFalse(ui.menu.isExpanded)
        assertFalse(ui.isFinishing)
        click(R.id.menu)
        click(R.id.menu_8)
        assertFalse(ui.menu.isExpanded)
        assertTrue(screen() is Catalog)
    }

    @Test
    fun sectionButtonsOpenTheirCategory() {
        section(R.id.menu_1, R.id.higear, R.string.hi_gear, "Hi-Gear HG5531")
        section(R.id.menu_3, R.id.hepu, R.string.hepu, "Hepu P550")
        section(R.id.menu_4, R.id.bosh, R.string.bosch, "Bosch S5 008 77Ач", "Bosch S4 005 60Ач")
        section(R.id.menu_6, R.id.oil2, R.string.oil_2, "Castrol Edge 5W-30 4л")
    }

    @Test
    fun gofraButtonsOpenTheirArticle() {
        section(R.id.menu_2, R.id.gofra_45_120, R.string.menu_2, "Гофра 45x120")
    }

    @Test
    fun infoScreensShowWithTheirMenuButton() {
        for ((item, type) in listOf(R.id.menu_5 to Sheen::class, R.id.menu_7 to Kuzov::class,
                R.id.menu_9 to Garanty::class, R.id.menu_10 to Conditions::class)) {
            // performClick fires the item's listener even while the menu is closed, so the menu is
            // not opened first.
            click(item)
            assertEquals(type, screen()!!::class)
            click(R.id.menu)
            assertTrue(ui.menu.isExpanded)
            click(R.id.menu)
            assertFalse(ui.menu.isExpanded)
        }
    }

    @Test
    fun siteItemOpensTheSite() {
        click(R.id.menu)
        click(R.id.menu_11)
        assertFalse(ui.menu.isExpanded)
        val intent = shadowOf(ui).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("http://store.example/"), intent.data)
    }

    @Test
    fun cardOpensItsProduct() {
        card(all.indexOf("Bosch S5 008 77Ач")).itemView.performClick()
        settle()
        assertTrue(screen() is ProductDetail)
        assertEquals("Bosch S5 008 77Ач", text(R.id.title))
        assertEquals("180.0 руб", text(R.id.price))
        assertEquals("<h3>Bosch S5</h3><p>Пусковой ток 780 А, заряд 100%.</p><p style=\"color:#c00\">В наличии</p>",
                shadowOf(ui.findViewById<WebView>(R.id.content)).lastLoadDataWithBaseURL.data)
        waitFor { width(ui.findViewById(R.id.image)) == 32 }
    }

    @Test
    fun unreachableServerShowsTheError() {
        // With the server stopped, the proxied requests fail, and the screen must show R.id.error
        // and hide R.id.loading.
        server.stop(0)
        click(R.id.menu_4)
        click(R.id.bosh)
        waitFor { ui.findViewById<View>(R.id.error).visibility == View.VISIBLE }
        assertEquals(View.GONE, ui.findViewById<View>(R.id.loading).visibility)
    }

    @Test
    fun backWalksTheHistory() {
        card(0).itemView.performClick()
        settle()
        ui.onBackPressed()
        loaded()
        assertEquals(all, names())
        click(R.id.menu_4)
        click(R.id.bosh)
        // Opening Garanty from the Bosch screen and pressing Back should return to the Bosch
        // title.
        click(R.id.menu_9)
        ui.onBackPressed()
        settle()
        assertEquals(ui.getString(R.string.bosch), text(R.id.title))
        click(R.id.menu_1)
        // Here Back is expected to give the full catalog and the next Back to finish the activity,
        // so only the catalog is left in history at that point.
        ui.onBackPressed()
        loaded()
        assertEquals(all, names())
        ui.onBackPressed()
        assertTrue(ui.isFinishing)
    }

    @Test
    fun screensAnimateByTransactionType() {
        // The animator a screen builds follows the activity's current transaction type: New after
        // the start screen was opened, Transit after clearHistory, and Back after a Back press.
        val start = screen() as AppScreen
        animates(start, R.animator.screen_f_in, R.animator.screen_f_out)
        ui.clearHistory()
        animates(start, R.animator.screen_f_out, R.animator.screen_f_out)
        click(R.id.menu_4)
        ui.onBackPressed()
        animates(screen() as AppScreen, R.animator.screen_b_in, R.animator.screen_b_out)
    }

    private fun section(item: Int, button: Int, title: Int, vararg products: String) {
        click(item)
        click(button)
        loaded()
        assertEquals(ui.getString(title), text(R.id.title))
        assertEquals(products.toList(), names())
    }

    private fun animates(screen: AppScreen, enter: Int, exit: Int) {
        // Animators have no value equality, so both sides are flattened to text by describe()
        // before comparing.
        assertEquals(describe(AnimatorInflater.loadAnimator(ui, enter)), describe(screen.onCreateAnimator(0, true, 0)!!))
        assertEquals(describe(AnimatorInflater.loadAnimator(ui, exit)), describe(screen.onCreateAnimator(0, false, 0)!!))
    }

    /**
     * An AnimatorSet becomes the descriptions of its children joined in order. Any other animator
     * is cast to ObjectAnimator and reduced to its value holders.
     */
    private fun describe(animator: Animator): String =
            if (animator is AnimatorSet) animator.childAnimations.joinToString { describe(it) }
            else (animator as ObjectAnimator).values.joinToString()

    private fun screen() = ui.fragmentManager.findFragmentById(R.id.container)

    private fun text(id: Int) = ui.findViewById<TextView>(id).text.toString()

    private fun recycler() = ui.findViewById<RecyclerView>(R.id.items)

    private fun names() = (recycler().adapter as ProductsAdapter).data.map { it.name }

    /**
     * Only works for positions that are laid out. For any other position the holder lookup gives
     * null and the cast throws.
     */
    private fun card(position: Int) = recycler().findViewHolderForAdapterPosition(position) as ProductsAdapter.ProductsViewHolder

    /**
     * Null while the drawable is not a BitmapDrawable, so waitFor keeps polling instead of failing
     * on it.
     */
    private fun width(image: ImageView) = (image.drawable as? BitmapDrawable)?.bitmap?.width

    private fun click(id: Int) {
        ui.findViewById<View>(id).performClick()
        settle()
    }

    /**
     * Runs one second of main-looper time, which covers the tasks and animations queued by a
     * click, such as the 250 ms menu slide.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun loaded() {
        // The loading view turns GONE when a product load ends, and settle() then lets the list
        // lay out its cards.
        waitFor { ui.findViewById<View>(R.id.loading).visibility == View.GONE }
        settle()
    }

    /** Runs the main looper, as time passes, until done() holds. */
    private fun waitFor(done: () -> Boolean) {
        // Up to 300 rounds of 50 ms give 15 s of looper time. The 10 ms real sleeps let the
        // loading threads run and post their results.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }
}
