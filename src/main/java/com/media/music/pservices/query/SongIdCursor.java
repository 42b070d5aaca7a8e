/*
 * Wraps a song cursor and reorders it: the constructor maps each id to its row, then walks the
 * order array, so position i of this cursor reads row rows.get(i) of the wrapped one. Every getter
 * reads the wrapped cursor at whatever row onMove last moved it to, and closing this cursor closes
 * the wrapped one.
 */
package com.media.music.pservices.query;

import android.database.AbstractCursor;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows the rows of a song cursor in the order of a given id list. Ids that the cursor does not
 * hold are skipped and reported by getMissingIds.
 */
public class SongIdCursor extends AbstractCursor {

    private final Cursor cursor;
    /** Row of the wrapped cursor for each visible position. */
    private final ArrayList<Integer> rows = new ArrayList<>();
    private final ArrayList<Long> missingIds = new ArrayList<>();

    public SongIdCursor(Cursor cursor, long[] order, String idColumn) {
        this.cursor = cursor;
        HashMap<Long, Integer> rowById = new HashMap<>();
        int idIndex = cursor.getColumnIndex(idColumn);
        if (cursor.moveToFirst()) {
            do {
                // An id seen twice in the cursor keeps its last row.
                rowById.put(cursor.getLong(idIndex), cursor.getPosition());
            } while (cursor.moveToNext());
        }
        // Example: order {7, 3, 9} over a cursor holding 3 and 7 gives rows for 7 then 3 and
        // missing ids {9}; an id repeated in order appears twice.
        for (long id : order) {
            Integer row = rowById.get(id);
            if (row != null) {
                rows.add(row);
            } else {
                missingIds.add(id);
            }
        }
    }

    public ArrayList<Long> getMissingIds() {
        return missingIds;
    }

    @Override
    public boolean onMove(int oldPosition, int newPosition) {
        // AbstractCursor calls this only after checking newPosition against getCount, so the index
        // into rows is in range.
        return cursor.moveToPosition(rows.get(newPosition));
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public String[] getColumnNames() {
        return cursor.getColumnNames();
    }

    @Override
    public String getString(int column) {
        return cursor.getString(column);
    }

    @Override
    public short getShort(int column) {
        return cursor.getShort(column);
    }

    @Override
    public int getInt(int column) {
        return cursor.getInt(column);
    }

    @Override
    public long getLong(int column) {
        return cursor.getLong(column);
    }

    @Override
    public float getFloat(int column) {
        return cursor.getFloat(column);
    }

    @Override
    public double getDouble(int column) {
        return cursor.getDouble(column);
    }

    @Override
    public boolean isNull(int column) {
        return cursor.isNull(column);
    }

    @Override
    public void close() {
        cursor.close();
        super.close();
    }
}
