/*
 * Read-only, random-access List base whose subclasses supply get and size. The index-based add,
 * addAll, remove and set throw UnsupportedOperationException. Search, equality and hashing work
 * through get and size alone. Iteration hands out IndexedListIterator cursors, with one shared
 * iterator for any empty list. subList returns this list itself, the shared W4_2.t list, or a
 * SubImmutableList window that reads through to this list.
 */
package app.support;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

import app.ui2.Z5_2;

public abstract class ImmutableList extends k4_2 implements List, RandomAccess {
    /**
     * Shared by every empty list, so all of them return this same object from listIterator. It is
     * built over W4_2.t at position 0.
     */
    public static final IndexedListIterator emptyIterator = new IndexedListIterator(W4_2.t, 0);

    @Override
    public final void add(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(int index, Collection elements) {
        throw new UnsupportedOperationException();
    }

    // Copies the elements into the given array and returns how many were copied.
    @Override
    public int b(Object[] array) {
        // Writes slots 0 to size - 1, so the array must hold at least size slots. Otherwise an
        // ArrayIndexOutOfBoundsException stops the copy part-way.
        int size = this.size();
        int index;
        for(index = 0; index < size; ++index) {
            array[index] = this.get(index);
        }
        return size;
    }

    @Override
    public final boolean contains(Object element) {
        return this.indexOf(element) >= 0;
    }

    /**
     * Matches any List of the same size with equal elements in the same order, whatever its class.
     * A null element equals only a null in the same position.
     */
    @Override
    public final boolean equals(Object other) {
        if(other == this) {
            return true;
        }
        if(!(other instanceof List)) {
            return false;
        }
        int size = this.size();
        if(size != ((List)other).size()) {
            return false;
        }
        // RandomAccess lists are compared by index with get, avoiding iterators. A pair that is
        // the same reference, or null on both sides, passes without calling equals.
        if((other instanceof RandomAccess)) {
            int index = 0;
            while(index < size) {
                Object mine = this.get(index);
                Object theirs = ((List)other).get(index);
                if(mine != theirs) {
                    if(mine == null) {
                        return false;
                    }
                    if(!mine.equals(theirs)) {
                        return false;
                    }
                    ++index;
                    continue;
                }
                ++index;
            }
            return true;
        }
        // Any other list is walked in step with an iterator. The result is true only when both
        // iterators run out on the same step.
        IndexedListIterator ownIterator = this.listIterator(0);
        Iterator otherIterator = ((List)other).iterator();
        do {
            if(!ownIterator.hasNext()) {
                return !otherIterator.hasNext();
            }
            if(!otherIterator.hasNext()) {
                break;
            }
            Object mine = ownIterator.next();
            Object theirs = otherIterator.next();
            if(mine != theirs && (mine == null || !mine.equals(theirs))) {
                return false;
            }
        }
        while(true);
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the java.util.List hash formula, so it matches any equal List. For elements hashing
        // to 3 and 5, the result is (31 * 1 + 3) * 31 + 5 = 1059. A null element throws
        // NullPointerException here.
        int size = this.size();
        int hash = 1;
        int index;
        for(index = 0; index < size; ++index) {
            hash = hash * 0x1F + this.get(index).hashCode();
        }
        return hash;
    }

    @Override
    public final int indexOf(Object element) {
        // A null element is never reported as present, so contains(null) is false. lastIndexOf
        // treats null the same way.
        if(element == null) {
            return -1;
        }
        int size = this.size();
        int index;
        for(index = 0; index < size; ++index) {
            if(element.equals(this.get(index))) {
                return index;
            }
        }
        return -1;
    }

    @Override
    public final Iterator iterator() {
        return this.listIterator(0);
    }

    @Override
    public final int lastIndexOf(Object element) {
        if(element == null) {
            return -1;
        }
        int index;
        for(index = this.size() - 1; index >= 0; --index) {
            if(element.equals(this.get(index))) {
                return index;
            }
        }
        return -1;
    }

    @Override
    public final ListIterator listIterator() {
        return this.listIterator(0);
    }

    @Override
    public final Object remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object set(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ImmutableList subList(int fromIndex, int toIndex) {
        Z5_2.b(fromIndex, toIndex, this.size());
        int length = toIndex - fromIndex;
        // A range that covers the whole list returns this list, so for a size-5 list subList(0, 5)
        // allocates nothing.
        if(length == this.size()) {
            return this;
        }
        if(length == 0) {
            return W4_2.t;
        }
        // Any other range becomes a window that shares this list's elements: subList(2, 5) on a
        // size-10 list becomes offset 2, length 3.
        return new SubImmutableList(this, fromIndex, length);
    }

    @Override
    public final IndexedListIterator listIterator(int index) {
        int size = this.size();
        // index may equal size, which places the cursor after the last element as ListIterator
        // allows. For size 4, index 4 is valid and index 5 throws.
        if(index < 0 || index > size) {
            throw new IndexOutOfBoundsException(Z5_2.c("index", index, size));
        }
        if(this.isEmpty()) {
            return ImmutableList.emptyIterator;
        }
        return new IndexedListIterator(this, index);
    }
}
