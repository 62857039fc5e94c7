package app.userattr.sync;

import io.reactivex.functions.Function;
import java.util.List;

import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.completable.CompletableConcatArray;
import io.reactivex.internal.operators.completable.CompletableCreate;
import io.reactivex.internal.operators.observable.ObservableFlatMapCompletableCompletable;

public class ConcatSourcesMapper implements Function {

    public final UserAttributesComponents components;

    public ConcatSourcesMapper(UserAttributesComponents components) {
        this.components = components;
    }

    @Override
    public Object apply(Object o) throws Exception {
        // Input is the fetched attribute list; an empty list still yields both sources.
        List attributes = (List) o;
        // Runs the empty source first, then bulk-inserts the fetched attributes.
        CompletableSource[] sources = new CompletableSource[2];
        EmptyCompletable emptySource = new EmptyCompletable();
        ObjectHelper.requireNonNull(emptySource, "source is null");
        sources[0] = new CompletableCreate(emptySource);
        Observable attributesSource = Observable.just(attributes);
        UserAttributesInserter inserter = new UserAttributesInserter();
        ObjectHelper.requireNonNull(inserter, "mapper is null");
        // UserAttributesInserter receives the whole list as one value and casts it to List, so it
        // must stay a list here.
        sources[1] = new ObservableFlatMapCompletableCompletable(attributesSource, inserter, false);
        ObjectHelper.requireNonNull(sources, "sources is null");
        return new CompletableConcatArray(sources);
    }
}
