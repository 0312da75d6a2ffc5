package unnamed;

public interface IntListenerRegistry  {
    void addListener(ValueListener<Integer> listener);

    void removeListener(ValueListener<Integer> listener);
}
