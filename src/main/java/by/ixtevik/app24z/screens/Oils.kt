/*
 * Lists oil brand buttons and, when one is tapped, opens a Catalog for that brand through the
 * parent MainUI. Unlike Gofra, the layout is inflated anew on every createView call, and each
 * button passes its own title string. initView wires the menu toggle first, then sixteen brand
 * listeners that pair view id oilN with title R.string.oil_N.
 */
package by.ixtevik.app24z.screens

import android.view.LayoutInflater
import android.view.View
import by.ixtevik.app24z.MainUI
import by.ixtevik.app24z.R

class Oils : AppScreen() {
    /**
     * Nothing is cached: each call inflates a fresh View with a null root, so no widget state
     * carries over between calls.
     */
    override fun createView(): View = LayoutInflater.from(context).inflate(R.layout.oils, null)

    override fun initView(view: View) {
        super.initView(view)
        view.findViewById<View>(R.id.menu).setOnClickListener { mainMenu.toggle() }

        // Each listener matches a button id, a CatalogType constant and a title resource by the
        // same index; for example, oil2 opens OIL_CASTROL titled R.string.oil_2. If the three fall
        // out of step, the right catalog opens under the wrong heading. The cast to MainUI happens
        // at click time.
        view.findViewById<View>(R.id.oil1).setOnClickListener { (parent as MainUI).go(Catalog.forType(Catalog.CatalogType.OIL_BMW, R.string.oil_1)) }
        view.findViewById<View>(R.id.oil2).setOnClickListener { (parent as MainUI).go(Catalog.forType(Catalog.CatalogType.OIL_CASTROL, R.string.oil_2)) }
        view.findViewById<View>(R.id.oil3).setOnClickListener { (parent as MainUI).go(Catalog.forType(Catalog.CatalogType.OIL_COMMA, R.string.oil_3)) }
        view.findViewById<View>(R.id.oil4).setOnClickListener { (parent as MainUI).go(Catalog.forType(Catalog.CatalogType.OIL_ELF, R.string.oil_4)) }
        view.findViewById<View>(R.id.oil5).setOnClickListener { (parent as MainUI).go(Catalog.forType(Catalog.CatalogType.OIL_ENI, R.string.oil_5)) }
        view.findViewById<View>(R.id.oil6).setOnClickListener { (parent as MainUI).go(Catalog.forType(Catalog.CatalogType.OIL_FEBI_BILSTEIN, R.string.oil_6)) }
        view.findViewById<View>(R.id.oil7).setOnClickListener { (parent as MainUI).go(Catalog.forType(Catalog.CatalogType.OIL_HYUNDAI_KIA, R.string.oil_7)) }
        view.findViewById<View>(R.id.oil8).setOnClickListener { (parent as MainUI).go(Catalog.forType(Catalog.CatalogType.OIL_KROON_OIL, R.string.oil_8)) }
        view.findViewById<View>(R.id.oil9).setOnClickListener { (parent as MainUI).go(Catalog.forType(Catalog.CatalogType.OIL_LOTOS, R.string.oil_9)) }
        view.findViewById<View>(R.id.oil10).setOnClickListener { (parent as MainUI).go(Catalog.forType(Catalog.CatalogType.OIL_MITASU, R.string.oil_10)) }
        view.findViewById<View>(R.id.oil11).setOnClickListener { (parent as MainUI).go(Catalog.forType(Catalog.CatalogType.OIL_MOBIL, R.string.oil_11)) }
        view.findViewById<View>(R.id.oil12).setOnClickListener { (parent as MainUI).go(Catalog.forType(Catalog.CatalogType.OIL_MOTUL, R.string.oil_12)) }
        view.findViewById<View>(R.id.oil13).setOnClickListener { (parent as MainUI).go(Catalog.forType(Catalog.CatalogType.OIL_OPEL, R.string.oil_13)) }
        view.findViewById<View>(R.id.oil14).setOnClickListener { (parent as MainUI).go(Catalog.forType(Catalog.CatalogType.OIL_SHELL, R.string.oil_14)) }
        view.findViewById<View>(R.id.oil15).setOnClickListener { (parent as MainUI).go(Catalog.forType(Catalog.CatalogType.OIL_TOTAL, R.string.oil_15)) }
        // This CatalogType constant is spelled in Cyrillic letters, so any rename or reference
        // must use exactly that identifier.
        view.findViewById<View>(R.id.oil16).setOnClickListener { (parent as MainUI).go(Catalog.forType(Catalog.CatalogType.OIL_ЛУКОЙЛ, R.string.oil_16)) }
    }
}
