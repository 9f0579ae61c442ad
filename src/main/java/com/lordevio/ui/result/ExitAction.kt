/*
 * A function object that closes the result fragment through the Router it is given.
 */
package com.lordevio.ui.result

import androidx.fragment.app.Fragment
import com.lordevio.ui.router.Router

/** Leaves the result screen for the main screen. */
class ExitAction(private val fragment: Fragment) : (Router) -> Unit {
    override fun invoke(router: Router) = router.close(fragment)
}
