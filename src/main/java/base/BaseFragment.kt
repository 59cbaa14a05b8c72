package base

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider

/**
 * Base of the capture screens' fragments: dependencies are injected before creation; once the view
 * exists its views are set up and the view models observed with the view's lifecycle.
 */
abstract class BaseFragment : Fragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory

    /** The screen's layout and toolbar, for the fragments that name them. */
    open val layoutResourceId: Int = 0
    open val toolbar: Toolbar? get() = null

    abstract fun injectDependencies()

    abstract fun setupViews()

    abstract fun observeViewModel(lifecycleOwner: LifecycleOwner)

    override fun onCreate(savedInstanceState: Bundle?) {
        injectDependencies()
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel(viewLifecycleOwner)
    }
}
