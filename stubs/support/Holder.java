package support;

/** Stand-in for a mutable holder of one value. */
public final class Holder<T> {
    public T value;
}
