/*
 * Shows a fixed conditions layout and only wires its menu button to toggle the main menu.
 */
package by.ixtevik.app24z.screens

import android.view.LayoutInflater
import android.view.View

import by.ixtevik.app24z.R

class Conditions : AppScreen() {

    override fun createView(): View = LayoutInflater.from(context).inflate(R.layout.conditions, null)

    override fun initView(view: View) {
        super.initView(view)
        view.findViewById<View>(R.id.menu).setOnClickListener { mainMenu.toggle() }
    }
}
