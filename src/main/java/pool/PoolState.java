package pool;

/** Whether a pooled object is back in its pool (released) or handed out. */
public final class PoolState {

    public static final class StateHolder {
        public boolean released;
    }
}
