package A;

/** Stand-in for a mutable holder of one value. */
public final class i_2 {
    public Object e;
}
