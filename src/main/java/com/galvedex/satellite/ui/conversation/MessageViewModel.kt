/*
 * Backs a conversation screen by loading a conversation's data, paging its stored messages and
 * running repository calls for fetching, sending and updating messages on the IO dispatcher.
 * Results reach the UI through LiveData fields: conversationLiveData receives the loaded
 * conversation, sendingStatus reflects send attempts and noInternetStatus flags a missing
 * connection. Loading a conversation also starts a remote message fetch for it.
 */
package com.galvedex.satellite.ui.conversation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.galvedex.satellite.SatelliteLibrary
import com.galvedex.satellite.data.local.Message
import com.galvedex.satellite.ui.SatelliteViewModel
import com.galvedex.satellite.util.AppLog
import com.galvedex.satellite.util.NetworkUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent

/**
 * Satellite Inquiry(conversation) View Model
 */
class MessageViewModel : SatelliteViewModel(), KoinComponent {

    /**
     * conversationLiveData returns this same object, so observers of either see every update.
     */
    private val inquiryLiveData = MutableLiveData<ConversationData>()
    val conversationLiveData: MutableLiveData<ConversationData>
        get() = inquiryLiveData

    val noInternetStatus: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val sendingStatus: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    /**
     * Page size and initial load hint are both 30, so the first load requests one page and
     * placeholders fill the unloaded rows.
     */
    private val pagedListConfig = PagedList.Config.Builder()
        .setEnablePlaceholders(true)
        .setPageSize(30)
        .setInitialLoadSizeHint(30)
        .build()


    fun getRemoteMessages(conversationId: String,
                          message: Message? = null,
                          refresh: Boolean? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.fetchRemoteMessages(conversationId, message, refresh)
        }
    }

    fun sendMessage(message: Message) {
        viewModelScope.launch(Dispatchers.IO) {
            // A blank id ends the coroutine before the repository is called.
            if (message.conversationId.isBlank()) {
                SatelliteLibrary.logger?.let {
                   it.warn(AppLog.tag, "INVALID CALL listingId conversationId ${message.conversationId}")
                }
                sendingStatus.postValue(false)
                return@launch
            }
            repository.sendMessage(message)
        }
        // Set on the calling main thread before returning, so a false posted by the coroutine is
        // delivered afterwards and ends as the final value.
        sendingStatus.value = true
    }

    fun updateMessageStatus(message: Message) {
        viewModelScope.launch(Dispatchers.IO) {
            // The result is only logged, and no LiveData changes on success or failure.
            val isSuccess = withContext(Dispatchers.IO) {
                repository.updateMessageStatus(message.localId, message.conversationId, message.status)
            }
            if (isSuccess) {
                AppLog.info(AppLog.tag, "Message status updated successfully")
            } else {
                AppLog.error(AppLog.tag, "Failure updating Message status")
            }
        }
    }

    fun failSendingMessages(conversationId: String) {
        if (!(NetworkUtil.isConnected())) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.IO) {
                repository.markSendingMessagesFailed(conversationId)
            }
        }
    }

    fun getInquiryLiveData(conversationId: String) {
        var inquiry: ConversationData? = null
        // Runs on viewModelScope's main dispatcher, so the assignment after withContext happens
        // back on the main thread, where setting value is allowed. A null load skips both the
        // fetch and the update.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                inquiry = ConversationData().loadConversationData(conversationId)
                inquiry?.let {
                    // getRemoteMessages starts its own coroutine, so publishing below does not
                    // wait for the fetch.
                    getRemoteMessages(it.conversationId, null)
                }
            }
            inquiry?.let {
                conversationLiveData.value = it
            }
        }
    }

    fun getPagedMessages(conversationId: String): LiveData<PagedList<Message>> {
        // Each call builds a new LiveData over the repository's source for this conversation.
        return LivePagedListBuilder(repository.getMessages(conversationId), pagedListConfig).build()
    }

    fun checkNetworkConnection() {
        if (!NetworkUtil.isConnected()) {
            AppLog.info(AppLog.tag, "No internet connection")
            // Only written when offline, and then with true. Being connected leaves the value
            // untouched.
            noInternetStatus.value = true
        }
    }
}
