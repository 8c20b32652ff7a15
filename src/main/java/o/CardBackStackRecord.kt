package o

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** A fragment transaction of the card screen: operations by their code (1 add, 2 replace), then commit. */
class CardBackStackRecord(manager: FragmentManager) {
    private val transaction = manager.beginTransaction()

    fun addOperation(containerId: Int, fragment: Fragment, tag: String?, operation: Int) {
        if (operation == 2) transaction.replace(containerId, fragment, tag) else transaction.add(containerId, fragment, tag)
    }

    fun commitTransaction() = transaction.commit()
}
