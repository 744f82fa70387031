/*
 * Publishes users' last-online status from Firebase Realtime Database nodes under status/<id>
 * through one BehaviorSubject map keyed by id, and writes the current user's own timestamp.
 * setOnlineRoot must run first, because it sets the user's own reference and seeds the map; until
 * then nothing is added to the map and the returned streams emit nothing. ON_START starts a
 * five-minute timer that rewrites the timestamp and re-queries every tracked id. ON_STOP stops
 * that timer, writes a final timestamp and detaches the continuous listener.
 */
package com.selleren.iifans.setting

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import android.os.Handler
import android.os.Looper
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ServerValue
import com.google.firebase.database.ValueEventListener
import com.selleren.iifans.domain.OnlineStatus
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import timber.log.Timber

object OnlineManager : LifecycleObserver {

    private val firebaseDb = FirebaseDatabase.getInstance().reference

    private val compositeDisposable = CompositeDisposable()

    /**
     * The same HashMap instance is changed in place and re-emitted with onNext. Every subscriber
     * therefore receives the whole map again whenever any single id changes.
     */
    internal val listOnline: BehaviorSubject<HashMap<Int, OnlineStatus>> =
        BehaviorSubject.create()

    private var myOnlineRef: DatabaseReference? = null

    private var personRef: DatabaseReference? = null

    private var continueListener: ValueEventListener? = null

    /**
     * Create root in the firebase db
     */
    fun setOnlineRoot(id: Int) {
        // Writes go only to the lastTimeOnline child, while reads fetch the whole status/<id> node
        // and convert it to OnlineStatus.
        myOnlineRef = FirebaseDatabase.getInstance().getReference("status/$id/lastTimeOnline")
        updateMyOnline()
        // Replaces any earlier map with an empty one, so ids tracked before this call are dropped.
        listOnline.onNext(HashMap())
    }


    /**
     * @param id query for specific id to known when they online last time
     */
    private fun checkOnline(id: Int) {
        firebaseDb.child("status").child(id.toString())
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onCancelled(p0: DatabaseError) {
                    Timber.e("check online error:${p0.message}")
                }

                override fun onDataChange(p0: DataSnapshot) {
                    // Returns without emitting if the node is missing or cannot be converted, or
                    // if the map was never seeded.
                    val status = p0.getValue(OnlineStatus::class.java) ?: return
                    val list = listOnline.value ?: return
                    list[id] = status
                    listOnline.onNext(list)
                }
            })
    }

    private fun updateListOnline() {
        // Observable.interval ticks on the computation scheduler. Posting to the main looper walks
        // the map on the thread where Firebase delivers the callbacks that change it.
        Handler(Looper.getMainLooper()).post {
            listOnline.value?.forEach {
                checkOnline(it.key)
            }
        }
    }

    /**
     * Use by automatic updating function
     */
    internal fun updateOnline() {
        updateMyOnline()
        updateListOnline()
    }

    /**
     * Set the online server time to db
     */
    private fun updateMyOnline() {
        // The server fills in ServerValue.TIMESTAMP, so the stored time uses its clock. Before
        // setOnlineRoot this does nothing.
        myOnlineRef?.setValue(ServerValue.TIMESTAMP)
    }

    fun logout(){
        updateMyOnline()
    }

    /**
     * Update in the firebase with IV id
     */
    fun getOnlineStatusIV(id: Int): Observable<OnlineStatus> {
        // For an unseen id, say 7, a default OnlineStatus is stored and emitted first, so the
        // returned stream emits at once. The one-shot query then replaces that entry.
        listOnline.value?.run {
            if (this[id] == null) {
                this[id] = OnlineStatus()
                listOnline.onNext(this)
                checkOnline(id)
            } else {
                checkOnline(id)
            }
        }
        return listOnline.filter { it[id] != null }.map { it[id]!! }
    }

    /**
     * Update in the firebase using CY id
     */
    fun getOnlineStatusCY(id: Int): Observable<OnlineStatus> {
        // Unlike checkOnline, this listener stays attached and pushes every change until
        // stopUpdate or the next call here removes it.
        continueListener?.let { personRef?.removeEventListener(it) }
        // Only one continuous listener exists at a time, so a call for a new id stops updates for
        // the previous one. No placeholder is inserted, so the stream waits for the first
        // snapshot.
        continueListener = object : ValueEventListener {
            override fun onCancelled(p0: DatabaseError) {
                Timber.e(p0.message)
            }

            override fun onDataChange(p0: DataSnapshot) {
                val status = p0.getValue(OnlineStatus::class.java) ?: return
                val list = listOnline.value ?: return
                list[id] = status
                listOnline.onNext(list)
            }

        }
        continueListener?.run {
            personRef =
                firebaseDb.child("status").child(id.toString())
            personRef?.addValueEventListener(this)
        }

        return listOnline.filter { it[id] != null }.map {
            it[id]!!
        }
    }

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun updatingStatus() {
        // Each ON_START adds a new timer, and its first tick comes after five minutes rather than
        // at once.
        compositeDisposable.add(
            Observable.interval(5, TimeUnit.MINUTES)
                .subscribe({
                    updateOnline()
                }, Timber::e)
        )
    }

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stopUpdate() {
        // clear disposes the timer but keeps the container usable for the next ON_START.
        compositeDisposable.clear()
        updateMyOnline()
        // ON_START does not reattach this listener; updates resume only when getOnlineStatusCY is
        // called again.
        continueListener?.run {
            personRef?.removeEventListener(this)
        }
    }
}
