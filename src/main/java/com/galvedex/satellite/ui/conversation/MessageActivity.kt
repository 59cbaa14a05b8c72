/*
 * Reads a conversation id, listing alias and spam flag from the launching intent's extras and logs
 * each one that is missing. When both the id and the alias are non-blank, it hands the id to the
 * view model and shows a MessageFragment built from the three values. Otherwise it only logs the
 * extras and leaves the container empty.
 */
package com.galvedex.satellite.ui.conversation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.galvedex.satellite.R
import com.galvedex.satellite.SatelliteLibrary
import com.galvedex.satellite.util.AppLog
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class MessageActivity : AppCompatActivity() {
    private val viewModel: MessageViewModel by viewModel()

    /**
     * Holds the extra only when it is non-empty; otherwise stays "".
     */
    private var conversationId: String = ""
    private var listingAlias: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message)
        supportActionBar?.hide()

        val extraConversationId = intent?.extras?.getString(CONVERSATION_ID)
        extraConversationId?.takeIf { it.isNotEmpty() }?.let { conversationId = it }
        val extraListingAlias = intent?.extras?.getString(LISTING_ALIAS)
        extraListingAlias?.takeIf { it.isNotEmpty() }?.let { listingAlias = it }
        // Null only when the intent or its extras are null, because Bundle.getBoolean returns
        // false for a missing key.
        val isSpam = intent?.extras?.getBoolean(IS_SPAM)

        // Each problem message reports the other extra as context.
        if (extraListingAlias.isNullOrBlank()) {
            SatelliteLibrary.logger?.log(AppLog.log(), "PROBLEM: conversationId: $extraConversationId")
        }
        if (extraConversationId.isNullOrBlank()) {
            SatelliteLibrary.logger?.log(AppLog.log(), "PROBLEM: listingAlias: $extraListingAlias ")
        }
        if (isSpam == null) {
            SatelliteLibrary.logger?.log(AppLog.log(), "PROBLEM: listingAlias: $extraListingAlias ")
        }

        // Also rejects whitespace-only values, which the non-empty checks above accept; passing
        // this check smart-casts both extras to non-null String for the else branch.
        if (extraConversationId.isNullOrBlank() || extraListingAlias.isNullOrBlank()) {
            SatelliteLibrary.logger?.log(
                AppLog.log(),
                "INVALID ARGUMENTS extras ${intent.extras}"
            )
            SatelliteLibrary.logger?.log(
                AppLog.log(),
                "INVALID ARGUMENTS conversationId: ${intent?.extras?.getString(CONVERSATION_ID)} listingAlias: ${intent?.extras?.getString(
                    LISTING_ALIAS
                )} isSpam: ${intent?.extras?.getBoolean(IS_SPAM)}"
            )
        } else {
            viewModel.setConversationId(extraConversationId)
            val fragment = MessageFragment.newInstance(
                listingAlias = extraListingAlias,
                conversationId = extraConversationId,
                markedSpam = isSpam
            )
            val transaction = supportFragmentManager.beginTransaction()
            // Runs on every onCreate, including after recreation, so any fragment already in the
            // container is swapped for a new one.
            transaction.replace(R.id.message_container, fragment)
            transaction.commit()
        }
    }

    /**
     * These keys are private, so any caller must put the extras under these exact strings.
     */
    companion object {
        private const val CONVERSATION_ID = "conversationId"
        private const val LISTING_ALIAS = "listingAlias"
        private const val IS_SPAM = "markedSpam"
    }
}
