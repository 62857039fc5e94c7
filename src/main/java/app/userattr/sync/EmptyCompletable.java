package app.userattr.sync;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

/**
 * Placed first in ConcatSourcesMapper's source array, ahead of the bulk insert.
 */
public class EmptyCompletable implements CompletableOnSubscribe {

  @Override
  public void subscribe(CompletableEmitter emitter) {
    // Completes at once, so the sources after it run.
    emitter.onComplete();
  }

}
