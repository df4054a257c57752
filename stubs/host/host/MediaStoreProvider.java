// Stands in for the device's media store (the "media" content provider): images and audio files of a folder.
package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class MediaStoreProvider extends ContentProvider {
    /** The device's shared storage that the store lists; set it before the query. */
    public static File deviceDir = new File("stubs/host/device").getAbsoluteFile();

    public MediaStoreProvider() {
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Projection, selection and selection arguments are ignored here, unlike the platform's
        // media store, which filters rows and returns only the requested columns.
        if (MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(uri)) {
            List<File> images = files(".*\\.(jpe?g|png)");
            // Any other sortOrder, such as "date_added DESC", leaves the files in path order,
            // whereas the platform applies the order clause as SQL.
            if ("date_added".equals(sortOrder)) {
                images.sort(Comparator.comparingLong(f -> f.lastModified() / 1000));
            }
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data", "bucket_display_name", "date_added"});
            for (File f : images) {
                cursor.addRow(new Object[]{cursor.getCount() + 1, f.getPath(), f.getParentFile().getName(), f.lastModified() / 1000});
            }
            return cursor;
        }
        if (MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.equals(uri)) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data", "_display_name", "album", "album_id", "duration"});
            List<String> albums = new ArrayList<>();
            for (File f : files(".*\\.wav")) {
                String album = f.getParentFile().getName();
                if (!albums.contains(album)) {
                    albums.add(album);
                }
                cursor.addRow(new Object[]{cursor.getCount() + 1, f.getPath(), f.getName(), album, albums.indexOf(album) + 1, durationMs(f)});
            }
            return cursor;
        }
        return null;
    }

    /** Files under deviceDir whose lowercase name matches the pattern, by path. */
    private static List<File> files(String pattern) {
        try (Stream<Path> paths = Files.walk(deviceDir.toPath())) {
            return paths.sorted().map(Path::toFile)
                    .filter(f -> f.isFile() && f.getName().toLowerCase().matches(pattern))
                    .collect(Collectors.toCollection(ArrayList::new));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Length of a WAV file in ms, from its header: the data chunk's size over the fmt chunk's byte rate. */
    public static int durationMs(File wav) {
        try (RandomAccessFile in = new RandomAccessFile(wav, "r")) {
            long byteRate = 0;
            in.seek(12);
            while (true) {
                byte[] id = new byte[4];
                in.readFully(id);
                long size = Integer.reverseBytes(in.readInt()) & 0xffffffffL;
                if (new String(id, "US-ASCII").equals("fmt ")) {
                    in.skipBytes(8);
                    byteRate = Integer.reverseBytes(in.readInt()) & 0xffffffffL;
                    in.skipBytes((int) size - 12 + (int) (size & 1));
                } else if (new String(id, "US-ASCII").equals("data")) {
                    return (int) (size * 1000 / byteRate);
                } else {
                    in.skipBytes((int) (size + (size & 1)));
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Nothing is stored here, whereas the platform's store inserts a row and returns its uri.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
