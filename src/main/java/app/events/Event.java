/*
 * AutoValue abstract value type carrying an Integer code, a typed payload and a datatransport
 * Priority.
 */
package app.events;

import com.google.auto.value.AutoValue;
import com.google.android.datatransport.Priority;

@AutoValue
public abstract class Event<T> {
    public abstract Integer getCode();

    public abstract T getPayload();

    public abstract Priority getPriority();
}
