package Y;

import java.util.concurrent.Executor;

/** Stand-in for the executor that runs what it is given at once, on the calling thread. */
public final class d_2 implements Executor {
    public d_2(int kind) {
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
