/*
 * An in-memory ContentProvider keeps every row as a ContentValues in one list, in insertion order.
 * insert adds a copy of the given values and gives it an id when it has none. query, update,
 * delete and getType all filter through matching, so they agree on which rows a uri and selection
 * reach. row lets tests fetch a single row by id without building a uri.
 */
package jalnedor;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's MediaStore or contacts provider: one table of rows, found by the id at the end of a
 * uri or by a "column = ?" selection, as the app asks for them.
 */
public class TableProvider extends ContentProvider {
    /**
     * The list is package-private so that tests can seed or inspect rows directly.
     */
    final List<ContentValues> rows = new ArrayList<>();
    /**
     * Ids start at 1 and advance only when an insert brings no _id; an explicit _id leaves the
     * counter unchanged.
     */
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The values are copied so that later changes by the caller do not alter the stored row.
        ContentValues row = new ContentValues(values);
        if (!row.containsKey("_id")) {
            row.put("_id", nextId++);
        }
        rows.add(row);
        return ContentUris.withAppendedId(uri, row.getAsLong("_id"));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        List<ContentValues> found = matching(uri, selection, args);
        // Without a projection, the columns are the keys of the first matching row; with no match
        // they fall back to just "_id", so the cursor always has at least one column.
        String[] columns = projection != null ? projection
                : found.isEmpty() ? new String[] {"_id"} : found.get(0).keySet().toArray(new String[0]);
        MatrixCursor cursor = new MatrixCursor(columns);
        for (ContentValues row : found) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                Object value = row.get(columns[i]);
                // Booleans are stored as 1 or 0, as SQLite integers are, and a column that a row
                // lacks becomes null.
                values[i] = value instanceof Boolean ? ((Boolean) value ? 1 : 0) : value;
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        List<ContentValues> found = matching(uri, selection, args);
        for (ContentValues row : found) {
            // putAll merges the new values into the row, so keys not named in the update keep
            // their old values.
            row.putAll(values);
        }
        return found.size();
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        List<ContentValues> found = matching(uri, selection, args);
        rows.removeAll(found);
        return found.size();
    }

    @Override
    public String getType(Uri uri) {
        List<ContentValues> found = matching(uri, null, null);
        // A uri without a numeric last segment matches every row, so a mime type comes back only
        // when the table or the id leaves exactly one row.
        return found.size() == 1 ? found.get(0).getAsString("mime_type") : null;
    }

    ContentValues row(long id) {
        // Appending the id to Uri.EMPTY gives a uri whose only path segment is that id, so
        // matching filters by id alone.
        List<ContentValues> found = matching(ContentUris.withAppendedId(Uri.EMPTY, id), null, null);
        return found.isEmpty() ? null : found.get(0);
    }

    private List<ContentValues> matching(Uri uri, String selection, String[] args) {
        String last = uri.getLastPathSegment();
        // The selection must contain '='; the column is the trimmed text before it, so "title = ?"
        // gives "title", and only args[0] is compared.
        String column = selection == null ? null : selection.substring(0, selection.indexOf('=')).trim();
        List<ContentValues> found = new ArrayList<>();
        for (ContentValues row : rows) {
            // A last segment that is not all digits, such as "media", matches every row; a numeric
            // one is compared as text with _id, so "7" matches a row with _id 7.
            boolean idMatches = last == null || !last.matches("\\d+") || last.equals(row.getAsString("_id"));
            // The comparison is also done as strings, so args[0] "5" matches a stored Long 5.
            boolean selectionMatches = column == null || args[0].equals(row.getAsString(column));
            if (idMatches && selectionMatches) {
                found.add(row);
            }
        }
        return found;
    }
}
