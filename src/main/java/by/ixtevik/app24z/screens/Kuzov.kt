/*
 * Shows a static screen from the kuzov layout; its menu button toggles the main menu, and nothing
 * else is wired.
 */
package by.ixtevik.app24z.screens

import android.view.LayoutInflater
import android.view.View
import by.ixtevik.app24z.R

class Kuzov : AppScreen() {
    override fun createView(): View = LayoutInflater.from(context).inflate(R.layout.kuzov, null)

    override fun initView(view: View) {
        super.initView(view)
        view.findViewById<View>(R.id.menu).setOnClickListener { mainMenu.toggle() }
    }
}
