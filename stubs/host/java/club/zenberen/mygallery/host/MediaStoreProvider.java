/*
 * Keeps image rows per volume name in memory and serves query and delete for them once install
 * registers the provider under the media authority.
 */
package club.zenberen.mygallery.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Stand-in for the device's media store (authority "media"), which Robolectric lacks. It holds
 * the image files it is given, per volume ("external", "internal"), answers queries of
 * content://media/VOLUME/images/media with any projection and an order of "COLUMN [ASC|DESC]",
 * and deletes .../images/media/ID with its file, as a device does. Rows live in memory: native
 * SQLite does not run on every machine.
 */
public class MediaStoreProvider extends ContentProvider {
    private static final List<String> COLUMNS = Arrays.asList(MediaStore.Images.Media._ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.TITLE, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.MIME_TYPE);
    private final Map<String, List<Object[]>> volumes = new HashMap<>();
    private long nextId = 1;

    public static MediaStoreProvider install() {
        return Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /**
     * Copies the image files under folder into external storage, keeping their folder names and
     * dates, and adds each copy to the external volume.
     */
    public void addImages(File folder) throws IOException {
        final Path from = folder.toPath();
        final Path to = Environment.getExternalStorageDirectory().toPath();
        try (Stream<Path> paths = Files.walk(from)) {
            for (Iterator<Path> it = paths.sorted().iterator(); it.hasNext(); ) {
                Path file = it.next();
                String mimeType = URLConnection.guessContentTypeFromName(file.toString());
                if (Files.isRegularFile(file) && mimeType != null && mimeType.startsWith("image/")) {
                    Path copy = to.resolve(from.relativize(file).toString());
                    Files.createDirectories(copy.getParent());
                    Files.copy(file, copy, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
                    addImage("external", copy.toFile());
                }
            }
        }
    }

    /**
     * Adds one image file to a volume, taken on its last-modified date; returns its _id.
     */
    public long addImage(String volume, File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        String name = file.getName();
        String title = name.lastIndexOf('.') < 0 ? name : name.substring(0, name.lastIndexOf('.'));
        rows(volume).add(new Object[]{nextId, file.getParentFile().getName(), file.lastModified(), title,
                file.getPath(), file.length(), options.outWidth, options.outHeight,
                URLConnection.guessContentTypeFromName(name)});
        return nextId++;
    }

    private List<Object[]> rows(String volume) {
        if (!volumes.containsKey(volume)) {
            volumes.put(volume, new ArrayList<Object[]>());
        }
        return volumes.get(volume);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Unlike the device media store, query ignores selection and selectionArgs, so it returns
     * every row of the volume, and sortOrder takes only one column.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<Object[]> rows = new ArrayList<>(rows(uri.getPathSegments().get(0)));
        if (sortOrder != null) {
            final String[] order = sortOrder.trim().split("\\s+");
            final int column = COLUMNS.indexOf(order[0]);
            Comparator<Object[]> byColumn = (a, b) -> ((Comparable<Object>) a[column]).compareTo(b[column]);
            Collections.sort(rows, order.length > 1 && order[1].equalsIgnoreCase("DESC") ? byColumn.reversed() : byColumn);
        }
        String[] names = projection == null ? COLUMNS.toArray(new String[0]) : projection;
        MatrixCursor cursor = new MatrixCursor(names);
        for (Object[] row : rows) {
            MatrixCursor.RowBuilder builder = cursor.newRow();
            for (String name : names) {
                builder.add(row[COLUMNS.indexOf(name)]);
            }
        }
        return cursor;
    }

    /**
     * Ignores selection and removes at most the one row whose _id ends the uri.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        long id = ContentUris.parseId(uri);
        for (Iterator<Object[]> it = rows(uri.getPathSegments().get(0)).iterator(); it.hasNext(); ) {
            Object[] row = it.next();
            if ((Long) row[0] == id) {
                it.remove();
                new File((String) row[4]).delete();
                return 1;
            }
        }
        return 0;
    }

    /**
     * Returns null for every uri, where the platform's media store gives a MIME type.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Insert and update throw here, while the device media store supports both.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("insert");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("update");
    }
}
