// Stand-in for android.arch.lifecycle (runtime, common, livedata, viewmodel 1.1.1), which the registry does not
// serve: only the classes and members that support library 28 itself calls.
package android.arch.lifecycle

import android.app.Activity
import android.app.Fragment
import android.os.Bundle

interface LifecycleObserver

interface GenericLifecycleObserver : LifecycleObserver {
    fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event)
}

interface LifecycleOwner {
    fun getLifecycle(): Lifecycle
}

abstract class Lifecycle {
    enum class Event { ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY, ON_ANY }

    enum class State {
        DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED;

        fun isAtLeast(state: State) = compareTo(state) >= 0
    }

    abstract fun addObserver(observer: LifecycleObserver)
    abstract fun removeObserver(observer: LifecycleObserver)
    abstract fun getCurrentState(): State
}

open class LifecycleRegistry(private val owner: LifecycleOwner) : Lifecycle() {
    private var state = State.INITIALIZED
    private val observers = LinkedHashSet<LifecycleObserver>()

    /**
     * Only stores it; the library's registry also replays to a new observer the events up to the
     * current state.
     */
    override fun addObserver(observer: LifecycleObserver) {
        observers.add(observer)
    }

    override fun removeObserver(observer: LifecycleObserver) {
        observers.remove(observer)
    }

    override fun getCurrentState() = state

    /**
     * No observer is told, unlike the library's markState, which moves them to the new state.
     */
    fun markState(state: State) {
        this.state = state
    }

    fun handleLifecycleEvent(event: Event) {
        state = when (event) {
            Event.ON_CREATE, Event.ON_STOP -> State.CREATED
            Event.ON_START, Event.ON_PAUSE -> State.STARTED
            Event.ON_RESUME -> State.RESUMED
            Event.ON_DESTROY -> State.DESTROYED
            // ON_ANY keeps the state here; the library's registry throws IllegalArgumentException
            // for it.
            Event.ON_ANY -> state
        }
        // Only GenericLifecycleObserver observers hear events here; the library also drives
        // OnLifecycleEvent-annotated ones.
        for (observer in observers.toList()) {
            (observer as? GenericLifecycleObserver)?.onStateChanged(owner, event)
        }
    }
}

/** Reports an activity's lifecycle events to its LifecycleRegistry. */
class ReportFragment : Fragment() {
    private fun dispatch(event: Lifecycle.Event) {
        ((activity as? LifecycleOwner)?.getLifecycle() as? LifecycleRegistry)?.handleLifecycleEvent(event)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dispatch(Lifecycle.Event.ON_CREATE)
    }

    override fun onStart() {
        super.onStart()
        dispatch(Lifecycle.Event.ON_START)
    }

    override fun onResume() {
        super.onResume()
        dispatch(Lifecycle.Event.ON_RESUME)
    }

    override fun onPause() {
        super.onPause()
        dispatch(Lifecycle.Event.ON_PAUSE)
    }

    override fun onStop() {
        super.onStop()
        dispatch(Lifecycle.Event.ON_STOP)
    }

    override fun onDestroy() {
        super.onDestroy()
        dispatch(Lifecycle.Event.ON_DESTROY)
    }

    companion object {
        private const val TAG = "android.arch.lifecycle.ReportFragment"

        @JvmStatic
        fun injectIfNeededIn(activity: Activity) {
            val manager = activity.fragmentManager
            if (manager.findFragmentByTag(TAG) == null) {
                manager.beginTransaction().add(ReportFragment(), TAG).commit()
                manager.executePendingTransactions()
            }
        }
    }
}

interface Observer<T> {
    fun onChanged(t: T?)
}

abstract class LiveData<T> {
    private val observers = LinkedHashMap<Observer<in T>, LifecycleOwner>()
    private var data: T? = null
    private var active = false

    open fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return
        observers[observer] = owner
        owner.getLifecycle().addObserver(object : GenericLifecycleObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.getLifecycle().removeObserver(this)
                    removeObserver(observer)
                } else {
                    // Becoming active only runs onActive here; the library's LiveData also hands
                    // the observer the latest value set.
                    update()
                }
            }
        })
        update()
    }

    open fun removeObserver(observer: Observer<in T>) {
        observers.remove(observer)
        update()
    }

    fun hasActiveObservers() = observers.values.any { isActive(it) }

    open fun getValue(): T? = data

    protected open fun setValue(value: T) {
        this.data = value
        for ((observer, owner) in observers.entries.toList()) {
            if (isActive(owner)) observer.onChanged(value)
        }
    }

    protected open fun onActive() {}
    protected open fun onInactive() {}

    private fun isActive(owner: LifecycleOwner) = owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)

    private fun update() {
        val nowActive = hasActiveObservers()
        if (nowActive == active) return
        active = nowActive
        if (active) onActive() else onInactive()
    }
}

open class MutableLiveData<T> : LiveData<T>() {
    public override fun setValue(value: T) = super.setValue(value)
}

abstract class ViewModel {
    protected open fun onCleared() {}

    internal fun clear() = onCleared()
}

open class ViewModelStore {
    private val models = HashMap<String, ViewModel>()

    internal fun get(key: String) = models[key]

    internal fun put(key: String, model: ViewModel) {
        models.put(key, model)?.clear()
    }

    fun clear() {
        for (model in models.values) model.clear()
        models.clear()
    }
}

interface ViewModelStoreOwner {
    fun getViewModelStore(): ViewModelStore
}

open class ViewModelProvider(private val store: ViewModelStore, private val factory: Factory) {
    interface Factory {
        fun <T : ViewModel> create(modelClass: Class<T>): T
    }

    fun <T : ViewModel> get(modelClass: Class<T>): T {
        val key = "android.arch.lifecycle.ViewModelProvider.DefaultKey:" + modelClass.canonicalName
        @Suppress("UNCHECKED_CAST")
        return store.get(key) as T? ?: factory.create(modelClass).also { store.put(key, it) }
    }
}
