package b;

/** Stand-in for the activity result callback interface. */
public interface b_2 {
    void a(Object value);
}
