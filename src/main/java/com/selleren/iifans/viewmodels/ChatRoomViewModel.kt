/*
 * Runs one chat room's screen state: it loads message history in pages from two Firestore streams
 * (one-to-one and public) supplied by MessageUseCase, zips each pair of pages and merges them into
 * a single newest-first list, then republishes that list oldest-first with day headers through
 * messagesSubject. Text, gift and media sends all insert a local placeholder first, post through
 * the repository, and remove the placeholder again when the server rejects the request. The reply
 * target in _replyInfo is read by each send. Every list change must go through the
 * _messagesSubject setter so headers and messageTimeSession stay in step. All Rx subscriptions
 * live in compositeDisposable until onCleared.
 */
package com.selleren.iifans.viewmodels

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Parcelable
import android.text.format.DateFormat
import android.text.format.DateUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestoreException
import com.selleren.iifans.adapters.RecyclerItem
import com.selleren.iifans.chat.ChatThreadHelper
import com.selleren.iifans.domain.GiftData
import com.selleren.iifans.domain.LongClickAction
import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.domain.Message
import com.selleren.iifans.domain.MessageSource
import com.selleren.iifans.domain.MessageSystem
import com.selleren.iifans.domain.MessageWrapper
import com.selleren.iifans.domain.OptionItem
import com.selleren.iifans.domain.Post
import com.selleren.iifans.domain.ReplyInfo
import com.selleren.iifans.domain.ReplyType
import com.selleren.iifans.domain.Resource
import com.selleren.iifans.domain.ResourceData
import com.selleren.iifans.domain.ResourceDetail
import com.selleren.iifans.domain.ResourcePlay
import com.selleren.iifans.domain.UserThreadWrapper
import com.selleren.iifans.domain.asResourceData
import com.selleren.iifans.helpers.EventWrapper
import com.selleren.iifans.helpers.RequestState
import com.selleren.iifans.helpers.chatResourceExpired
import com.selleren.iifans.helpers.createMessage
import com.selleren.iifans.helpers.insertFake
import com.selleren.iifans.helpers.remove
import com.selleren.iifans.media.BrowseResourceFragmentDirections
import com.selleren.iifans.model.ChatRepository
import com.selleren.iifans.model.delegate.BuyDiamond
import com.selleren.iifans.model.delegate.MyInfo
import com.selleren.iifans.model.source.MemberRepository
import com.selleren.iifans.model.source.SubRepository
import com.selleren.iifans.setting.ActionCategory
import com.selleren.iifans.setting.ChatRoom
import com.selleren.iifans.setting.CollapseState
import com.selleren.iifans.setting.GiftPlatform
import com.selleren.iifans.setting.GiftState
import com.selleren.iifans.setting.IIApiException
import com.selleren.iifans.setting.IIConfigValue
import com.selleren.iifans.setting.Info
import com.selleren.iifans.setting.LoadingState
import com.selleren.iifans.setting.ModelUpdate
import com.selleren.iifans.setting.NavigateDes
import com.selleren.iifans.setting.StateContainer
import com.selleren.iifans.setting.ThreadSourceType
import com.selleren.iifans.setting.updateEvent
import com.selleren.iifans.usecase.CallPrepareUseCase
import com.selleren.iifans.usecase.MessageUseCase
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import retrofit2.HttpException
import timber.log.Timber

/**
 * Built through AssistedFactory or provideFactory, which pass in the runtime thread and roomType
 * while Dagger supplies the repositories and use case; MyInfo members are delegated to
 * memberRepository.
 */
