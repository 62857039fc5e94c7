/*
 * Holds the chat screen's state: the conversation and contact ids that the handler classes in this
 * package set from background callbacks, the loading flags, and the paged message list. The
 * companion subscribe builds that list from the current conversationId, so the id must be set
 * before it runs. onCleared disposes every Rx subscription the handlers added to disposables.
 */
package app.chat.conversation

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.client.ClientManager
import app.client.ConversationRepository
import app.data.entity.Message
import app.rx.AppRxSchedulers
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class ChatViewModel constructor(
  val repo: ClientManager,
  val daoRepo: ConversationRepository,
  val schedulers: AppRxSchedulers
) : ViewModel() {
  lateinit var messages: LiveData<PagedList<Message>>
  var disposables: CompositeDisposable
  /**
   * Handlers on the io scheduler write this and subscribe reads it on the main thread, so each
   * write must be visible across threads.
   */
  @Volatile
  var conversationId: Long = -2
  val idListener: (Long) -> Unit = {
    conversationId = it
  }
  var lastQuery: String
  var contactId: Long = -2
  var userId: String
  val loadingState = MutableLiveData<Pair<Boolean, Boolean>>()
  val loading = MutableLiveData<Boolean>()
  init {
    disposables = CompositeDisposable()
    lastQuery = ""
    userId = ""
    loadingState.setValue(Pair(false, false))
    loading.setValue(true)
  }

  companion object {
    fun subscribe(vm: ChatViewModel) {
      Timber.d("Subscribing to conversation id: %s", vm.conversationId)
      val dataSourceFactory = vm.daoRepo.getMessageList(vm.conversationId)
      // Pages hold 15 items with a 15-item prefetch distance; the first load asks for 45 (three
      // pages), and at most 200 items stay in memory.
      val config = PagedList.Config.Builder()
        .setEnablePlaceholders(true)
        .setPageSize(15)
        .setPrefetchDistance(15)
        .setInitialLoadSizeHint(45)
        .setMaxSize(200)
        .build()
      vm.messages = LivePagedListBuilder(dataSourceFactory, config)
        .setFetchExecutor(ArchTaskExecutor.getIOThreadExecutor())
        .build()
      vm.loadingState.postValue(Pair(true, true))
    }

  }

  override fun onCleared() {
    disposables.dispose()
  }
}
