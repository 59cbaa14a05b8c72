package com.galdavo.mobile.composeui.neighborhood

// Default content type: every suggestion item reports null
internal val AutocompleteItemContentType: (Any?) -> Nothing? = { null }
