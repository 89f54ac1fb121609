/*
 * Extends BaseView with four callbacks for the implementer to receive a location fix, a completion
 * signal, VersionData and ServerState.
 */
package com.qs.service96345.view

import android.location.Location
import com.qs.service96345.base.BaseView
import com.qs.service96345.model.bean.ServerState
import com.qs.service96345.model.bean.VersionData

interface MainView: BaseView {
    /**
     * Receives the platform android.location.Location type, not a project bean.
     */
    fun onLocationSuccess(location: Location)
    fun setSuccess()
    fun getVersionSuccess(data: VersionData)
    fun getStateSuccess(data: ServerState)
}
