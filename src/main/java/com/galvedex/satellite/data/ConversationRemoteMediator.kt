/*
 * Supplies Paging's remote loads for one conversation's messages by asking the repository for the
 * page after a given message id. Refresh starts with no id, append continues from the last loaded
 * item, and prepend reports the end at once. Repository content becomes Success, with its data as
 * the end-of-pagination flag. Other results, and caught HTTP, I/O and illegal-state exceptions,
 * become Error after the failure is logged remotely and recorded through the repository.
 */
package com.galvedex.satellite.data

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import com.galvedex.satellite.data.local.MessageWithAttachments
import com.galvedex.satellite.data.remote.loggingExceptionHandler
import com.galvedex.satellite.util.currentCallerLocation
import com.galvedex.satellite.util.logToRemote
import com.callano.networking.models.RepoResult
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import satellite.Satellite
import satellite.StringResources

@OptIn(ExperimentalPagingApi::class)
class ConversationRemoteMediator(
    private val conversationId: String,
    private val repository: SatelliteRepository
) : RemoteMediator<Int, MessageWithAttachments>() {

    @Suppress("unusedParameter")
    private fun ignoreError(throwable: Throwable) {
        // Errors are deliberately ignored here.
    }

    /**
     * Always refreshes on start, even when cached messages already exist.
     */
    override suspend fun initialize(): InitializeAction {
        return InitializeAction.LAUNCH_INITIAL_REFRESH
    }

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, MessageWithAttachments>
    ): MediatorResult {
        return try {
            val lastItem: MessageWithAttachments? = when (loadType) {
                LoadType.REFRESH -> {
                    null
                }
                LoadType.PREPEND -> {
                    return MediatorResult.Success(
                        endOfPaginationReached = true
                    )
                }
                LoadType.APPEND -> {
                    state.lastItemOrNull()
                }
            }

            // The repository call runs on the IO dispatcher; exceptions it throws are rethrown by
            // withContext and reach the catch clauses below.
            val result = withContext(
                Dispatchers.IO +
                    loggingExceptionHandler(::ignoreError)
            ) {
                val messageId = lastItem?.message?.messageId
                repository.getAllForConversation(conversationId, messageId)
            }

            return if (result is RepoResult.Content) {
                MediatorResult.Success(result.data)
            } else {
                MediatorResult.Error(
                    Exception("")
                )
            }
        } catch (e: HttpException) {
            logToRemote(currentCallerLocation(), "HttpException ${e.message}")
            // Only a 403 gets a user-facing message; any other status yields an empty message,
            // which is still recorded.
            val message = if (e.code() == 403) {
                Satellite.app.getString(StringResources.forbiddenMessage)
            } else {
                ""
            }
            repository.logGetAllFailure(message)
            MediatorResult.Error(Exception(message))
        } catch (e: IOException) {
            reportError(e)
            MediatorResult.Error(e)
        } catch (e: IllegalStateException) {
            reportError(e)
            MediatorResult.Error(e)
        }
    }

    private fun reportError(e: Exception) {
        logToRemote(currentCallerLocation(), "Exception ${e.message}")
        // A null message skips the repository record, but the exception has still been logged
        // remotely above.
        e.message?.let { message ->
            repository.logGetAllFailure(
                message
            )
        }
    }
}
