package app.userattr.sync;

import java.util.List;

public class ConcatSourcesMapper implements g.c.b0.e {

    public final UserAttributesComponents components;

    public ConcatSourcesMapper(UserAttributesComponents components) {
        this.components = components;
    }

    @Override
    public Object apply(Object o) throws Exception {
        // Input is the fetched attribute list; an empty list still yields both sources.
        List attributes = (List) o;
        // Runs the empty source first, then bulk-inserts the fetched attributes.
        g.c.e[] sources = new g.c.e[2];
        EmptyCompletable emptySource = new EmptyCompletable();
        g.c.c0.b.b.a(emptySource, "source is null");
        sources[0] = new g.c.c0.e.a.b(emptySource);
        g.c.n attributesSource = g.c.n.c(attributes);
        UserAttributesInserter inserter = new UserAttributesInserter();
        g.c.c0.b.b.a(inserter, "mapper is null");
        // UserAttributesInserter receives the whole list as one value and casts it to List, so it
        // must stay a list here.
        sources[1] = new g.c.c0.e.d.l(attributesSource, inserter, false);
        g.c.c0.b.b.a(sources, "sources is null");
        return new g.c.c0.e.a.a(sources);
    }
}
