package com.talveno.java;

import com.talveno.internal.InternalDittoDiff;

import java.util.List;
import java.util.Set;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.jetbrains.annotations.NotNull;

/**
 * Represents the difference between two points in time of a Ditto query result.
 * <p>
 * Indicates insertions, deletions and updates by providing the index of the item in the underlying collection.
 * Indicates moves by providing the old and new index of the item that moved.
 */
public final class DittoDiff {

    /**
     * Package-private field, so code in this package can reach the internal diff directly.
     */
    final @NonNull InternalDittoDiff implementation;

    /*package*/ DittoDiff(@NonNull InternalDittoDiff implementation) {
        this.implementation = implementation;
    }

    /**
     * The index of each inserted item.
     */
    @NotNull
    public Set<@NotNull Integer> getInsertions() {
        // The set comes straight from the internal diff; no copy is made here.
        return this.implementation.getInsertions();
    }

    /**
     * The index of each removed item.
     */
    @NonNull
    public Set<@NotNull Integer> getDeletions() {
        return this.implementation.getDeletions();
    }

    /**
     * The index of each updated item.
     */
    @NonNull
    public Set<@NotNull Integer> getUpdates() {
        return this.implementation.getUpdates();
    }

    /**
     * The moves, each with the index of the moved item before and after the move.
     */
    @NotNull
    public List<@NotNull Move> getMoves() {
        // Each internal move is wrapped, and Stream.toList returns an unmodifiable list.
        return this.implementation.getMoves().stream().map(InternalDittoDiffJavaInterop::toJava).toList();
    }

    /**
     * A move that occurred within the collection.
     *
     * {@code from} is the index of something in the old view of the collection,
     * {@code to} is the index of something in the new view of the collection.
     */
    public final static class Move {

        final InternalDittoDiff.@NonNull Move implementation;

        Move(InternalDittoDiff.@NonNull Move implementation) {
            this.implementation = implementation;
        }

        /**
         * Index in the old view of the collection.
         */
        public int getFrom() {
            return this.implementation.getFrom();
        }

        /**
         * Index in the new view of the collection.
         */
        public int getTo() {
            return this.implementation.getTo();
        }
    }
}
