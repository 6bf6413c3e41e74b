package support;

import java.util.concurrent.Executor;

/** Stand-in for the executor that runs what it is given at once, on the calling thread. */
public final class DirectExecutor implements Executor {
    public DirectExecutor(int kind) {
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
