// Stand-in for room-rxjava2's RxRoom (not served by Maven Central): Flowable queries over the InvalidationTracker.
package androidx.room;

import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.schedulers.Schedulers;

public class RxRoom {
  /**
   * Runs the query once on subscription and again each time one of the tables changes, on the
   * database's query executor.
   */
  public static <T> Flowable<T> createFlowable(final RoomDatabase database, final boolean inTransaction,
      final String[] tableNames, final Callable<T> callable) {
    return Flowable.create((FlowableEmitter<T> emitter) -> {
      final InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
        @Override
        public void onInvalidated(Set<String> tables) {
          emit(emitter, callable);
        }
      };
      database.getInvalidationTracker().addObserver(observer);
      emitter.setCancellable(() -> database.getInvalidationTracker().removeObserver(observer));
      emit(emitter, callable);
    }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.from(
        inTransaction ? database.getTransactionExecutor() : database.getQueryExecutor()));
  }

  private static <T> void emit(FlowableEmitter<T> emitter, Callable<T> callable) {
    if (emitter.isCancelled()) {
      return;
    }
    try {
      final T value = callable.call();
      if (value != null) {
        emitter.onNext(value);
      }
    } catch (Exception e) {
      emitter.tryOnError(e);
    }
  }
}
