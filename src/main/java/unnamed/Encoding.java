/*
 * Value type wrapping a non-null encoding name. Two instances are equal exactly when their names
 * are equal.
 */
package unnamed;

public final class Encoding {

    public final String name;

    public Encoding(String name) {
        this.name = java.util.Objects.requireNonNull(name, "name is null");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Encoding)) return false;
        String r = ((Encoding) o).name;
        return this.name.equals(r);
    }

    @Override
    public int hashCode() {
        // XOR with a fixed constant keeps equal names at equal hashes, as equals requires.
        return (name.hashCode()) ^ 1000003;
    }

    @Override
    public String toString() {
        return "Encoding{name=\"" + name + "\"}";
    }
}
