/*
 * Bidirectional, read-only cursor over an ImmutableList. The constructor checks the start position
 * and captures the list size. hasNext and hasPrevious compare the cursor against that size and
 * against 0. next and previous move the cursor and read through a(index), which calls the list's
 * get. add and set throw UnsupportedOperationException.
 */
package app.support;

import java.util.ListIterator;
import java.util.NoSuchElementException;

import app.ui2.Z5_2;

public final class IndexedListIterator extends g4.g_2 implements ListIterator {
    /**
     * Size captured at construction; hasNext uses this copy, not a fresh list.size().
     */
    public final int size;
    public int cursor;
    public final ImmutableList list;

    public IndexedListIterator(ImmutableList list, int position) {
        super(2);
        int listSize = list.size();
        if(position < 0 || position > listSize) {
            throw new IndexOutOfBoundsException(Z5_2.c("index", position, listSize));
        }
        this.size = listSize;
        this.cursor = position;
        this.list = list;
    }

    // Element lookup at the given position of the backing list.
    public final Object a(int index) {
        return this.list.get(index);
    }

    @Override
    public final void add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return this.cursor < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.cursor > 0;
    }

    @Override
    public final Object next() {
        if(!this.hasNext()) {
            throw new NoSuchElementException();
        }
        // Reads before incrementing: from cursor 0 it returns get(0) and leaves the cursor at 1.
        return this.a(this.cursor++);
    }

    @Override
    public final int nextIndex() {
        return this.cursor;
    }

    @Override
    public final Object previous() {
        if(!this.hasPrevious()) {
            throw new NoSuchElementException();
        }
        // Decrements before reading, so previous called right after next returns the same element
        // again.
        return this.a(--this.cursor);
    }

    @Override
    public final int previousIndex() {
        return this.cursor - 1;
    }

    @Override
    public final void set(Object element) {
        throw new UnsupportedOperationException();
    }
}
