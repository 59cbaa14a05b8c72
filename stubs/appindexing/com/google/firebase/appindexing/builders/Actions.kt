// Stand-in for Firebase App Indexing's action builders (com.google.firebase:firebase-appindexing), which the registry does not serve: only the members this app calls.
package com.google.firebase.appindexing.builders

import com.google.firebase.appindexing.Action

object Actions {
    @JvmStatic
    fun newView(name: String, url: String) = Action("ViewAction", name, url)
}
