/*
 * Holds the areas found for a location. After setSpecificAreas runs, it also holds the state,
 * county, city and neighborhood picked out of them, with lookups that prefer the most specific
 * level present.
 */
package com.galdavo.mobile.services.location;

import com.galdavo.mobile.api.data.Area;

import java.util.ArrayList;
import java.util.List;

public class ReverseGeocodeResult {

	private List<Area> areas;
	private Area stateArea;
	private Area countyArea;
	private Area cityArea;
	private Area neighborhoodArea;

	public ReverseGeocodeResult() {
		areas = new ArrayList<Area>();
	}

	/**
	 * Keeps the given list itself; the typed fields stay null until setSpecificAreas runs.
	 */
	public ReverseGeocodeResult(List<Area> areas) {
		this.areas = areas;
	}

	public List<Area> getAreas() {
		return areas;
	}

	public Area getCity() {
		if (getCityArea() != null) {
			return getCityArea();
		}
		return null;
	}

	public Area getCityArea() {
		return cityArea;
	}

	public String getCityName() {
		Area city = getCity();
		if (city != null) {
			return city.getName();
		}
		return null;
	}

	public Area getCountyArea() {
		return countyArea;
	}

	/**
	 * Checks neighborhood, city, county, then state, and returns null when setSpecificAreas found
	 * none of them.
	 */
	public Area getMostSpecificArea() {
		if (getNeighborhoodArea() != null) {
			return getNeighborhoodArea();
		} else if (getCityArea() != null) {
			return getCityArea();
		} else if (getCountyArea() != null) {
			return getCountyArea();
		} else if (getStateArea() != null) {
			return getStateArea();
		}
		return null;
	}

	public String getMostSpecificAreaName() {
		if (getNeighborhoodArea() != null) {
			return getNeighborhoodArea().getName();
		} else if (getCityArea() != null) {
			return getCityArea().getName();
		} else if (getCountyArea() != null) {
			// Only the county level gets a suffix, so a county named Example comes back as
			// "Example County".
			return getCountyArea().getName() + " County";
		} else if (getStateArea() != null) {
			return getStateArea().getName();
		}
		return null;
	}

	public Area getNeighborhoodArea() {
		return neighborhoodArea;
	}

	public Area getStateArea() {
		return stateArea;
	}

	public void setAreas(List<Area> areas) {
		this.areas = areas;
	}

	public void setCityArea(Area city) {
		this.cityArea = city;
	}

	public void setCountyArea(Area county) {
		this.countyArea = county;
	}

	public void setNeighborhoodArea(Area neighborhood) {
		this.neighborhoodArea = neighborhood;
	}

	/**
	 * Types match case-insensitively and other types are ignored; when two areas share a type, the
	 * later one in the list wins. A null list leaves every field as it was.
	 */
	public void setSpecificAreas() {
		if (areas != null) {
			for (Area area : areas) {
				if (area.getType().equalsIgnoreCase("State")) {
					setStateArea(area);
				} else if (area.getType().equalsIgnoreCase("County")) {
					setCountyArea(area);
				} else if (area.getType().equalsIgnoreCase("City")) {
					setCityArea(area);
				} else if (area.getType().equalsIgnoreCase("Neighborhood")) {
					setNeighborhoodArea(area);
				}
			}
		}
	}

	public void setStateArea(Area state) {
		this.stateArea = state;
	}
}