class ChatRoomViewModel @AssistedInject constructor(
    @Assisted var thread: UserThreadWrapper,
    @Assisted var roomType: ChatRoom,
    internal val repository: ChatRepository,
    private val subRepository: SubRepository,
    private val memberRepository: MemberRepository,
    private val callPrepareUseCase: CallPrepareUseCase,
) : ViewModel(), BuyDiamond, MyInfo by memberRepository {
    //user info

    val myInfo = memberRepository.getMe() ?: throw NullPointerException()

    /**
     * Saved list scroll state, held only until it is read back once.
     */
    private var recyclerState : Parcelable? = null

    /**
     * Hands back the saved state and clears it, so a restore happens once; a second call returns
     * null until setRecyclerState runs again.
     */
    fun getRecyclerState(): Parcelable? {
        val s = recyclerState
        recyclerState = null
        return s
    }

    fun setRecyclerState(recyclerState: Parcelable?) {
        this.recyclerState = recyclerState
    }

    /**
     * Holds the member on the other side; being a BehaviorSubject it replays the latest member to
     * late subscribers, and calling() and setReplyingMessage read its current value.
     */
    val person = BehaviorSubject.create<MemberApi.MemberUI>()
    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(thread: UserThreadWrapper,
                   roomType: ChatRoom): ChatRoomViewModel
    }
    internal val createRoomTime = LocalDateTime.now()

    /**
     * For private rooms the inviter id parsed from thread.meta.invitedBy, or -1 when that text is
     * not an integer; null for any other room type. It is reassigned when newThreadListener
     * delivers a new thread and is passed into every createMessage call.
     */
    internal var receiverMemberId = if (roomType is ChatRoom.Private)
        thread.meta.invitedBy.toIntOrNull() ?: -1
    else null

    /**
     * Built from the thread and room type given at construction; its two message observables feed
     * mergeObservable and it keeps the paging cursor through refreshLast.
     */
    internal var useCase = MessageUseCase(thread, roomType, repository, null)

    /**
     * Both guards stop duplicate or pointless loads: nothing happens while a page is loading or
     * once isExhausted is set. LOADING is pushed before the fetch so repeated headPosition updates
     * during the load are ignored; mergeObservable sets IDLE again when the page arrives or fails.
     */
    fun fetchMoreData() {
        _refresh.postValue(false)
        if (requestState.value != LoadingState.LOADING && !isExhausted) {
            requestState.onNext(LoadingState.LOADING)
            useCase.fetchMoreData()
            mergeObservable(useCase.message1to1, useCase.messagePublic)
        }
    }


    /**
     * Written on every checkUpdateAndDate call; if QUERY_SIZE were 20, binding any position from 0
     * to 9 (the oldest end, since the displayed list runs oldest-first) asks for the next older
     * page.
     */
    private var headPosition = -1
        set(value) {
            field = value
            if (headPosition < (useCase.QUERY_SIZE / 2)) {
                fetchMoreData()
            }
        }

    /**
     * Toggles scrollHelper when more than ten displayed items lie below this position: with 50
     * items, position 35 leaves 15 and emits true, position 45 leaves 5 and emits false. It uses
     * setValue, so it must be assigned on the main thread.
     */
    var bottomPosition = -1
        set(value) {
            field = value
            val size = messagesSubject.value?.size ?: 0
            if (size - field > 10) {
                scrollHelper.value = EventWrapper(true)
            } else {
                scrollHelper.value = EventWrapper(false)
            }
        }

    val scrollingPosition = MutableLiveData<EventWrapper<Int>?>()

    val showLastMessage = MutableLiveData<String>()

    /**
     * Set once a merge returns no cursor; after that fetchMoreData does nothing.
     */
    var isExhausted = false
        private set

    /**
     * Synchronized because it may be read from another thread than the UI; every local send sets
     * it to true.
     */
    var needToScrollBottom = true
        @Synchronized get
        @Synchronized set

    /**
     * Current paging state; the init block mirrors it into showProgressBar.
     */
    val requestState = BehaviorSubject.create<LoadingState>()
    private val compositeDisposable = CompositeDisposable()
    /**
     * Collapse states start as two IDLE entries and are changed only through renewState.
     */
    val states = MutableLiveData(StateContainer(arrayOf(
        CollapseState.IDLE,
        CollapseState.IDLE

    )))

    /**
     * Maps a day-session number to its header text; addTimeSessions writes keys counting from 1 on
     * each rebuild, overwriting earlier entries with the same key.
     */
    val messageTimeSession = hashMapOf<Int, String>()
    /**
     * List the UI shows: oldest message first, with a MessageSystem header before each new day.
     */
    val messagesSubject = BehaviorSubject.create<List<RecyclerItem>>()

    /**
     * Newest-first raw messages; the synchronized setter rebuilds messagesSubject, so changes only
     * show when a whole new list is assigned, never by mutating this one.
     */
    @set:Synchronized
    internal var _messagesSubject = emptyList<MessageWrapper>()
        set(value) {
            field = value
            messagesSubject.onNext(addTimeSessions(value))
        }

    private val _optionData = MutableLiveData<List<OptionItem>>()
    val optionData : LiveData<List<OptionItem>>
            get() = _optionData

    /**
     * Walks the newest-first input from its last index down, so output is oldest first. A header
     * is added whenever the formatted day differs from the one before; each message gets the
     * number of the latest header, and messages without a date get that number without causing a
     * header. Three messages over two days yield headers 1 and 2.
     */
    private fun addTimeSessions(
        list: List<MessageWrapper>
    ): List<RecyclerItem>{
        val new = arrayListOf<RecyclerItem>()
        var counter = 0
        var previous = ""
        // Only month and day, because it is compared with the text after the year has been
        // stripped; a date from an earlier year keeps its year and so never matches.
        val yesterday =  LocalDate.now().minusDays(1).format(DateTimeFormatter.ofPattern("MM/dd"))

        for (x in list.indices.reversed()) {
            list[x].data.date?.let { date ->
                var dateSrc: CharSequence = DateFormat.format("yyyy/MM/dd E", date)
                val now = LocalDate.now()
                // Dropping the first five characters removes the year and its slash, leaving
                // "MM/dd E" for dates in the current year.
                if (dateSrc.startsWith(now.year.toString())) {
                    //hide year if it's this year
                    dateSrc = dateSrc.subSequence(5, dateSrc.length).toString()
                }

                if (previous != dateSrc.toString()){
                    previous = dateSrc.toString()
                    // Today is checked on the timestamp itself, ahead of the yesterday check, and
                    // both get fixed labels instead of the formatted date.
                    val item = if (DateUtils.isToday(date.time)) {
                        MessageSystem("今天", "今天")
                    } else if (dateSrc.subSequence(0, dateSrc.indexOf(' ')).toString() == yesterday) {
                        MessageSystem("昨天", "昨天")
                    }
                    else MessageSystem(previous, previous)
                    new.add(item)
                    counter += 1
                    // Recorded so checkUpdateAndDate can look up the header text for any message
                    // in this session.
                    messageTimeSession[counter] = item.data
                }
            }
            val i = list[x]
            // Writes the session number onto the wrapper object itself, so later lookups from
            // messageTimeSession can read it.
            i.timeSession = counter
            new.add(i)
        }
        return new
    }

    val giftItem = MutableLiveData<GiftState>()

    /**
     * One-shot messages for the user; written with setValue, so only from the main thread.
     */
    val moreInfo = MutableLiveData<EventWrapper<Info>?>()

    private val firebaseDb = FirebaseDatabase.getInstance().reference
    /**
     * Only ever removed in removeListener during onCleared.
     */
    private var onlineListener: ValueEventListener? = null

    private val _refresh = MutableLiveData<Boolean?>()
    val refresh: LiveData<Boolean?>
        get() = _refresh

    /**
     * Kept equal to requestState being LOADING by the init subscription.
     */
    val showProgressBar = MutableLiveData(false)

    val navigation = MutableLiveData<EventWrapper<NavigateDes>?>()

    fun clearData() {
        _optionData.value = emptyList()
    }

    /**
     * Toggles the options panel; the option list is set even when the toggle closes the panel.
     */
    fun onClickOptions() {
        renewState(CollapseState.OPTIONS)
        _optionData.value = actionOptions
    }

    /**
     * Gift list cache, filled asynchronously by fetchGifts.
     */
    private var gifts: List<OptionItem> = emptyList()
    /**
     * Clearing first keeps the previous panel's items from showing; on the first open getGifts may
     * still return an empty list while the fetch runs.
     */
    fun onClickGifts() {
        clearData()
        renewState(CollapseState.GIFTS)
        _optionData.value = getGifts()
    }

    /**
     * A new list on every read; item ids are the IIConfigValue request codes as strings.
     */
    private val actionOptions: List<OptionItem>
        get() = listOf(
            OptionItem(IIConfigValue.RequestImage.toString(), "icn_post_active", "上傳照片"),
            OptionItem(IIConfigValue.RequestVideo.toString(), "icn_movie_active", "上傳影片")
        )

    /**
     * Read through myInfo on each access.
     */
    val myMemberType : Int
        get() = myInfo.memberType

    val myVoicePoint: Int
        get() = myInfo.voicePoint

    val myVideoPoint: Int
        get() = myInfo.facetimePoint

    /**
     * Zips the first emission of each stream into one pair and takes only that pair
     * (firstOrError), so every call handles exactly one page. Both items must be Raw or the result
     * is NoMesssage. The merge is tried in the given order and then swapped, because mergeData
     * only fills a list when its first page starts newer. A null cursor marks the history as
     * exhausted, and the cursor is handed to the use case for the next query.
     */
    private fun mergeObservable(
        obvable1to1: Observable<MessageSource>,
        obvablePub: Observable<MessageSource>
    ) {
        val disposable = Observable.zip(obvable1to1, obvablePub, BiFunction { t1, t2 ->
            when (t1) {
                is MessageSource.Raw -> {
                    when (t2) {
                        is MessageSource.Raw -> {
                            try {
                                var y = mergeData(t1.value, t2.value)
                                if (y.first.isEmpty()) y = mergeData(t2.value, t1.value)
                                // mergeData gives a null cursor when both pages are empty or both
                                // are shorter than QUERY_SIZE.
                                if (y.second == null) isExhausted = true
                                useCase.refreshLast(y.second)
                                MessageSource.Merged(y.first)
                            } catch (e: Exception) {
                                Timber.e("error when parsing firestore data:$e")
                                // Also covers a document that toObject cannot map, since the !! in
                                // mergeData throws inside this try.
                                MessageSource.NoMesssage
                            }

                        }
                        else -> MessageSource.NoMesssage
                    }
                }
                else -> MessageSource.NoMesssage
            }
        })
            .firstOrError()
            .subscribe({
                    when(it) {
                        is MessageSource.Merged -> {
                            // The list is newest first, so the fetched (older) page goes after the messages already held.
                            set_messagesSubject(_messagesSubject + it.value)
                        }
                        else -> {
                            Timber.d("unhandled")
                        }
                    }
                    // Reset after every outcome, so fetchMoreData's guard can pass again.
                    requestState.onNext(LoadingState.IDLE)
            },{
                // Only Firestore failures reach the user; every error resets the state and is
                // logged.
                if (it is FirebaseFirestoreException) {
                    moreInfo.value = EventWrapper(Info.JustMessage("網路錯誤，無法取得訊息"))
                }
                requestState.onNext(LoadingState.IDLE)
                Timber.e("error on $it")
            })
        compositeDisposable.add(disposable)
    }


    /**
     * Combines two newest-first pages into one list plus the document to continue from. With an
     * empty page the other page and its last document come back. When both are short, everything
     * is merged and the cursor is null. Otherwise the chain only fills the list when page 1 starts
     * newer; when page 2 starts newer or equal it returns an empty list and null, and the caller
     * retries with the pages swapped.
     */
    private fun mergeData(dataList1:List<DocumentSnapshot>, dataList2: List<DocumentSnapshot>): Pair<List<MessageWrapper>, DocumentSnapshot?> {
        return if (dataList1.isNullOrEmpty() && dataList2.isNullOrEmpty()) {
            Pair(emptyList(), null)
        } else {
            val l1 = dataList1.map {
                MessageWrapper(
                    it.id,
                    it.toObject(Message::class.java)!!
                )
            }
            val l2 = dataList2.map {
                MessageWrapper(
                    it.id,
                    it.toObject(Message::class.java)!!
                )
            }
            val new = ArrayList<MessageWrapper>()
            var update: DocumentSnapshot? = null
            // These early returns come after the mapping, so a document that fails to map throws
            // even when the other page is empty.
            if (dataList1.isEmpty()) return Pair(l2, dataList2.last())
            if (dataList2.isEmpty()) return Pair(l1, dataList1.last())
            val startFrom1 = l1.first()
            val startFrom2 = l2.first()

            val end1 = l1.last()
            val end2 = l2.last()

            // A page shorter than QUERY_SIZE means that stream has no older messages left.
            val reached1 = dataList1.size < useCase.QUERY_SIZE
            val reached2 = dataList2.size < useCase.QUERY_SIZE
            if (reached1 && reached2) {
                new.addAll(l1 + l2)
                new.sortByDescending { it.data.date }
            }
            else if (startFrom1.isNewer(startFrom2)) {
                //l1 is newer
                if (reached1 && (end1.isNewer(startFrom2) || !end1.isNewer(end2))) {
                    new.addAll(l1+l2)
                    new.sortByDescending { it.data.date }
                    update = dataList2.last()
                } else if (end1.isNewer(startFrom2)) {
                    new.addAll(l1)
                    update = dataList1.last()
                } else if (!end1.isNewer(end2)){
                    val newL1 = l1.filter {
                        it.isNewer(end2)
                    }
                    val newL2 = l2.filter {
                        it.isNewer(end2)
                    }
                    new.addAll(newL1 + newL2)
                    new.sortByDescending { it.data.date }
                    update = dataList2.last()
                }  else if (end1.isNewer(end2)) {
                    val newL1 = l1.filter {
                        it.isNewer(end1)
                    }
                    val newL2 = l2.filter {
                        it.isNewer(end1)
                    }
                    new.addAll(newL1 + newL2)
                    new.sortByDescending { it.data.date }
                    update = dataList1.last()
                }
            }
            Pair(new, update)
        }
    }

    /**
     * Current reply target; textMessage and giftMessage read it into their request and clear it
     * afterwards.
     */
    private val _replyInfo = MutableLiveData<ReplyInfo?>()
    val replyInfo: LiveData<ReplyInfo?>
        get() = _replyInfo

    /**
     * Actions offered on a long press, built by setLongClickOptions.
     */
    val longClick = MutableLiveData<EventWrapper<List<LongClickAction>>?>()

    /**
     * True while the user is more than ten items above the bottom, as computed by the
     * bottomPosition setter.
     */
    val scrollHelper = MutableLiveData<EventWrapper<Boolean>?>()
    init {
        // Loads the first page right away; LOADING is not set for this call, so a fetchMoreData
        // during it is not blocked.
        mergeObservable(useCase.message1to1, useCase.messagePublic)

        compositeDisposable.add(
            ChatThreadHelper.msgListenerSubject.subscribe(
                { message ->
                    MsgListenConsumer(this).accept(message)
                },
                {
                    if (it is FirebaseFirestoreException) {
                        moreInfo.value = EventWrapper(Info.JustMessage("網路錯誤，無法取得訊息"))
                    }
                    Timber.e("error on $it")
                })
        )

        compositeDisposable.add(
            requestState.subscribe({
                if (it == LoadingState.LOADING) {
                    // postValue because requestState can emit from whatever thread the merge
                    // finishes on.
                    showProgressBar.postValue(true)
                }
                else showProgressBar.postValue(false)
            }, {
                Timber.e(it)
            })
        )



        // Only when no one-to-one thread exists yet: once one is created, thread and
        // receiverMemberId switch to it so later sends target it.
        if (useCase.threadSourceType is ThreadSourceType.No1to1Yet) {
            compositeDisposable.add(
                ChatThreadHelper.newThreadListener
                    .subscribe(
                        { newThread ->
                            thread = newThread
                            receiverMemberId = newThread.meta.invitedBy.toIntOrNull() ?: -1
                        },
                        {
                            Timber.e(it)
                        }
                    )
            )
        }

        // Alias changes apply only in private rooms and only to the member currently in person.
        if (roomType is ChatRoom.Private) {
            compositeDisposable.add(
                updateEvent
                    .subscribe { data ->
                        when (data) {
                            is ModelUpdate.AliasChange -> {
                                if (person.value?.id == data.memberId) {
                                    changeDisplayName(data.alias)
                                }
                            }
                            else -> {}
                        }
                    }
            )
         }


        // Uploaded chat resources are turned into local placeholders on the main thread.
        compositeDisposable.add(
            updateEvent
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    when(it) {
                        is ModelUpdate.ChatUpload -> {
                            resourceMessage(it.resource)
                        }
                        else -> {}
                    }
                }
        )
    }

    /**
     * The displayed list runs oldest-first, so its last index is the newest message.
     */
    fun scrollToBottom() {
        messagesSubject.value?.let {
            if (it.isNotEmpty()) {
                scrollingPosition.value = EventWrapper(it.size - 1)
            }
        }
    }


    fun scrollToPosition(position: Int) {
        scrollingPosition.value = EventWrapper(position)
    }

    /**
     * Choosing the state already showing closes it to IDLE. The container is changed in place, so
     * the value is assigned back to itself to notify observers.
     */
    fun renewState(collapseState: CollapseState) {
        val new = if (states.value?.getNow() == collapseState) {
            CollapseState.IDLE
        } else {
            collapseState
        }
        states.value?.renewState(new)
        states.value = states.value
    }

    /**
     * Only inserts a local placeholder carrying the file path; no request is made here. mType is 2
     * for image MIME types and 1 for everything else, so "image/png" gives 2 while "video/mp4" or
     * "audio/mpeg" give 1.
     */
    fun resourceMessage(resource: Resource){
        val messageId = UUID.randomUUID().toString()

        val isVideo = if (resource.media.mimeType.startsWith("video") ||
            !resource.media.mimeType.startsWith("image")) 1 else 2

        needToScrollBottom = true
        timber.log.Timber.e("resourceMessage send reply:${_replyInfo.value?.message}")
        val message = Message(
            mType = isVideo.toLong(),
            senderId = myInfo.id.toString(),
            resource = resource.asResourceData(),
            reply = _replyInfo.value?.message?.toReply(messageId)
        )

        set_messagesSubject(
            _messagesSubject.insertFake(
                MessageWrapper(messageId, message, path = resource.media.path)
            )
        )
    }

    /**
     * Reads the whole file into memory on the IO dispatcher and sends it as a multipart part named
     * "file" with the last path segment as filename. If the stream cannot be opened nothing is
     * uploaded and the placeholder stays. Any exception removes the placeholder. The channel is
     * closed in finally whatever the result, so a consumer waiting on it resumes.
     */
    fun upload(
        message: MessageWrapper,
        contentResolver: ContentResolver,
        path: Uri,
        coroutineScope: CoroutineScope = viewModelScope
    ): Channel<RequestState> {
        val channel = Channel<RequestState>()
        coroutineScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    contentResolver.openInputStream(path)?.use { stream -> stream.readBytes() }
                }?.let { bytes ->
                    val part = MultipartBody.Part.createFormData(
                        "file",
                        path.lastPathSegment,
                        RequestBody.create(null, bytes)
                    )
                    uploadResource(part)
                }
            } catch (e: Exception) {
                Timber.e(e)
                message.id?.let { removeMessage(it) }
            } finally {
                channel.close()
            }
        }
        return channel
    }

    internal fun readyToSend(requestBody: RequestBody, messageId: String) {
        sendMessage(requestBody, messageId)
    }

    fun onGiftClick(item: OptionItem) {
        giftItem.value = GiftState.Send(item)
    }

    /**
     * The placeholder is shown before the request. createMessage reads replyInfo before
     * setReplyingMessage(null) clears it; with the order reversed the reply would be lost from the
     * request.
     */
    fun textMessage(text: String) {
        val messageId = UUID.randomUUID().toString()

        needToScrollBottom = true
        val message = Message(
            senderId = myInfo.id.toString(),
            text = text,
            reply = _replyInfo.value?.message?.toReply(messageId)
        )
        set_messagesSubject(_messagesSubject.insertFake(MessageWrapper(messageId, message)))
        val body = createMessage(
            thread.id,
            messageId,
            receiverMemberId,
            0,
            message = text,
            reply = replyInfo.value
        )
        setReplyingMessage(null)
        sendMessage(body, messageId)

    }
    /**
     * Runs in viewModelScope, so the LiveData writes happen on the main thread. Type 4 marks a
     * gift and reports the points returned. On an HttpException the error body is searched for
     * each code, and when several match the last assignment wins. The placeholder is removed only
     * for HttpException and IIApiException; other failures are only logged. The callback runs only
     * on success.
     */
    private fun sendMessage(
        requestBody: RequestBody,
        messageId: String,
        messageType: Int = -1,
        callback: (() -> Unit)? = null
    ) {
        viewModelScope.launch {
            try {
                val sentData = repository.sendMessage(requestBody)
                Timber.d(sentData.toString())
                if (messageType == 4) giftItem.value =
                    GiftState.SendSuccess(sentData.point)
                if (callback != null) callback()
            } catch (e: Exception) {
                Timber.e(e)
                if (e is HttpException) {
                    val msg = e.response()?.errorBody()?.string() ?: ""
                    Timber.e(msg)
                    if (msg.contains("A0002")){
                        moreInfo.value = EventWrapper(Info.LackPoints)
                    }
                    if (msg.contains("A0001")){
                        Timber.e("unhandled logic")
                        moreInfo.value = EventWrapper(Info.JustMessage("主播無法消費"))
                    }
                    if (msg.contains("VIP")){
                        moreInfo.value = EventWrapper(Info.LackChatTickets)
                    }
                    if (msg.contains("E0023")){
                        moreInfo.value = EventWrapper(Info.JustMessage("訊息類型與資源類型不一致"))
                    }
                    if (msg.contains("string type with a maximum length")){
                        moreInfo.value = EventWrapper(Info.JustMessage("上傳字數超過限制"))
                    }
                    removeMessage(messageId)
                }
                if (e is IIApiException) {
                    Timber.e(e.detail.toString())

                    e.detail.let { errMessage ->
                        if (errMessage.code.contains("A0002")){
                            moreInfo.value = EventWrapper(Info.LackPoints)
                        }
                        if (errMessage.code.contains("A0001")){
                            moreInfo.value = EventWrapper(Info.JustMessage(errMessage.message))
                        }
                        if (errMessage.code.contains("E0005")){
                            moreInfo.value = EventWrapper(Info.LackChatTickets)
                        }
                        if (errMessage.code.contains("E0023")){
                            moreInfo.value = EventWrapper(Info.JustMessage(errMessage.message))
                        }
                        removeMessage(messageId)
                    }
                }
            }
        }
    }

    /**
     * Goes through the synchronized property setter, which rebuilds messagesSubject.
     */
    private fun set_messagesSubject(value: List<MessageWrapper>) {
        _messagesSubject = value
    }

    /**
     * Returns the cached list at once; on the first call that is usually empty, and fetchGifts
     * later fills the cache without updating _optionData.
     */
    fun getGifts(): List<OptionItem> {
        if (gifts.isEmpty()) {
            fetchGifts()
        }
        return gifts
    }

    internal suspend fun uploadResource(multipartBody: MultipartBody.Part): Boolean {
        return repository.uploadResource(multipartBody)
    }

    fun setGifts(gifts: List<OptionItem>) {
        this.gifts = gifts
    }

    fun clearItem() {
        giftItem.value = GiftState.Nothing
    }

    /**
     * Private-room resources sent by me are looked up with the other member's id, which toInt()
     * throws on when invitedBy is not numeric; every other case uses the call without a member id.
     */
    internal suspend fun getResourcesInfo(
        resourceId: List<Int>,
        fromMe: Boolean
    ) : List<ResourceDetail> {
        return if (roomType is ChatRoom.Private && fromMe) {
            repository.getResourcesInfo(resourceId, thread.meta.invitedBy.toInt())
        } else if(roomType is ChatRoom.Private && !fromMe){
            repository.getResourcesInfo(resourceId)
        } else {
            repository.getResourcesInfo(resourceId)
        }
    }
    /**
     * Gives null when nothing is found or the lookup throws.
     */
    suspend fun fetchResourceDetail(
        resourceId: Int,
        myOwnCLip: Boolean
    ): ResourceDetail? {
        try {
            val detail = getResourcesInfo(listOf(resourceId), myOwnCLip)
            if (detail.isNotEmpty()) return detail.first()
        } catch (e: Exception) {
            Timber.e(e.toString())
        }
        return null
    }

    /**
     * Looks the post up and maps its first result into a ResourceDetail, where the last field is
     * the negation of the post's lock flag; null when nothing is found or the call fails.
     */
    suspend fun fetchResourceDetail(
        postId: Int
    ): ResourceDetail? {
        try {
            val members = memberRepository.certainPosts(listOf(postId))
            if(members.isNotEmpty()) {
                val first = members.first()
                return ResourceDetail(
                    first.id,
                    first.member.id,
                    Int.MIN_VALUE,
                    false,
                    first.itemType,
                    first.imageSource.isNotEmpty(),
                    0,
                    first.imageSource,
                    first.videoSource,
                    first.description ?: "",
                    first.creationDate,
                    !first.lock
                )
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
        return null
    }

    /**
     * Sets the detail on the given wrapper itself and returns that same wrapper, unchanged on
     * failure.
     */
    suspend fun fetchResource(resourceId: Int, item: MessageWrapper): MessageWrapper {
        Timber.d("fetchResource :$item")
        try {
            val mine = item.data.senderId == myInfo.id.toString()
            val detail = getResourcesInfo(listOf(resourceId), mine)
            if (detail.isNotEmpty()) item.detail = detail.first()
        } catch (e: Exception) {
            Timber.d(e.toString())
        }
        return item
    }

    /**
     * Post actions use the reply's detail and others the message's own; without a detail nothing
     * happens. For chat items whose image URL has expired, the detail is fetched again and the old
     * one is kept if that fails. The cast to ResourcePlay throws when the detail is not one.
     */
    fun needNavigation(
        item: MessageWrapper,
        myOwnCLip: Boolean,
        member: MemberApi.MemberUI?,
        category: ActionCategory
    ) {
        Timber.d("needNavigation :$item")
        viewModelScope.launch {

            val replyItemDetail = when(category) {
                is ActionCategory.POST -> {
                    item.replyDetail
                }
                else -> {
                    item.detail
                }
            }
            if (replyItemDetail == null) return@launch

            var detail = replyItemDetail

            //有些CHAT的資源是過期的資源，所以需要重新取得資源
            if (category is ActionCategory.CHAT) {
                if (replyItemDetail.imageSourceUrl.chatResourceExpired()) {
                    val id = item.data.resource?.id
                    if (item.data.resource != null && id != null) {
                        fetchResourceDetail(id.toInt(), myOwnCLip)?.let { myDetail ->
                            detail = myDetail
                        }
                    }
                }
            }

            navigation.value =
                EventWrapper(
                    NavigateDes.BrowseResource(
                        BrowseResourceFragmentDirections
                            .actionGlobalBrowseResourceFragment(
                                detail as ResourcePlay, myOwnCLip, member, fromAction = category
                            )
                    )
                )
        }
    }

    /**
     * item.id must be set or !! throws before any request. On success sendMessage sets SendSuccess
     * and the callback then resets giftItem to Nothing, one after the other.
     */
    fun giftMessage(
        item: OptionItem
    ) {
        val messageId = UUID.randomUUID().toString()

        needToScrollBottom = true
        val message = Message(
            mType = 4L,
            senderId = myInfo.id.toString(),
            resource = item.asResourceData(),
            reply = _replyInfo.value?.message?.toReply(messageId)
        )
        set_messagesSubject(_messagesSubject.insertFake(MessageWrapper(messageId, message)))
        val body = createMessage(
            thread.id,
            messageId,
            receiverMemberId,
            4,
            gift = GiftData.Gift(GiftPlatform.CHAT, item.id!!.toInt()),
            reply = replyInfo.value
        )
        setReplyingMessage(null)
        sendMessage(body, messageId, 4) {
            clearItem()
        }
    }

    fun updateMyInfo() {
        viewModelScope.launch {
            memberRepository.updateMe()
        }
    }

    private fun removeListener() {
        onlineListener?.let {
            // Removes the listener from status/<invitedBy>, the same child it is expected to
            // watch.
            firebaseDb.child("status").child(thread.meta.invitedBy).removeEventListener(it)
        }
    }

    /**
     * Edits the current member in place, where an empty alias returns the display name to the real
     * name, then emits the same instance again so subscribers refresh.
     */
    fun changeDisplayName(alias: String) {
        person.value?.let {
            person.value?.apply {
                if (alias.isNotEmpty()) {
                    this.alias = alias
                    this.displayName = alias
                } else {
                    this.alias = null
                    this.displayName = name
                }
            }
            person.onNext(it)
        }
    }

    fun setupPersonData(member: MemberApi.MemberUI?) {
        member?.let {
            person.onNext(it)
        }
    }

    fun removeMessage(messageId: String) {
        set_messagesSubject(_messagesSubject.remove(messageId))
    }

    /**
     * Called when a row is bound: it moves headPosition, which may load older history, then
     * returns the header text for that row, "" when the list is unset. An index outside the list
     * makes get throw.
     */
    fun checkUpdateAndDate(position: Int): String {
        headPosition = position

        val item = messagesSubject.value?.get(position)
            ?: return ""

        if (item is MessageSystem) {
            return item.data
        } else if (item is MessageWrapper) {
            return messageTimeSession[item.timeSession] ?: ""
        }
        return ""
    }

    fun clearUnreadCounter() {
        repository.clearUnreadCounter(myInfo.id.toString(), thread.id)
    }

    /**
     * person must already be set by setupPersonData, otherwise !! throws.
     */
    fun calling(callType: Int, fragment: Fragment): Single<Info> {
        return callPrepareUseCase.prepareCalling(person.value!!, callType, fragment, thread.id)
    }

    /**
     * Index in the displayed list, headers included, or -1; forEachIndexed is inline, so the
     * return leaves the function.
     */
    fun findMessage(messageId: String): Int {

        messagesSubject.value?.forEachIndexed { index, item ->
            if (item.id == messageId) return index
        }
        return -1
    }

    /**
     * null clears the reply; otherwise the post is wrapped as a type 8 message that refers to the
     * post id.
     */
    fun setReplyingMessage(post: Post.Result?) {
        _replyInfo.value = post?.let {
            ReplyInfo(
                id = post.id.toString(),
                name = post.member.displayName ?: "",
                headShot = post.member.headShotUrl ?: "",
                type = ReplyType.Post(title = post.description ?: ""),
                preview = post.imageSource,
                message = Message(
                    mType = 8,
                    senderId = myInfo.id.toString(),
                    resource = ResourceData(
                        id = post.id.toString()
                    )
                )
            )
        }
    }

    /**
     * Name and avatar come from me for my own messages and from person otherwise; with person
     * unset the call does nothing.
     */
    fun setReplyingMessage(message: MessageWrapper, context: Context) {
        val mine = message.data.senderId == myInfo.id.toString()
        val other = (if (mine) myInfo else person.value) ?: return
        _replyInfo.value = ReplyInfo(
            id = message.id ?: "",
            name = other.displayName ?: "",
            headShot = other.headShotUrl ?: "",
            type = ReplyInfo.getReplyType(message, !mine),
            preview = ReplyInfo.getPreview(message, context),
            message = message.data,
        )
    }

    /**
     * Disposes every Rx subscription, clears the call use case and removes the online listener.
     */
    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
        callPrepareUseCase.clear()
        removeListener()
    }

    override val buyDiamondUrl: Observable<String>
        get() = subRepository.buyDiamondUrl

    override val buyDiamondURLNC: Observable<String>
        get() = subRepository.buyDiamondURLNC

    /**
     * Fetches on IO and stores the result on an IO thread; on error the cache stays empty, so the
     * next getGifts tries again.
     */
    fun fetchGifts() {
        compositeDisposable.add(
            repository.getGiftList()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    setGifts(it.map {
                        OptionItem(it.id.toString(), it.iconUrl, it.name, it.point)
                    })
                }, {
                    Timber.e(it)
                })
        )
    }

    /**
     * Reply is offered for anything but system messages and Copy only for type 0 text messages; an
     * empty list is still posted.
     */
    fun setLongClickOptions(message: MessageWrapper) {
        val options = arrayListOf<LongClickAction>()
        if (!message.data.system) {
            options.add(LongClickAction.Reply(message = message))
        }
        if (message.data.mType.toInt() == 0) {
            options.add(LongClickAction.Copy(
                copyText = message.data.text
            ))
        }
        longClick.value = EventWrapper(options)
    }

    companion object {
        /**
         * Ignores modelClass and always builds this view model through the assisted factory.
         */
        fun provideFactory(
            assistedFactory: AssistedFactory,
            thread: UserThreadWrapper,
            roomType: ChatRoom
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return assistedFactory.create(thread, roomType) as T
            }
        }
    }
}
