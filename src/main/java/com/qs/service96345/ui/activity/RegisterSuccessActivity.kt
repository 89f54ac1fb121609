/*
 * Shows R.layout.activity_register_success as a plain AppCompatActivity, without BaseActivity's
 * presenter, view binding or back handling.
 */
package com.qs.service96345.ui.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import com.qs.service96345.R

class RegisterSuccessActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_success)
    }
}
