/*
 * Declares compare-and-set operations for the next, item and waiter values of an O2.i_2 object,
 * plus plain setters for an O2.h node's next and thread.
 */
package app.support;

public abstract class NodeAccessor {
    public abstract boolean compareAndSetNext(O2.i_2 future, O2.d_2 expected, O2.d_2 update);

    public abstract boolean compareAndSetItem(O2.i_2 future, Object expected, Object update);

    public abstract boolean compareAndSetWaiter(O2.i_2 future, O2.h expected, O2.h update);

    public abstract void setNext(O2.h node, O2.h next);

    public abstract void setThread(O2.h node, Thread thread);
}
