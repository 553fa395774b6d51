/*
 * Sets up the main screen and its sliding side menu. The menu_holder view toggles the menu and
 * fades as the menu slides. The all-products catalog opens first, and each menu item collapses the
 * menu, then opens a screen or a web page.
 */
package by.ixtevik.app24z

import android.content.Intent
import android.net.Uri
import android.view.View
import by.ixtevik.app24z.screens.Accums
import by.ixtevik.app24z.screens.CarCare
import by.ixtevik.app24z.screens.Catalog
import by.ixtevik.app24z.screens.Conditions
import by.ixtevik.app24z.screens.Garanty
import by.ixtevik.app24z.screens.Gofra
import by.ixtevik.app24z.screens.Kuzov
import by.ixtevik.app24z.screens.Oils
import by.ixtevik.app24z.screens.Sheen
import by.ixtevik.app24z.screens.Water
import by.vkatz.screens.ScreensActivity
import by.vkatz.widgets.SlideMenuLayout

class MainUI : ScreensActivity() {
    override fun init() {
        // Must run before the lookups below, which expect the views of R.layout.main_ui to be in
        // place.
        init(R.layout.main_ui, R.id.container)

        val menuHolder = findViewById<View>(R.id.menu_holder)

        menuHolder.setOnClickListener {
            menu.toggle()
        }

        // Fade the overlay out as the menu slides away, hiding it once it is almost transparent
        menu.setOnSlideChangeListener(object : SlideMenuLayout.OnSlideChangeListener {
            override fun onScrollSizeChangeListener(view: SlideMenuLayout, slide: Int) {
                // Slide becomes a fraction of the menu's range, and abs covers negative offsets:
                // with a range of 400, slide -200 gives alpha 0.5 and slide 0 gives 1.
                val alpha = 1 - Math.abs(1f * slide / (view.maxSlide - view.minSlide))
                menuHolder.alpha = alpha
                // Below 0.01 the holder is made GONE, so it stops taking clicks over the content.
                menuHolder.visibility = if (alpha > 0.01) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        })

        // Start screen: the catalog of type ALL, titled with R.string.catalog.
        go(Catalog.forType(Catalog.CatalogType.ALL, R.string.catalog), false)

        findViewById<View>(R.id.menu_1).setOnClickListener {
            menu.collapse()
            // Items 1 to 7 all follow this order: collapse, clear the history, then go to a newly
            // created screen.
            clearHistory()
            go(CarCare())
        }

        findViewById<View>(R.id.menu_2).setOnClickListener {
            menu.collapse()
            clearHistory()
            go(Gofra())
        }

        findViewById<View>(R.id.menu_3).setOnClickListener {
            menu.collapse()
            clearHistory()
            go(Water())
        }

        findViewById<View>(R.id.menu_4).setOnClickListener {
            menu.collapse()
            clearHistory()
            go(Accums())
        }

        findViewById<View>(R.id.menu_5).setOnClickListener {
            menu.collapse()
            clearHistory()
            go(Sheen())
        }

        findViewById<View>(R.id.menu_6).setOnClickListener {
            menu.collapse()
            clearHistory()
            go(Oils())
        }

        findViewById<View>(R.id.menu_7).setOnClickListener {
            menu.collapse()
            clearHistory()
            go(Kuzov())
        }

        findViewById<View>(R.id.menu_8).setOnClickListener {
            // Item 8 only collapses the menu and opens nothing.
            menu.collapse()
        }

        findViewById<View>(R.id.menu_9).setOnClickListener {
            // Items 9 and 10 keep the history, pass false to collapse and pass true to go.
            menu.collapse(false)
            go(Garanty(), true)
        }

        findViewById<View>(R.id.menu_10).setOnClickListener {
            menu.collapse(false)
            go(Conditions(), true)
        }

        findViewById<View>(R.id.menu_11).setOnClickListener {
            menu.collapse(false)
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://store.example/")))
        }
    }

    /**
     * Looked up again on every access; it is not cached.
     */
    val menu: SlideMenuLayout get() = findViewById(R.id.main_menu)
}
