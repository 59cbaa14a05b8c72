package com.galdavo.mobile.fragment

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.callback.FilterHolder
import com.galdavo.mobile.LocalApi
import com.galdavo.mobile.filter.MobileListingFilter
import com.galdavo.mobile.fragment.compose.viewmodels.SearchModeViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The Search tab: SearchModeFragment on its host's filter lists the listings that the API returns. */
@RunWith(RobolectricTestRunner::class)
class SearchModeFragmentTest {

    class Host : FragmentActivity(), FilterHolder {
        private var current = MobileListingFilter()
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = 1 })
        }
        override fun getFilter() = current
        override fun updateFilter(mobileListingFilter: MobileListingFilter) { current = mobileListingFilter }
    }

    private val api = LocalApi().answer("/listing/byCoordsV2", """{"success":true,"data":{"numListingsAvailable":2,"buildings":[
                    {"geo":{"lat":47.6,"lon":-122.3},"listings":[{"aliasEncoded":"a1"}]},
                    {"geo":{"lat":47.7,"lon":-122.4},"listings":[{"aliasEncoded":"a2"}]}]}}""")
        .apply { otherwise = """{"success":true,"data":{}}""" }

    @After
    fun stop() = api.close()

    @Test
    fun searchTabListsTheListingsOfTheHostFilter() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val fragment = SearchModeFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(1, fragment).commitNow()
        val viewModel = ViewModelProvider(fragment)[SearchModeViewModel::class.java]

        LocalApi.waitFor { viewModel.listUiState.value.listings.isNotEmpty() }

        assertEquals(listOf("a1", "a2"), viewModel.listUiState.value.listings.map { it.alias })
        assertEquals(2, viewModel.listUiState.value.numResults)
        assertEquals(1, synchronized(api.requests) { api.requests.count { "/listing/byCoordsV2" in it && "offset=0" in it } })
    }
}
