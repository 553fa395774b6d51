/*
 * Inflates a layout whose buttons each open a Catalog screen, and a menu button that toggles the
 * shared slide menu. Each catalog button pairs one CatalogType with a title string resource,
 * builds a new screen through Catalog.forType on every click and passes it to the host's go
 * method. The click handlers cast parent to MainUI, so this screen must be hosted by that
 * activity.
 */
package by.ixtevik.app24z.screens

import android.view.LayoutInflater
import android.view.View
import by.ixtevik.app24z.MainUI
import by.ixtevik.app24z.R

class Accums : AppScreen() {
    override fun createView(): View {
        // Inflating with a null root means the layout's own root layout parameters are not applied
        // here.
        return LayoutInflater.from(context).inflate(R.layout.accum, null)
    }

    override fun initView(view: View) {
        super.initView(view)

        view.findViewById<View>(R.id.menu).setOnClickListener { mainMenu.toggle() }

        // Each tap creates a fresh Catalog, so repeated taps push separate screens.
        view.findViewById<View>(R.id.autopart).setOnClickListener {
            (parent as MainUI).go(
                Catalog.forType(
                    Catalog.CatalogType.CORE_AUTOPART,
                    R.string.autopart
                )
            )
        }
        view.findViewById<View>(R.id.bosh).setOnClickListener {
            (parent as MainUI).go(
                Catalog.forType(
                    Catalog.CatalogType.CORE_BOSCH,
                    R.string.bosch
                )
            )
        }
        view.findViewById<View>(R.id.centra).setOnClickListener {
            (parent as MainUI).go(
                Catalog.forType(
                    Catalog.CatalogType.CORE_CENTRA,
                    R.string.centra
                )
            )
        }
        // Uses the same pattern as the buttons above, written on one line.
        view.findViewById<View>(R.id.exide)
            .setOnClickListener { (parent as MainUI).go(Catalog.forType(Catalog.CatalogType.CORE_EXIDE, R.string.exide)) }
    }
}
