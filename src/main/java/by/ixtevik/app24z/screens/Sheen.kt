/*
 * A plain screen that inflates the sheen layout; its only action is the menu button, which toggles
 * the shared main menu.
 */
package by.ixtevik.app24z.screens

import android.view.LayoutInflater
import android.view.View
import by.ixtevik.app24z.R

class Sheen: AppScreen() {

    override fun createView(): View {
        return LayoutInflater.from(context).inflate(R.layout.sheen, null)
    }

    override fun initView(view: View) {
        super.initView(view)

        view.findViewById<View>(R.id.menu).setOnClickListener {
            mainMenu.toggle()
        }
    }
}
