/*
 * Keeps a list of the activities that have been created and not yet destroyed, filled by lifecycle
 * callbacks that onCreate registers, so that exitApp can finish all of them at once. get() returns
 * the App stored in onCreate. Reading it before onCreate has run throws, because instance is
 * lateinit.
 */
package com.qs.service96345

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Keeps the started activities, so exitApp can finish them all.
 */
class App : Application() {

    private val activities = ArrayList<Activity>()

    override fun onCreate() {
        super.onCreate()
        instance = this
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activities.add(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                activities.remove(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    fun exitApp() {
        // A copy, since each finished activity removes itself from the list when destroyed.
        for (activity in ArrayList(activities)) {
            activity.finish()
        }
    }

    companion object {
        private lateinit var instance: App

        fun get(): App = instance
    }
}
