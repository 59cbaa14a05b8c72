/*
 * Enrolls the app in A/B tests through ABTestAPI and keeps the results both in memory (abTestList)
 * and as a JSON string under AB_TEST_DATA in the given SharedPreferences. Both enroll methods run
 * the network call in GlobalScope on Dispatchers.IO, parse the body with Gson and report an
 * APIState to a callback on the main thread. Force enrollment only replaces an entry that an
 * earlier enroll-all already stored, matched by experimentName. getInProgressList reads only the
 * in-memory list, which stays null until one of the enroll paths sets it.
 */
package com.callano.networking.commonModule.abTest

import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import com.callano.networking.models.NetworkResponse
import com.callano.networking.utils.buildCoroutineException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ABTestManager(
    private val appName: String,
    private val abTestPrefs: SharedPreferences
) {
    companion object {
        // Preference Keys
        const val PREF_AB_TEST = "PREF_AB_TEST"
        const val AB_TEST_DATA = "AB_TEST_DATA"

        // Status
        const val STATUS_NAME_IN_PROGRESS = "IN_PROGRESS"

        // Variation
        const val VARIATION_NAME_EXPERIMENT = "EXPERIMENT"
        const val VARIATION_NAME_CONTROL = "CONTROL"
        const val VARIATION_NAME_ENDED = "ENDED"
        const val VARIATION_NAME_NOT_ENROLLED = "NOT_ENROLLED"
    }

    /**
     * Holds the last enroll-all list, or the stored list after a force enroll; it is null until
     * either path assigns it.
     */
    var abTestList: List<ABTest>? = null
    private val abTestAPI by lazy(LazyThreadSafetyMode.PUBLICATION) { ABTestAPI() }

    /***
     * Convert from ABTestEnrollAllResponse object to json
     */
    private fun convertABTestDataToString(data: ABTestEnrollAllResponse?): String? {
        return Gson().toJson(data)
    }

    /***
     * Convert from json to ABTestEnrollAllResponse object
     */
    private fun convertStringToABTestData(data: String?): ABTestEnrollAllResponse? {
        return Gson().fromJson(data, ABTestEnrollAllResponse::class.java)
    }

    /***
     * Get AB Test Shared Prefs
     */
    private fun getPrefs(): String {
        // Returns an empty string when nothing is stored yet, so callers always get a non-null
        // value to parse.
        val abTestData =
            abTestPrefs.getString(AB_TEST_DATA, "")
        return abTestData ?: ""
    }

    /***
     * Save AB Test Shared Prefs
     */
    private fun savePrefs(prefData: String) {
        abTestPrefs.edit {
            putString(
                AB_TEST_DATA, prefData
            )
        }
    }

    /***
     * Update AB Test Shared Prefs
     */
    private fun updatePrefs(abTest: ABTest) {
        // Gson parses an empty string to null, so data is null when no enroll-all response was
        // ever saved.
        val data = convertStringToABTestData(getPrefs())

        var abTestIndex = -1
        if (data != null && data.abTestList != null) {
            abTestIndex = data.abTestList!!.indexOfFirst { it.experimentName == abTest.experimentName }
        }

        // The in-place replace relies on the list being mutable at runtime; Gson builds List
        // fields as ArrayList.
        if (abTestIndex != -1 && data != null && data.abTestList != null) {
            (data.abTestList as MutableList<ABTest>)[abTestIndex] = abTest
        }
        // When data is null, Gson serializes it as "null", and that text is what gets stored.
        savePrefs(convertABTestDataToString(data) ?: "")
        // Resyncs the in-memory list with what was just stored, so it becomes null if nothing had
        // been stored.
        abTestList = data?.abTestList
    }

    /***
     * Enroll for all A/B Tests
     */
    fun enrollAllABTests(initCallback: ((APIState) -> Unit)) {
        // These locals are written by the coroutine or its exception handler and read in
        // invokeOnCompletion, which runs after both.
        var apiSuccess = false
        var errorMessage = ""

        GlobalScope.launch(
            buildCoroutineException(Dispatchers.IO, {
                errorMessage = "Error enrolling for ABTests: ${it.message}"
            })
        ) {
            when (val enrollForAllResponse =
                abTestAPI.enrollInAll(appName)) {
                is NetworkResponse.Content -> {
                    val data = convertStringToABTestData(
                        enrollForAllResponse.body
                    )
                    if (data == null) {
                        errorMessage = "Error enrolling for ABTests"
                        return@launch
                    }

                    // An empty or missing list leaves apiSuccess false and keeps the previous
                    // in-memory list and stored data.
                    if (data.abTestList?.isNotEmpty() == true) {
                        this@ABTestManager.abTestList = data.abTestList
                        apiSuccess = true

                        val prefData =
                            convertABTestDataToString(data)
                        prefData?.let { savePrefs(it) }
                    }

                    // Errors can come with a valid list, so the callback may get apiSuccess true
                    // together with a message.
                    if (data.errors?.isNotEmpty() == true) {
                        errorMessage = "Error enrolling for ABTests: ${data.errors}"
                    }

                }
                NetworkResponse.NetworkError -> {
                    errorMessage = "Error enrolling for ABTests"
                }
                is NetworkResponse.UnknownError -> {
                    errorMessage = "Error force enrolling for ABTests: ${enrollForAllResponse.error.message}"
                }
                is NetworkResponse.ApiError -> {
                    errorMessage = "Error enrolling for ABTests"
                }
            }
        }.invokeOnCompletion {
            // Runs once the coroutine has ended, after its handler, so the result is known.
            GlobalScope.launch(Dispatchers.Main) { initCallback.invoke(APIState(apiSuccess, errorMessage)) }
        }
    }

    /***
     * Force enroll for a single A/B Tests
     */
    fun forceEnrollABTest(abTestParam: ABTest, callback: ((APIState) -> Unit)) {
        // Here the callback runs from inside the coroutine, so it is reached only when the when
        // block finishes without throwing.
        var apiSuccess = false
        var errorMessage = ""

        GlobalScope.launch(
            buildCoroutineException(Dispatchers.IO, {
                errorMessage = "Error force enrolling for ABTests: ${it.message}"
            })
        ) {
            when (val forceEnrollResponse = abTestAPI.forceEnroll(appName, abTestParam)) {
                is NetworkResponse.Content -> {
                    // A parse failure records the message and yields null, which skips both the
                    // update and the success flag.
                    val data = try {
                        Gson().fromJson(forceEnrollResponse.body, ABTestForceEnrollResponse::class.java)
                    } catch (e: Exception) {
                        errorMessage = "Error force enrolling for ABTests: ${e.message}"
                        null
                    }
                    if (data?.abTest != null) {
                        try {
                            updatePrefs(data.abTest!!)
                        } catch (e: Exception) {
                            // A failure while saving still counts as success below; only the
                            // message reports it.
                            errorMessage = "Error saving data: ${e.message}"
                        }
                        apiSuccess = true

                        if (data.errors?.isNotEmpty() == true) {
                            errorMessage = "Error force enrolling for ABTests: ${data.errors}"
                        }
                    }
                }
                is NetworkResponse.ApiError -> {
                    errorMessage = "Error force enrolling for ABTests"
                }
                NetworkResponse.NetworkError -> {
                    errorMessage = "Error force enrolling for ABTests"
                }
                is NetworkResponse.UnknownError -> {
                    errorMessage = "Error force enrolling for ABTests: ${forceEnrollResponse.error.message}"
                }
            }

            withContext(Dispatchers.Main) {
                callback.invoke(APIState(apiSuccess, errorMessage))
            }
        }
    }

    /**
     * Get In-Progress list of A/B Tests
     */
    fun getInProgressList(): List<ABTest> {
        // A null or empty list gives an empty result instead of null.
        if (abTestList != null && abTestList?.isNotEmpty() == true) {
            // The match ignores case, so a status of "in_progress" also counts.
            return abTestList!!.filter { it.status.equals(STATUS_NAME_IN_PROGRESS, ignoreCase = true) }
        }
        return emptyList()
    }

    /**
     * errorMessage stays an empty string when no error was recorded.
     */
    class APIState(var apiSuccess: Boolean, var errorMessage: String)
}
