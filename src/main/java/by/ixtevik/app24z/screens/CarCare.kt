/*
 * Inflates a layout with a menu button that toggles the shared slide menu. Two other buttons each
 * open a Catalog screen for a fixed CatalogType and title resource through the host MainUI's go
 * method. The MainUI cast in each handler requires that host.
 */
package by.ixtevik.app24z.screens

import android.view.LayoutInflater
import android.view.View
import by.ixtevik.app24z.MainUI
import by.ixtevik.app24z.R

class CarCare : AppScreen() {
    override fun createView(): View {
        // The null root leaves the inflated view detached until the framework attaches it.
        return LayoutInflater.from(context).inflate(R.layout.carcare, null)

    }

    override fun initView(view: View) {
        super.initView(view)
        view.findViewById<View>(R.id.menu).setOnClickListener { mainMenu.toggle() }
        // A new Catalog is built on each tap rather than reused.
        view.findViewById<View>(R.id.higear).setOnClickListener {
            (parent as MainUI).go(Catalog.forType(Catalog.CatalogType.CHIM_HI_GEAR, R.string.hi_gear))
        }
        view.findViewById<View>(R.id.wd).setOnClickListener {
            (parent as MainUI).go(Catalog.forType(Catalog.CatalogType.CHIM_M1_WD, R.string.wd_40))
        }
    }

}
