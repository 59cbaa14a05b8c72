/*
 * Sorts a school list in place, nearest first, using a comparator that works out each school's
 * miles from the center point. Every comparison computes two distances afresh, so the work grows
 * with the number of comparisons the sort makes.
 */
package com.galdavo.mobile.util;

import com.galdavo.mobile.api.data.Geo;
import com.galdavo.mobile.api.data.School;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;

import logging.Logger;

/**
 * Utility class to sort schools
 * by their distance from a center point.
 */
public class SchoolsSortbyDistance {

    public static void sortByyDistance(List<School> schools, final Geo centerGEO) {

        Collections.sort(schools, new Comparator< School>() {
            @Override
            public int compare(School s1, School s2) {

                Geo s1GETO = s1.getGeo();
                Geo s2GETO = s2.getGeo();
                // If the distance call fails, the value stays 0, so that school sorts as if it
                // were at the center, ahead of or level with every other school.
                Double schoolLeft = 0d;
                Double schoolRight = 0d;
                try {
                    schoolLeft = Distance.distanceMiles(s1GETO, centerGEO);
                } catch (JSONException ex) {
                    Logger.error(Logger.getTag(), ex.getMessage());
                }
                try {
                    schoolRight = Distance.distanceMiles(s2GETO, centerGEO);
                } catch (JSONException ex) {
                    Logger.error(Logger.getTag(), ex.getMessage());
                }

                // compareTo is negative when s1 is nearer, which gives ascending distance.
                return schoolLeft.compareTo(schoolRight);
            }
        });

    }

}
