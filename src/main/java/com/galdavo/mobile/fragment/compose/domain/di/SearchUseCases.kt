package com.galdavo.mobile.fragment.compose.domain.di

import com.galdavo.mobile.fragment.compose.domain.usecases.AreaManagementUseCase
import com.galdavo.mobile.fragment.compose.domain.usecases.CommuteUseCase
import com.galdavo.mobile.fragment.compose.domain.usecases.FilterManagementUseCase
import com.galdavo.mobile.fragment.compose.domain.usecases.ListSearchUseCase
import com.galdavo.mobile.fragment.compose.domain.usecases.LocationUseCase
import com.galdavo.mobile.fragment.compose.domain.usecases.MapSearchUseCase
import com.galdavo.mobile.fragment.compose.domain.usecases.UserActionUseCase

/**
 * Container for all search UseCases
 * 
 * This class groups all UseCases together.
 */
data class SearchUseCases(
    val mapSearchUseCase: MapSearchUseCase,
    val listSearchUseCase: ListSearchUseCase,
    val locationUseCase: LocationUseCase,
    val areaManagementUseCase: AreaManagementUseCase,
    val commuteUseCase: CommuteUseCase,
    val filterManagementUseCase: FilterManagementUseCase,
    val userActionUseCase: UserActionUseCase
)
