package unnamed;

public final class Encoding {

    public final String name;

    public Encoding(String name) {
        if (name == null) {
            Utils.logError("name is null");
            // throw null raises a NullPointerException after logging.
            throw null;
        }
        this.name = name;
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
        // Depends only on name, so equal encodings hash alike.
        return (name.hashCode()) ^ 1000003;
    }

    @Override
    public String toString() {
        return Utils.append(new StringBuilder("Encoding{name=\""), name, "\"}");
    }
}
