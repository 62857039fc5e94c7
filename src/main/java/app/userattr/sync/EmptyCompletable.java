package app.userattr.sync;

/**
 * Placed first in ConcatSourcesMapper's source array, ahead of the bulk insert.
 */
public class EmptyCompletable implements g.c.d {

  @Override
  public void a(g.c.c emitter) {
    // Emits no events.
  }

}
