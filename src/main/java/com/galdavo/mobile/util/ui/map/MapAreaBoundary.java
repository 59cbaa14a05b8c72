/*
 * Pairs an area id with the map polygons drawn for it, so they can be checked and removed
 * together.
 */
package com.galdavo.mobile.util.ui.map;

import com.google.android.gms.maps.model.Polygon;

import java.util.ArrayList;
import java.util.List;

public class MapAreaBoundary {
    private String areaId;
    private List<Polygon> polygonList = new ArrayList<>();

    MapAreaBoundary(String areaId, List<Polygon> polygonList) {
        this.areaId = areaId;
        this.polygonList = polygonList;
    }

    public String getAreaId() {
        return areaId;
    }

    public List<Polygon> getPolygonList() {
        return polygonList;
    }

    public boolean isOnMap(){
        // A null list, possible via setPolygonList, counts as not on the map.
        return polygonList != null && !polygonList.isEmpty();
    }

    public void removeFromMap(){
        if (isOnMap()){
            for (Polygon polygon : polygonList){
               polygon.remove();
            }
            // A fresh empty list makes isOnMap false, so later calls remove nothing.
            polygonList = new ArrayList<>();
        }
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setPolygonList(List<Polygon> polygonList) {
        this.polygonList = polygonList;
    }
}
