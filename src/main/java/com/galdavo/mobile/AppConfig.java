package com.galdavo.mobile;

import com.galdavo.mobile.enums.TotalMonthlyPriceState;

import java.util.List;

/**
 * App settings that listing cards read: the listing states whose prices can carry a total monthly price.
 */
public class AppConfig {

    public List<TotalMonthlyPriceState> getTotalMonthlyPriceStates() {
        return TotalMonthlyPriceState.getEntries();
    }
}
