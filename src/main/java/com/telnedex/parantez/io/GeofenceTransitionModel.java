/*
 * Carries one geofence transition as a JSON object with the keys MerchantId, DeviceToken and
 * GeofenceDirection, where direction 1 means entering and 0 means leaving. Callers build it either
 * through the enter or exit factory, which fixes the direction code, or through the three-argument
 * constructor. toString turns the code back into a word for logging.
 */
package com.telnedex.parantez.io;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GeofenceTransitionModel {
    /**
     * Wire codes for GeofenceDirection. The factories and toString both read these constants, so
     * changing a value changes both what is sent and what is printed.
     */
    public static final int GEOFENCE_DIR_EXIT = 0;
    public static final int GEOFENCE_DIR_ENTER = 1;

    @JsonProperty("MerchantId")
    Integer merchantId;

    @JsonProperty("DeviceToken")
    String deviceToken;

    @JsonProperty("GeofenceDirection")
    Integer geofenceDirection;

    public Integer getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Integer merchantId) {
        this.merchantId = merchantId;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public Integer getGeofenceDirection() {
        return geofenceDirection;
    }

    public void setGeofenceDirection(Integer geofenceDirection) {
        this.geofenceDirection = geofenceDirection;
    }

    public GeofenceTransitionModel(Integer merchantId, String deviceToken, Integer geofenceDirection) {
        this.merchantId = merchantId;
        this.deviceToken = deviceToken;
        this.geofenceDirection = geofenceDirection;
    }

    public static GeofenceTransitionModel enter(Integer merchantId, String deviceToken){
        return new GeofenceTransitionModel(merchantId, deviceToken, GEOFENCE_DIR_ENTER);
    }

    public static GeofenceTransitionModel exit(Integer merchantId, String deviceToken){
        return new GeofenceTransitionModel(merchantId, deviceToken, GEOFENCE_DIR_EXIT);
    }

    @Override
    public String toString() {
        // The direction is unboxed and compared with 1, so only 1 prints enter; 0 and any other
        // number, such as 7, print exit.
        return String.format("GeofenceTransitionModel{merchantId=%d, deviceToken='%s', geofenceDirection=%s}",
                merchantId, deviceToken, geofenceDirection == GEOFENCE_DIR_ENTER ? "enter" : "exit");
    }
}
