/*
 * Builds, binds and runs parameterized SQL for the DAO impls. expand and count both walk the same
 * argument array: expand rewrites each "(*)" into as many placeholders as its Collection has
 * elements, and count totals the bind slots. bindAll then fills slots 1..n in argument order, so
 * Collection arguments must appear in the same order as their "(*)" markers. query, execute, list
 * and first chain these steps, and list owns the cursor and the pooled query until it returns.
 */
package com.velberia.kim.core.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The query plumbing the hand-written core DAO impls share: every value is bound as a parameter. A
 * Collection argument fills the next "(*)" of the SQL with one placeholder per element.
 */
final class DaoStatements {
    /**
     * Called once per row with the cursor already on that row. It reads columns and must not move
     * the cursor.
     */
    interface RowReader<T> {
        T read(Cursor cursor);
    }

    private DaoStatements() {
    }

    static String expand(String sql, Object... args) {
        String _sql = sql;
        for (Object arg : args) {
            if (arg instanceof Collection) {
                final StringBuilder _builder = StringUtil.newStringBuilder();
                StringUtil.appendPlaceholders(_builder, ((Collection<?>) arg).size());
                final int _at = _sql.indexOf("(*)");
                // Keeps the marker's "(" and ")" and puts the placeholders between them, so "id IN
                // (*)" with a 3-element list becomes "id IN (?,?,?)". Each Collection consumes the
                // first marker still left in the string.
                _sql = _sql.substring(0, _at + 1) + _builder + _sql.substring(_at + 2);
            }
        }
        return _sql;
    }

    private static int count(Object... args) {
        int _count = 0;
        for (Object arg : args) {
            // Example: the arguments ("a", [1, 2, 3], 5) give 1 + 3 + 1 = 5 slots, matching the
            // five placeholders that expand writes.
            _count += arg instanceof Collection ? ((Collection<?>) arg).size() : 1;
        }
        return _count;
    }

    static void bindAll(SupportSQLiteProgram program, Object... args) {
        // SQLite bind indices start at 1, and elements of a Collection take consecutive slots.
        int _argIndex = 1;
        for (Object arg : args) {
            if (arg instanceof Collection) {
                for (Object _item : (Collection<?>) arg) {
                    bind(program, _argIndex++, _item);
                }
            } else {
                bind(program, _argIndex++, arg);
            }
        }
    }

    static void bind(SupportSQLiteProgram program, int index, Object value) {
        if (value == null) {
            program.bindNull(index);
        } else if (value instanceof String) {
            program.bindString(index, (String) value);
        } else if (value instanceof Boolean) {
            program.bindLong(index, (Boolean) value ? 1 : 0);
        } else if (value instanceof byte[]) {
            program.bindBlob(index, (byte[]) value);
        } else {
            // Any value not matched above must be a Number. Integer and Long alike are bound
            // through longValue.
            program.bindLong(index, ((Number) value).longValue());
        }
    }

    static RoomSQLiteQuery query(String sql, Object... args) {
        // The count passed to acquire must equal the number of slots bindAll fills. The pooled
        // query is released by list in its finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(expand(sql, args), count(args));
        bindAll(_statement, args);
        return _statement;
    }

    /**
     * Runs one UPDATE or DELETE in its own transaction and returns the number of rows changed.
     */
    static int execute(RoomDatabase db, String sql, Object... args) {
        db.assertNotSuspendingTransaction();
        // The statement is compiled and bound before the transaction starts, so only the execution
        // runs inside it.
        final SupportSQLiteStatement _stmt = db.compileStatement(expand(sql, args));
        bindAll(_stmt, args);
        db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return _result;
        } finally {
            db.endTransaction();
        }
    }

    static <T> List<T> list(RoomDatabase db, RowReader<T> reader, String sql, Object... args) {
        final RoomSQLiteQuery _statement = query(sql, args);
        db.assertNotSuspendingTransaction();
        // The cursor is not copied, and no cancellation signal is given.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final List<T> _result = new ArrayList<T>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(reader.read(_cursor));
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even when the reader throws.
            _cursor.close();
            _statement.release();
        }
    }

    static <T> T first(RoomDatabase db, RowReader<T> reader, String sql, Object... args) {
        final List<T> _result = list(db, reader, sql, args);
        // All rows are read before the first is taken, which is why callers add LIMIT 1 to keep
        // the list to one row.
        return _result.isEmpty() ? null : _result.get(0);
    }

    /**
     * The first column of the first row as a long; 0 when there is no row or the value is NULL.
     */
    static long longValue(RoomDatabase db, String sql, Object... args) {
        final Long _result = first(db, new RowReader<Long>() {
            @Override
            public Long read(Cursor cursor) {
                // Reads column 0, so the SQL must select the wanted value first.
                return cursor.isNull(0) ? 0L : cursor.getLong(0);
            }
        }, sql, args);
        return _result == null ? 0L : _result;
    }

    static String string(Cursor cursor, String column) {
        // getColumnIndexOrThrow fails on a column name the result lacks instead of returning -1.
        final int _index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(_index) ? null : cursor.getString(_index);
    }

    static String string(Cursor cursor, String column, String fallback) {
        final String _value = string(cursor, column);
        return _value == null ? fallback : _value;
    }

    static long getLong(Cursor cursor, String column) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(column));
    }

    static int getInt(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(column));
    }

    static boolean getBoolean(Cursor cursor, String column) {
        // Non-zero reads as true, the inverse of bind storing true as 1.
        return cursor.getInt(cursor.getColumnIndexOrThrow(column)) != 0;
    }

    static byte[] blob(Cursor cursor, String column) {
        final int _index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(_index) ? null : cursor.getBlob(_index);
    }
}
