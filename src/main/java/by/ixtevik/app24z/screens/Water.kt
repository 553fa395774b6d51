/*
 * A water menu screen: apart from the menu toggle, two buttons each open the Catalog screen for
 * one water catalog type, titled with a string resource.
 */
package by.ixtevik.app24z.screens

import android.view.LayoutInflater
import android.view.View
import by.ixtevik.app24z.MainUI
import by.ixtevik.app24z.R

class Water: AppScreen() {

    override fun createView(): View {
        return LayoutInflater.from(context).inflate(R.layout.water, null)
    }

    override fun initView(view: View) {
        super.initView(view)

        view.findViewById<View>(R.id.menu).setOnClickListener {
            mainMenu.toggle()
        }

        // The cast assumes the parent is MainUI, which does the navigation; any other parent
        // throws a ClassCastException on click.
        view.findViewById<View>(R.id.hepu).setOnClickListener {
            (parent as MainUI).go(Catalog.forType(Catalog.CatalogType.WATER_HEPU, R.string.hepu))
        }

        view.findViewById<View>(R.id.swag).setOnClickListener {
            (parent as MainUI).go(Catalog.forType(Catalog.CatalogType.WATER_M3_SWAG, R.string.swag))
        }
    }
}
