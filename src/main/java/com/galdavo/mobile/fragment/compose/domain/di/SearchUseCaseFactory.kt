package com.galdavo.mobile.fragment.compose.domain.di

import android.content.Context
import com.google.android.gms.location.LocationServices
import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.fragment.compose.domain.usecases.AreaManagementUseCase
import com.galdavo.mobile.fragment.compose.domain.usecases.CommuteUseCase
import com.galdavo.mobile.fragment.compose.domain.usecases.FilterManagementUseCase
import com.galdavo.mobile.fragment.compose.domain.usecases.ListSearchUseCase
import com.galdavo.mobile.fragment.compose.domain.usecases.LocationUseCase
import com.galdavo.mobile.fragment.compose.domain.usecases.MapSearchUseCase
import com.galdavo.mobile.fragment.compose.domain.usecases.UserActionUseCase

/**
 * Factory for creating UseCase instances with proper dependencies
 */
object SearchUseCaseFactory {
    
    /**
     * Create a new set of UseCases
     * 
     * @param context Context used to obtain the fused location client
     * @return SearchUseCases object containing all UseCase instances
     */
    fun createAllUseCases(context: Context): SearchUseCases {
        // Each call builds a new, separate set of use cases, and nothing is cached here, so two
        // callers get distinct instances unless they share the returned object.
        return SearchUseCases(
            mapSearchUseCase = createMapSearchUseCase(),
            listSearchUseCase = createListSearchUseCase(),
            locationUseCase = createLocationUseCase(context),
            areaManagementUseCase = createAreaManagementUseCase(),
            commuteUseCase = createCommuteUseCase(),
            filterManagementUseCase = createFilterManagementUseCase(),
            userActionUseCase = createUserActionUseCase()
        )
    }
    
    /**
     * Create MapSearchUseCase with API service dependency
     */
    fun createMapSearchUseCase(): MapSearchUseCase {
        // The api is read from the application at call time, not stored in this object, so every
        // factory call uses whatever api the application holds at that moment.
        val api = GaldaVoApplication.getInstance().apiService
        return MapSearchUseCase(api)
    }
    
    /**
     * Create ListSearchUseCase with API service dependency
     */
    fun createListSearchUseCase(): ListSearchUseCase {
        val api = GaldaVoApplication.getInstance().apiService
        return ListSearchUseCase(api)
    }
    
    /**
     * Create LocationUseCase with API service and location client dependencies
     */
    fun createLocationUseCase(context: Context): LocationUseCase {
        val api = GaldaVoApplication.getInstance().apiService
        // The context is used only here; a new fused location client is obtained on every call.
        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
        return LocationUseCase(api, fusedLocationClient)
    }
    
    /**
     * Create AreaManagementUseCase with API service dependency
     */
    fun createAreaManagementUseCase(): AreaManagementUseCase {
        val api = GaldaVoApplication.getInstance().apiService
        return AreaManagementUseCase(api)
    }
    
    /**
     * Create CommuteUseCase with API service dependency
     */
    fun createCommuteUseCase(): CommuteUseCase {
        val api = GaldaVoApplication.getInstance().apiService
        return CommuteUseCase(api)
    }
    
    /**
     * Create FilterManagementUseCase (no external dependencies)
     */
    fun createFilterManagementUseCase(): FilterManagementUseCase {
        // This is the only use case built without the application's api, so it can be created
        // before that api is available.
        return FilterManagementUseCase()
    }
    
    /**
     * Create UserActionUseCase with API service dependency
     */
    fun createUserActionUseCase(): UserActionUseCase {
        val api = GaldaVoApplication.getInstance().apiService
        return UserActionUseCase(api)
    }
}
