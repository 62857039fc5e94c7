/*
 * An RxJava BiFunction that adds two Numbers as ints. ZERO and ONE are shared instances for kinds
 * 0 and 1, which compute the same sum. Any other kind throws a NullPointerException.
 */
package unnamed;

public final class IntSumFunction<T1, T2, R> implements io.reactivex.functions.BiFunction {
    public static final IntSumFunction<Object, Object, Object> ZERO = new IntSumFunction<>(0);
    public static final IntSumFunction<Object, Object, Object> ONE = new IntSumFunction<>(1);
    public final int kind;

    public IntSumFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object first, Object second) {
        switch (this.kind) {
            case 0:
                // intValue truncates, so 1.5 and 1.5 give 2. The sum wraps on overflow, so
                // Integer.MAX_VALUE + 1 gives Integer.MIN_VALUE.
                return Integer.valueOf(((Number) first).intValue() + ((Number) second).intValue());
            case 1:
                return Integer.valueOf(((Number) first).intValue() + ((Number) second).intValue());
            default:
                throw null;
        }
    }
}
