/*
 * Compares two ClearanceCookie objects by an integer looked up from each cookie's name through
 * ModelRegistry.find. Both arguments are cast, so any other type throws ClassCastException.
 */
package sorting;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ModelRankComparator implements Comparator {
	public ModelRankComparator(ModelSorter sorter) {
	}

	// Orders by the rank of the model registered under each name; unknown names rank as 0.
	@Override
	public final int compare(Object first, Object second) {
		Integer fallback = 0;
		ClearanceCookie cookie = (ClearanceCookie) first;
		ModelRegistry registry = com.dalvitro.mobile_sdk.models.g_2.a;
		String name = cookie.name;

		registry.getClass();

		com.dalvitro.mobile_sdk.models.g_2 firstModel = ModelRegistry.find(name);
		Integer firstRank = firstModel != null ? Integer.valueOf(firstModel.a()) : fallback;

		com.dalvitro.mobile_sdk.models.g_2 secondModel = ModelRegistry.find(((ClearanceCookie) second).name);

		// For example, if the first name is found with value 3 and the second is not found, 3 is
		// compared with 0, and the positive result orders the first cookie after the second.
		return ComparisonsKt.compareValues(firstRank, secondModel != null ? Integer.valueOf(secondModel.a()) : fallback);
	}
}
