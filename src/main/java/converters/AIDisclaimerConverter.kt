/*
 * Room calls these two converters to write an AIDisclaimer column as JSON text and to read it
 * back. A null value maps to null in both directions.
 */
package converters

import androidx.room.TypeConverter
import com.galvedex.satellite.model.moshi.addMessage.AIDisclaimer
import com.squareup.moshi.Moshi

/** Room TypeConverter that stores an [AIDisclaimer] as its JSON text. */
class AIDisclaimerConverter {
    private val adapter = Moshi.Builder().build().adapter(AIDisclaimer::class.java)

    @TypeConverter
    fun fromAIDisclaimer(value: AIDisclaimer?): String? = value?.let { adapter.toJson(it) }

    @TypeConverter
    fun toAIDisclaimer(value: String?): AIDisclaimer? = value?.let { adapter.fromJson(it) }
}
