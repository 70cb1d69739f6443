// Stand-in for the ad SDK's thread pools: the executor background tasks run on.
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ThreadPools {

    public static final Executor EXECUTOR = Executors.newCachedThreadPool();
}
