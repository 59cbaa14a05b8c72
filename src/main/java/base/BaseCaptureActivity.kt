package base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider

/**
 * Base of the zDocs capture and upload screens: the subclass injects its dependencies (view model
 * factory, theme) first, then sets up its views and observes its view model.
 */
abstract class BaseCaptureActivity : AppCompatActivity() {

    lateinit var viewModelFactory: ViewModelProvider.Factory

    var themeId: Int? = null

    abstract fun injectDependencies()

    abstract fun setupViews()

    abstract fun observeViewModel(lifecycleOwner: LifecycleOwner)

    override fun onCreate(savedInstanceState: Bundle?) {
        injectDependencies()
        themeId?.let { setTheme(it) }
        super.onCreate(savedInstanceState)
        setupViews()
        observeViewModel(this)
    }
}
