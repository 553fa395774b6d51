/*
 * Base class for screens hosted by MainUI. It reads the slide menu and the current transactionType
 * from that host. It chooses enter and exit animators from that type, and makes the back key
 * collapse an open menu before normal back handling.
 */
package by.ixtevik.app24z.screens

import android.animation.Animator
import android.animation.AnimatorInflater
import by.ixtevik.app24z.MainUI
import by.ixtevik.app24z.R
import by.vkatz.screens.Screen
import by.vkatz.screens.ScreensActivity
import by.vkatz.widgets.SlideMenuLayout

abstract class AppScreen : Screen() {

    /**
     * The menu is read from the host on every access rather than stored, and the access fails if
     * parent is not a MainUI.
     */
    val mainMenu: SlideMenuLayout
        get() = (parent as MainUI).menu

    // Returns null when the screen is not attached to a parent activity
    fun runOnUiThread(r: () -> Unit): Unit? {
        // The nullable cast only covers a missing parent; a parent of another type still throws.
        return (parent as MainUI?)?.runOnUiThread(r)
    }

    override fun onCreateAnimator(transit: Int, enter: Boolean, nextAnim: Int): Animator? {
        // Transit uses screen_f_out for both enter and exit, and New uses the forward pair. Any
        // other type uses the backward pair, so enter=true gives screen_b_in.
        val changerAnimator: Int =
            if ((parent as MainUI).transactionType == ScreensActivity.TransactionType.Transit)
                R.animator.screen_f_out
            else if ((parent as MainUI).transactionType == ScreensActivity.TransactionType.New)
                if (enter) R.animator.screen_f_in else R.animator.screen_f_out
            else
                if (enter) R.animator.screen_b_in else R.animator.screen_b_out
        return AnimatorInflater.loadAnimator(
            context,
            changerAnimator
        )
    }

    override fun onBackPressed(): Boolean {
        // Returning true consumes the back press, so only the menu closes and the screen stays.
        return if (mainMenu.isExpanded) {
            mainMenu.collapse(); true
        } else super.onBackPressed()

    }
}
