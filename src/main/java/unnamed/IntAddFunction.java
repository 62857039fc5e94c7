/*
 * An RxJava BiFunction that adds two Numbers as ints. ZERO and ONE are shared instances for kinds
 * 0 and 1, which compute the same sum. Any other kind throws a NullPointerException.
 */
package unnamed;

public final class IntAddFunction<T1, T2, R> implements io.reactivex.functions.BiFunction {
    public static final IntAddFunction<Object, Object, Object> ZERO = new IntAddFunction<>(0);
    public static final IntAddFunction<Object, Object, Object> ONE = new IntAddFunction<>(1);
    public final int kind;

    public IntAddFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object first, Object second) {
        switch (this.kind) {
            case 0:
                // intValue truncates, so 2.9 and 3 give 5. The sum wraps on overflow, so
                // Integer.MAX_VALUE + 1 gives Integer.MIN_VALUE.
                return Integer.valueOf(((Number) first).intValue() + ((Number) second).intValue());
            case 1:
                return Integer.valueOf(((Number) first).intValue() + ((Number) second).intValue());
            default:
                throw null;
        }
    }
}
