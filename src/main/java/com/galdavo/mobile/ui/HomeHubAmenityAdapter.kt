/*
 * Shows a list of home hub amenities as cards. Each card has a label that combines the amenity's
 * display text with its available-building count, and an icon picked from the amenity's persisted
 * value. onCreateViewHolder inflates a card, onBindViewHolder fills it from amenitiesList by
 * position, and a tap goes to AmenityClickListener.
 */
package com.galdavo.mobile.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import amenities.R

import com.galdavo.mobile.api.data.homehub.HomeHubAmenity
import com.galdavo.mobile.customui.CustomFontTextView

public class HomeHubAmenityAdapter(
  private val amenitiesList: List<HomeHubAmenity>,
  private val homeHubAmenityAdapterClick: AmenityClickListener?
) : RecyclerView.Adapter<HomeHubAmenityAdapter.AmenityViewHolder>() {

  /**
   * With no listener, the tap is ignored.
   */
  private fun onAmenityClick(amenity: HomeHubAmenity, view: View) {
    homeHubAmenityAdapterClick?.seeListingsWithAmenity(amenity)
  }

  override fun onBindViewHolder(holder: AmenityViewHolder, position: Int) {
    val amenity = amenitiesList[position]
    holder.container.setOnClickListener { view -> onAmenityClick(amenity, view) }

    // The string resource receives two arguments: the display text first, then
    // numBuildingsAvailable.
    holder.label.text = holder.label.context.getString(R.string.home_hub_amenity_label, amenity.display, amenity.numBuildingsAvailable)

    // Persisted values not listed here give 0, so setImageResource leaves the icon without a
    // drawable.
    val iconResId = when (amenity.getPersisted()) {
      HomeHubAmenity.PersistedValue.IN_UNIT_LAUNDRY -> R.drawable.icon_amenity_laundry
      HomeHubAmenity.PersistedValue.PARKING -> R.drawable.icon_amenity_parking
      HomeHubAmenity.PersistedValue.DISHWASHER -> R.drawable.icon_amenity_dishwasher
      HomeHubAmenity.PersistedValue.SECURITY -> R.drawable.icon_amenity_security
      HomeHubAmenity.PersistedValue.PET_FRIENDLY -> R.drawable.icon_amenity_pet_friendly
      HomeHubAmenity.PersistedValue.FURNISHED -> R.drawable.icon_amenity_furnished
      HomeHubAmenity.PersistedValue.FITNESS_FACILITY -> R.drawable.icon_amenity_fitness
      HomeHubAmenity.PersistedValue.POOL -> R.drawable.icon_amenity_pool
      HomeHubAmenity.PersistedValue.HEATING -> R.drawable.icon_amenity_heating
      HomeHubAmenity.PersistedValue.COOLING -> R.drawable.icon_amenity_cooling
      else -> 0
    }
    holder.icon.setImageResource(iconResId)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AmenityViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_amenity_home_hub, parent, false)
    return AmenityViewHolder(view)
  }

  /**
   * The count follows amenitiesList, so positions map one-to-one to amenities with no extra cards.
   */
  override fun getItemCount(): Int {
    return amenitiesList.size
  }

  /**
   * Called with the amenity of the tapped card.
   */
  public interface AmenityClickListener {
    public fun seeListingsWithAmenity(homeHubAmenity: HomeHubAmenity)
  }

  public inner class AmenityViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    val container: LinearLayout = v.findViewById(R.id.amenity)
    val icon: ImageView = v.findViewById(R.id.icon)
    val label: CustomFontTextView = v.findViewById(R.id.label)
  }

  public companion object {
    private val TAG: String = HomeHubAmenityAdapter::class.java.simpleName
  }
}
