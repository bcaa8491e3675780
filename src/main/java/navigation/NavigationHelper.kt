package navigation

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/** Navigation shortcuts for the screens hosted in MainActivity's NavHostFragment. */
object NavigationHelper {
    @JvmStatic
    fun findNavController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)

    @JvmStatic
    fun navController(fragment: Fragment): NavController = findNavController(fragment)

    @JvmStatic
    fun navigate(fragment: Fragment, navAction: Int) {
        findNavController(fragment).navigate(navAction)
    }

    /** Navigates only when the current destination declares navAction, so a repeated tap after leaving does nothing. */
    @JvmStatic
    fun safeNavigate(fragment: Fragment, navAction: Int) {
        val navController = findNavController(fragment)
        if (navController.currentDestination?.getAction(navAction) != null) {
            navController.navigate(navAction)
        }
    }
}
