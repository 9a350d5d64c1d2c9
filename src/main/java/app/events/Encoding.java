/*
 * Value type wrapping a non-null name; two instances are equal when their names are equal.
 */
package app.events;

import java.util.Objects;

public final class Encoding {
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof Encoding) {
            return name.equals(((Encoding) o).name);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // XOR with a fixed constant keeps equal names hashing equally, which is consistent with
        // equals.
        return name.hashCode() ^ 0xf4243;
    }

    @Override
    public final String toString() {
        return "Encoding{name=\"" + name + "\"}";
    }

    public final String name;
    public Encoding(String name) {
        // Rejects null at construction, so equals and hashCode can use name without null checks.
        this.name = (String) Objects.requireNonNull(name, "name is null");
    }
}
