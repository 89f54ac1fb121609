package com.qs.service96345

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.NumberPicker
import android.widget.EditText
import backend.Backend
import com.qs.service96345.ui.activity.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.junit.rules.ExternalResource
import java.io.File

/** The backend stand-in, started once per Robolectric sandbox. */
val backendUrl: String by lazy { Backend.start() }

/** Starts the app as Android would: the manifest's application, then its MAIN/LAUNCHER activity, pointed at the backend stand-in. */
fun launch(): Activity {
    System.setProperty("service96345.baseUrl", backendUrl)
    val app = RuntimeEnvironment.getApplication()
    // A manifest without a MAIN/LAUNCHER activity gives null here, and the !! fails the test.
    return start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
}

fun start(intent: Intent): Activity {
    @Suppress("UNCHECKED_CAST")
    val cls = Class.forName(intent.component!!.className) as Class<Activity>
    return build(cls, intent).get()
}

/** The activities started in the running test, ended after it by [EndActivities]. */
private val started = mutableListOf<ActivityController<*>>()

fun <T : Activity> build(cls: Class<T>, intent: Intent): ActivityController<T> =
    Robolectric.buildActivity(cls, intent).setup().also { started += it; idle() }

/**
 * After each test, ends the activities it started through their own lifecycle (pause, stop, destroy, newest first;
 * close skips one already destroyed), so their presenters stop timers and requests and their fragments leave the
 * EventBus before the next test is set up.
 */
class EndActivities : ExternalResource() {
    override fun after() {
        // Newest first, so an activity is ended before the one that started it.
        started.asReversed().forEach { it.close() }
        // The list is top-level and outlives the test, so it is emptied here or the next test
        // would close these again.
        started.clear()
        idle()
    }
}

/** Waits for [from] to start an activity and starts it. */
fun next(from: Activity): Activity {
    // Peeks rather than takes, so the wait leaves the intent for start() to consume.
    waitUntil("an activity started from ${from.javaClass.simpleName}") { shadowOf(from).peekNextStartedActivity() != null }
    return start(shadowOf(from).nextStartedActivity)
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun Activity.click(id: Int) = findViewById<View>(id)!!.performClick().also { idle() }

fun Activity.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)

fun toast(): String? = ShadowToast.getTextOfLatestToast()

/** Idles the main looper until [done] holds (results of io threads arrive through it), or fails at the deadline. */
fun waitUntil(what: String, seconds: Int = 10, done: () -> Boolean) {
    // With the default, 10 * 1000 gives a deadline 10000 ms away.
    val deadline = System.currentTimeMillis() + seconds * 1000
    while (true) {
        idle()
        if (done()) return
        if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
        // Gives io threads time to post their results before the next idle.
        Thread.sleep(20)
    }
}

/** The code the backend stand-in texted to [phone] for [codeState] (6 signing in, 9 registering), once [screen] counts down. */
fun textedCode(screen: Activity, phone: String, codeState: Int): String {
    // Waits as well for the send button to disable, so the code is typed only after the screen's
    // countdown has begun.
    waitUntil("a code texted to $phone") { Backend.sms[phone to codeState] != null && !screen.findViewById<View>(R.id.tv_send)!!.isEnabled }
    return Backend.sms[phone to codeState]!!
}

/** From the app's start: types the phone, asks for a code and signs in with it; gives the login screen. */
fun signIn(phone: String): Activity {
    val login = launch()
    login.type(R.id.et_phone, phone)
    login.click(R.id.tv_send)
    login.type(R.id.et_code, textedCode(login, phone, 6))
    login.click(R.id.btn_login)
    return login
}

/** From the app's start, an account at the end of registration signs in; gives its main screen. */
fun signInToMain(phone: String): MainActivity {
    // -1 is the status the tests route to MainActivity.
    Backend.newAccount(phone).status = -1
    return next(signIn(phone)) as MainActivity
}

/** Answers the system image picker that [activity] opened with a new PNG photo of [color]; gives the photo. */
fun pickImage(activity: Activity, color: Int = 0xFF3366CC.toInt()): File {
    // Fails with a null if the activity opened no picker for a result.
    val request = shadowOf(activity).nextStartedActivityForResult!!
    val file = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().filesDir)
    val bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    idle()
    return file
}

/**
 * The view itself first, then each child's tree in order.
 */
fun all(view: View): List<View> =
    listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

inline fun <reified T : View> views(view: View) = all(view).filterIsInstance<T>()

/** Waits for the area picker (the OptionsPickerView stand-in's dialog), sets its columns in order and confirms. */
fun pickArea(vararg rows: Int) {
    // The latest dialog may be another one; three NumberPickers are what mark the area picker.
    waitUntil("the area picker") { ShadowDialog.getLatestDialog()?.let { it.isShowing && views<NumberPicker>(it.window!!.decorView).size == 3 } == true }
    val root = ShadowDialog.getLatestDialog().window!!.decorView
    // Set left to right: setting a column refills the columns after it and resets them to 0. Fewer
    // than three rows fails on the index.
    views<NumberPicker>(root).forEachIndexed { i, column -> column.value = rows[i] }
    views<Button>(root).single { it.text == "确定" }.performClick()
    idle()
}

/** A pull: spinner shown, listener called (the gesture's animation never ends here). */
fun pull(layout: SwipeRefreshLayout) {
    // SwipeRefreshLayout calls its listener only on a user's pull, not when isRefreshing is set
    // from code, so the private listener is read and called directly.
    layout.isRefreshing = true
    (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
}
