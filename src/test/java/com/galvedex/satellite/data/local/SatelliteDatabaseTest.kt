/*
 * Builds an in-memory Room SatelliteDatabase with main-thread queries allowed, so the DAO can be
 * called straight from runBlocking. message builds a row with the id, conversation and date each
 * test chooses, plus a fixed disclaimer and pricing display. The inbox test reads those two back
 * to show they survive storage. observeMessages returns a flow, and first takes its current list.
 */
package com.galvedex.satellite.data.local

import android.app.Application
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.galvedex.satellite.model.moshi.addMessage.AIDisclaimer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The local message store: the inbox list reads the newest row of each conversation; logout clears every table. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SatelliteDatabaseTest {
    /**
     * JUnit creates a new instance for each test, so every test starts with an empty database.
     */
    private val db = Room.inMemoryDatabaseBuilder(
        RuntimeEnvironment.getApplication(), SatelliteDatabase::class.java,
    ).allowMainThreadQueries().build()

    /**
     * Every message shares listing alias a, which the lookups below pass.
     */
    private fun message(id: String, conversation: String, date: Long) = Message(
        messageId = id, conversationId = conversation, listingAlias = "a", messageDate = date,
        eliseAIDisclaimer = AIDisclaimer(disclaimerText = "AI"), pricingDisplay = PricingDisplay.TOTAL_PRICE,
    )

    @Test
    fun inboxShowsNewestMessageOfEachConversation() = runBlocking {
        val dao = db.messageDao
        // c1 has two rows, dated 1 and 5, so only m2 should show for it, and m3 is the only row of
        // c2. The order m2 then m3 fits both date 5 before 3 and c1 before c2.
        dao.insertMessages(listOf(message("m1", "c1", 1), message("m2", "c1", 5), message("m3", "c2", 3)))

        val inbox = dao.observeMessages().first()
        assertEquals(listOf("m2", "m3"), inbox.map { it.messageId })
        assertEquals("AI", inbox.first().eliseAIDisclaimer?.disclaimerText)
        assertEquals(PricingDisplay.TOTAL_PRICE, inbox.first().pricingDisplay)
    }

    @Test
    fun aSingleSavedMessageIsStored() = runBlocking {
        db.messageDao.insertMessage(message("m1", "c1", 1))
        // The arguments follow the row built above: conversation c1, listing alias a, message id
        // m1.
        assertEquals("m1", db.messageDao.getMessageByAlias("c1", "a", "m1")?.messageId)
    }

    @Test
    fun clearingTheDatabaseEmptiesTheInbox() = runBlocking {
        db.messageDao.insertMessage(message("m1", "c1", 1))
        db.clearAllTables()
        assertTrue(db.messageDao.observeMessages().first().isEmpty())
        assertNull(db.messageDao.getMessageByAlias("c1", "a", "m1"))
    }
}
