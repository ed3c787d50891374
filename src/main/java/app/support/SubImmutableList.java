/*
 * Window of length elements starting at offset inside a parent ImmutableList. get shifts each
 * index by offset and reads from the parent. subList of a window is rebuilt on the parent, so
 * windows never wrap other windows.
 */
package app.support;

import app.ui2.Z5_2;

public final class SubImmutableList extends ImmutableList {
    public final ImmutableList parent;
    public final transient int offset;
    public final transient int length;

    public SubImmutableList(ImmutableList parent, int offset, int length) {
        this.parent = parent;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final int c() {
        // With offset 2, length 3 and parent.e() at 0, c gives 5 and e gives 2. Both add the
        // parent's own e(), so nested offsets accumulate.
        return this.offset + this.length + this.parent.e();
    }

    @Override
    public final int e() {
        return this.offset + this.parent.e();
    }

    @Override
    public final Object[] f() {
        return this.parent.f();
    }

    @Override
    public final Object get(int index) {
        Z5_2.a(index, this.length);
        // Index 1 in a window at offset 2 reads parent index 3.
        int parentIndex = index + this.offset;
        return this.parent.get(parentIndex);
    }

    @Override
    public final ImmutableList subList(int fromIndex, int toIndex) {
        Z5_2.b(fromIndex, toIndex, this.length);
        int start = this.offset;
        // Translates the range to parent coordinates: with offset 2, subList(1, 3) becomes
        // parent.subList(3, 5).
        return this.parent.subList(fromIndex + start, toIndex + start);
    }

    @Override
    public final int size() {
        return this.length;
    }
}
