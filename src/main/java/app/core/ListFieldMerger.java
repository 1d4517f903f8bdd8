/*
 * Freezes and merges list-typed fields of message objects by reading and writing them at raw field
 * offsets through UnsafeAccess. freezeList replaces the field with an immutable view unless it
 * already is one. mergeList first makes sure the destination field holds a list it can append to,
 * then adds the source elements. Finally it stores the resulting list back at the same offset.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListFieldMerger extends FieldMerger
{
    /**
     * The runtime class of a Collections.unmodifiableList wrapper, captured once to recognize
     * lists already wrapped this way.
     */
    public static final Class<?> UNMODIFIABLE_LIST_CLASS = Collections.unmodifiableList(Collections.EMPTY_LIST).getClass();

    public ListFieldMerger()
    {
        super(null);
    }

    /**
     * The marker is not used; this delegates to the no-argument constructor.
     */
    public ListFieldMerger(final FieldMergerMarker marker)
    {
        this();
    }

    public static List<?> getList(final Object message, final long offset)
    {
        return (List<?>) UnsafeAccess.getObject(message, offset);
    }

    @Override
    public final void freezeList(final Object message, final long offset)
    {
        List<?> mutableList = (List<?>) UnsafeAccess.getObject(message, offset);
        List<?> immutableList;
        if (mutableList instanceof FreezableList)
        {
            // A FreezableList supplies its own immutable form instead of being wrapped.
            immutableList = ((FreezableList<?>) mutableList).makeImmutable();
        } else if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(mutableList.getClass()))
        {
            // Already immutable, we don't have to do further work.
            return;
        } else
        {
            // Replace the field.
            immutableList = Collections.unmodifiableList(mutableList);
        }
        UnsafeAccess.putObject(message, offset, immutableList);
    }

    @Override
    public final void mergeList(final Object destination, final Object source, final long offset)
    {
        final List<?> sourceList = getList(source, offset);
        final int sourceSize = sourceList.size();

        List<?> destinationList = getList(destination, offset);
        // For an empty destination, a new empty list sized to the source replaces the field.
        // Because mergedSize is then 0, the field ends up holding the source's list object itself.
        if (destinationList.isEmpty())
        {
            if (destinationList instanceof FreezableList)
            {
                destinationList = new FreezableArrayList<Object>(sourceSize);
            } else
            {
                destinationList = new ArrayList<Object>(sourceSize);
            }
            UnsafeAccess.putObject(destination, offset, destinationList);
        } else
        {
            // Unmodifiable wrappers and ProtoList instances are copied into growable lists with
            // room for both sizes. Any other list is appended to in place.
            if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(destinationList.getClass()))
            {
                final ArrayList<Object> newList = new ArrayList<>(destinationList.size() + sourceSize);
                newList.addAll((List<Object>) destinationList);
                destinationList = newList;
                UnsafeAccess.putObject(destination, offset, newList);
            } else if (destinationList instanceof ProtoList)
            {
                final FreezableArrayList<Object> newList = new FreezableArrayList<>(destinationList.size() + sourceSize);
                newList.addAll((ProtoList<Object>) destinationList);
                destinationList = newList;
                UnsafeAccess.putObject(destination, offset, newList);
            }
        }

        final int mergedSize = destinationList.size();
        final int sizeDifference = sourceList.size();
        // For example, destination [a, b] and source [c] give [a, b, c]. An empty source leaves
        // the destination unchanged.
        if (mergedSize > 0 && sizeDifference > 0)
        {
            ((List<Object>) destinationList).addAll((List<Object>) sourceList);
        }

        final List<?> result = mergedSize > 0 ? destinationList : sourceList;
        UnsafeAccess.putObject(destination, offset, result);
    }
}
