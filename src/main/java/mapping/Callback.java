package mapping;

/**
 * One step of a LiveData switch or map: [map] turns each value into the next one; [apply] is the
 * same step under the name the LiveData extensions take.
 */
public interface Callback extends androidx.arch.core.util.Function<Object, Object> {
    Object map(Object value);

    @Override
    default Object apply(Object input) {
        return map(input);
    }
}
