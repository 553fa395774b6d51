/*
 * Shows a grid of gofra size buttons and opens a catalog screen for whichever size is tapped. The
 * layout is inflated lazily, only once, and cached in v, which createView returns. initView then
 * wires the menu toggle and one listener per size. Each size listener builds a Catalog through
 * Catalog.forType, using that button's own CatalogType and the shared R.string.menu_2 title, and
 * asks the parent MainUI to navigate to it.
 */
package by.ixtevik.app24z.screens

import android.view.LayoutInflater
import android.view.View
import by.ixtevik.app24z.MainUI
import by.ixtevik.app24z.R

class Gofra : AppScreen() {

    /**
     * Inflated on first access rather than at construction, so context must be usable by then.
     * After that, every read returns the same View object, including repeated createView calls,
     * and nothing is inflated again. Passing null as root means the XML root's layout params are
     * not resolved against a parent.
     */
    val v: View by lazy { LayoutInflater.from(context).inflate(R.layout.gofra, null) }

    /**
     * Returns the cached view, so the screen's widgets keep their state across calls instead of
     * being rebuilt.
     */
    override fun createView(): View {
        return v
    }

    override fun initView(view: View) {
        // Base setup runs first, before any listener in this method is attached.
        super.initView(view)
        // findViewById returns a platform type here, so if the layout lacks this id, the
        // setOnClickListener call throws NullPointerException. The same holds for every id below.
        view.findViewById<View>(R.id.menu).setOnClickListener { mainMenu.toggle() }

        // Each listener casts parent to MainUI when the button is tapped, not when the listener is
        // wired, so parent must be a non-null MainUI at click time or the cast throws. Every size
        // button reuses R.string.menu_2 as the catalog title, and only the CatalogType differs;
        // for example, tapping gofra_45_120 opens GOFRA_45_120.
        view.findViewById<View>(R.id.gofra_40_260).setOnClickListener { (parent as MainUI).go(Catalog.forType(Catalog.CatalogType.GOFRA_40_260, R.string.menu_2)) }
        view.findViewById<View>(R.id.gofra_45_100).setOnClickListener { (parent as MainUI).go(Catalog.forType(Catalog.CatalogType.GOFRA_45_100, R.string.menu_2)) }
        view.findViewById<View>(R.id.gofra_45_120).setOnClickListener { (parent as MainUI).go(Catalog.forType(Catalog.CatalogType.GOFRA_45_120, R.string.menu_2)) }
        view.findViewById<View>(R.id.gofra_45_150).setOnClickListener { (parent as MainUI).go(Catalog.forType(Catalog.CatalogType.GOFRA_45_150, R.string.menu_2)) }
        view.findViewById<View>(R.id.gofra_45_200).setOnClickListener { (parent as MainUI).go(Catalog.forType(Catalog.CatalogType.GOFRA_45_200, R.string.menu_2)) }
        view.findViewById<View>(R.id.gofra_45_230).setOnClickListener { (parent as MainUI).go(Catalog.forType(Catalog.CatalogType.GOFRA_45_230, R.string.menu_2)) }
        view.findViewById<View>(R.id.gofra_45_260).setOnClickListener { (parent as MainUI).go(Catalog.forType(Catalog.CatalogType.GOFRA_45_260, R.string.menu_2)) }
        view.findViewById<View>(R.id.gofra_45_280).setOnClickListener { (parent as MainUI).go(Catalog.forType(Catalog.CatalogType.GOFRA_45_280, R.string.menu_2)) }
        view.findViewById<View>(R.id.gofra_50_100).setOnClickListener { (parent as MainUI).go(Catalog.forType(Catalog.CatalogType.GOFRA_50_100, R.string.menu_2)) }
        view.findViewById<View>(R.id.gofra_50_120).setOnClickListener { (parent as MainUI).go(Catalog.forType(Catalog.CatalogType.GOFRA_50_120, R.string.menu_2)) }
        view.findViewById<View>(R.id.gofra_50_150).setOnClickListener { (parent as MainUI).go(Catalog.forType(Catalog.CatalogType.GOFRA_50_150, R.string.menu_2)) }
        view.findViewById<View>(R.id.gofra_50_200).setOnClickListener { (parent as MainUI).go(Catalog.forType(Catalog.CatalogType.GOFRA_50_200, R.string.menu_2)) }
        view.findViewById<View>(R.id.gofra_50_230).setOnClickListener { (parent as MainUI).go(Catalog.forType(Catalog.CatalogType.GOFRA_50_230, R.string.menu_2)) }
        view.findViewById<View>(R.id.gofra_50_250).setOnClickListener { (parent as MainUI).go(Catalog.forType(Catalog.CatalogType.GOFRA_50_250, R.string.menu_2)) }
        view.findViewById<View>(R.id.gofra_50_280).setOnClickListener { (parent as MainUI).go(Catalog.forType(Catalog.CatalogType.GOFRA_50_280, R.string.menu_2)) }
        view.findViewById<View>(R.id.gofra_50_320).setOnClickListener { (parent as MainUI).go(Catalog.forType(Catalog.CatalogType.GOFRA_50_320, R.string.menu_2)) }
        view.findViewById<View>(R.id.gofra_55_100).setOnClickListener { (parent as MainUI).go(Catalog.forType(Catalog.CatalogType.GOFRA_55_100, R.string.menu_2)) }
        view.findViewById<View>(R.id.gofra_55_150).setOnClickListener { (parent as MainUI).go(Catalog.forType(Catalog.CatalogType.GOFRA_55_150, R.string.menu_2)) }
        view.findViewById<View>(R.id.gofra_55_200).setOnClickListener { (parent as MainUI).go(Catalog.forType(Catalog.CatalogType.GOFRA_55_200, R.string.menu_2)) }
        view.findViewById<View>(R.id.gofra_55_250).setOnClickListener { (parent as MainUI).go(Catalog.forType(Catalog.CatalogType.GOFRA_55_250, R.string.menu_2)) }
        view.findViewById<View>(R.id.gofra_55_280).setOnClickListener { (parent as MainUI).go(Catalog.forType(Catalog.CatalogType.GOFRA_55_280, R.string.menu_2)) }
        view.findViewById<View>(R.id.gofra_60_100).setOnClickListener { (parent as MainUI).go(Catalog.forType(Catalog.CatalogType.GOFRA_60_100, R.string.menu_2)) }
        view.findViewById<View>(R.id.gofra_60_150).setOnClickListener { (parent as MainUI).go(Catalog.forType(Catalog.CatalogType.GOFRA_60_150, R.string.menu_2)) }
        view.findViewById<View>(R.id.gofra_60_200).setOnClickListener { (parent as MainUI).go(Catalog.forType(Catalog.CatalogType.GOFRA_60_200, R.string.menu_2)) }
        view.findViewById<View>(R.id.gofra_60_250).setOnClickListener { (parent as MainUI).go(Catalog.forType(Catalog.CatalogType.GOFRA_60_250, R.string.menu_2)) }
        view.findViewById<View>(R.id.gofra_64_150).setOnClickListener { (parent as MainUI).go(Catalog.forType(Catalog.CatalogType.GOFRA_64_150, R.string.menu_2)) }
        view.findViewById<View>(R.id.gofra_64_200).setOnClickListener { (parent as MainUI).go(Catalog.forType(Catalog.CatalogType.GOFRA_64_200, R.string.menu_2)) }
        view.findViewById<View>(R.id.gofra_64_250).setOnClickListener { (parent as MainUI).go(Catalog.forType(Catalog.CatalogType.GOFRA_64_250, R.string.menu_2)) }
        // Because the view is cached, calling initView again replaces these listeners rather than
        // stacking them, since setOnClickListener holds only one listener per view.
        view.findViewById<View>(R.id.gofra_75_250).setOnClickListener { (parent as MainUI).go(Catalog.forType(Catalog.CatalogType.GOFRA_75_250, R.string.menu_2)) }
    }
}
