/*
 * Shows a static screen inflated from the garanty layout, where the only wired control is the menu
 * button, which toggles the main menu.
 */
package by.ixtevik.app24z.screens

import android.view.LayoutInflater
import android.view.View
import by.ixtevik.app24z.R

class Garanty : AppScreen() {
    override fun createView(): View = LayoutInflater.from(context).inflate(R.layout.garanty, null)

    override fun initView(view: View) {
        super.initView(view)
        view.findViewById<View>(R.id.menu).setOnClickListener { mainMenu.toggle() }
    }
}
