/*
 * Picks the first enabled provider, GPS before network, gives the caller's listener the provider's
 * cached fix at once, then requests updates and forwards each new fix and status change to that
 * listener. The object keeps the manager and the wrapping listener from the latest successful
 * register, so unregister removes only that one listener. Provider enable and disable events are
 * not forwarded.
 */
package com.qs.service96345.utils

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle

/**
 * Location updates from the GPS or, failing that, the network provider.
 */
object LocationUtil {

    /**
     * Both stay null until register succeeds; unregister reads them.
     */
    private var locationManager: LocationManager? = null
    private var locationListener: LocationListener? = null

    /**
     * minTime is in seconds, minDistance in metres. False when no provider is enabled.
     */
    @SuppressLint("MissingPermission")
    fun register(context: Context, minTime: Long, minDistance: Long, listener: OnLocationChangeListener): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // GPS wins when both are enabled; with neither, it returns false before reading a location
        // or storing anything.
        val provider = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
                .firstOrNull { manager.isProviderEnabled(it) } ?: return false
        // The cached fix, when there is one, reaches the caller before any live update.
        manager.getLastKnownLocation(provider)?.let { listener.getLastKnownLocation(it) }
        val locationListener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                listener.onLocationChanged(location)
            }

            override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
                listener.onStatusChanged(provider, status, extras)
            }

            override fun onProviderEnabled(provider: String) {}
            override fun onProviderDisabled(provider: String) {}
        }
        // minTime goes from seconds to the milliseconds the platform takes, e.g. 5 becomes 5000;
        // minDistance is passed as float metres.
        manager.requestLocationUpdates(provider, minTime * 1000, minDistance.toFloat(), locationListener)
        this.locationManager = manager
        this.locationListener = locationListener
        return true
    }

    fun unregister() {
        locationListener?.let { locationManager?.removeUpdates(it) }
        // Clearing the listener makes a second unregister do nothing.
        locationListener = null
    }

    /**
     * getLastKnownLocation is called at most once per register, and before any onLocationChanged.
     */
    interface OnLocationChangeListener {
        fun getLastKnownLocation(location: Location)
        fun onLocationChanged(location: Location)
        fun onStatusChanged(provider: String, status: Int, extras: Bundle)
    }
}
