/*
 * Fixes the order of the subclass hooks: injectDependencies runs before super.onCreate, so
 * injected fields such as viewModelFactory exist first, and setupClickListeners, then
 * observeViewModels, run only once the view exists.
 */
package base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider

/** Like [BaseFragment], for the fragments that set up click listeners and observe several view models. */
abstract class BaseFragment2 : Fragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory

    abstract fun injectDependencies()

    abstract fun setupClickListeners()

    abstract fun observeViewModels(viewLifecycleOwner: LifecycleOwner)

    override fun onCreate(savedInstanceState: Bundle?) {
        injectDependencies()
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        // Passing viewLifecycleOwner ties observers to the view, which can be destroyed and
        // recreated while the fragment lives on.
        observeViewModels(viewLifecycleOwner)
    }
}
