/*
 * Lists the fixed backend environments, each carrying the hosts and identifier that
 * EnvironmentConfig reads, so a constant can be passed directly to
 * EnvironmentConfig.initialize(config). getEnvironmentType maps a stored key back to its constant.
 */
package com.callano.networking.commonModule.config

import java.util.Locale

/**
 * key is only the lookup name for getEnvironmentType; the other four values satisfy
 * EnvironmentConfigInterface.
 */
enum class AppEnvironmentType(
    val key: kotlin.String,
    override val apiHost: kotlin.String,
    override val mobAPI: kotlin.String,
    override val zwsdId: kotlin.String,
    override val webViewHost: kotlin.String
): EnvironmentConfigInterface {
    Production(
        "production",
        "www.listings.example",
        "zm.listings.example",
        "YOUR_PRODUCTION_ZWSD_ID",
        "www.listings.example"
    ),
    QA(
        "qa",
        "www.qa.listings-test.example",
        "zm.qa.listings-test.example",
        "YOUR_TEST_ZWSD_ID",
        "www.qa.listings-test.example"
    ),
    RA1(
        "ra1",
        "www.ra1.listings-test.example",
        "zm.ra1.listings-test.example",
        "YOUR_TEST_ZWSD_ID",
        "www.ra1.listings-test.example"
    ),
    RA2(
        "ra2",
        "www.ra2.listings-test.example",
        "zm.ra2.listings-test.example",
        "YOUR_TEST_ZWSD_ID",
        "www.ra2.listings-test.example"
    ),
    RA3(
        "ra3",
        "www.ra3.listings-test.example",
        "zm.ra3.listings-test.example",
        "YOUR_TEST_ZWSD_ID",
        "www.ra3.listings-test.example"
    ),
    RA4(
        "ra4",
        "www.ra4.listings-test.example",
        "zm.ra4.listings-test.example",
        "YOUR_TEST_ZWSD_ID",
        "www.ra4.listings-test.example"
    );

    companion object {
        /**
         * Only the input is lowercased: "QA" becomes "qa" and matches QA, while an unknown key
         * returns null. All keys are stored lowercase, so every constant can be found.
         */
        fun getEnvironmentType(value: kotlin.String): AppEnvironmentType? {
            return values().firstOrNull { it.key == value.lowercase(Locale.ROOT) }
        }
    }
}
