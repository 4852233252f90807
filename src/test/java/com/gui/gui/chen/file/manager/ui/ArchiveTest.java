/*
 * Screen tests for compressing checked rows into a zip and extracting zip and rar archives, driven
 * through the ScreenTest helpers used here. makeZip and makeRar write archives into storage where
 * each file's content is its own entry name, so read on an extracted path can be compared with the
 * entry name. The compress tests open the panel with action(7) and the uncompress tests with
 * action(6). The tests then check the rescanned rows, the sorted entries of the zip written and
 * the extracted files, and the toasts shown when a request is refused.
 */
package com.gui.gui.chen.file.manager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Test;

import app.file.manager.res.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/** Compress to zip, uncompress zip and rar. */
public class ArchiveTest extends ScreenTest {

    /** Each entry holds its own name as content; a name ending in "/" is a folder. */
    void makeZip(String path, String... entries) throws Exception {
        // Each file entry holds its own name as bytes and folder entries hold nothing; for example
        // "f/x.txt" contains "f/x.txt".
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(storage, path)))) {
            for (String entry : entries) {
                zip.putNextEntry(new ZipEntry(entry));
                zip.write(entry.endsWith("/") ? new byte[0] : entry.getBytes());
            }
        }
    }

    /** A stored RAR 4 archive: marker, archive header, a file header per entry, end block. */
    void makeRar(String path, String... entries) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The archive starts with this fixed marker, written before any block.
        out.write(new byte[]{0x52, 0x61, 0x72, 0x21, 0x1A, 0x07, 0x00});
        rarBlock(out, 0x73, 0, new byte[6], new byte[0]);
        for (String entry : entries) {
            boolean folder = entry.endsWith("/");
            byte[] data = folder ? new byte[0] : entry.getBytes();
            // Folder names lose their trailing slash, and separators become backslashes inside the
            // archive: "g/x.txt" becomes "g\x.txt" and "g/" becomes "g".
            byte[] name = entry.replaceAll("/$", "").replace('/', '\\').getBytes();
            CRC32 crc = new CRC32();
            crc.update(data);
            // The fixed fields take 25 bytes before the name: 4 + 4 + 1 + 4 + 4 + 1 + 1 + 2 + 4,
            // all little-endian. The CRC is taken over the entry's data, which is stored as is
            // after the header.
            ByteBuffer fields = ByteBuffer.allocate(25 + name.length).order(ByteOrder.LITTLE_ENDIAN)
                    .putInt(data.length).putInt(data.length).put((byte) 0).putInt((int) crc.getValue())
                    .putInt(0x00210000).put((byte) 29).put((byte) 0x30).putShort((short) name.length)
                    .putInt(folder ? 0x10 : 0x20).put(name);
            rarBlock(out, 0x74, folder ? 0x80E0 : 0x8000, fields.array(), data);
        }
        // An end block with no fields and no data closes the archive.
        rarBlock(out, 0x7B, 0x4000, new byte[0], new byte[0]);
        Files.write(new File(storage, path).toPath(), out.toByteArray());
    }

    void rarBlock(ByteArrayOutputStream out, int type, int flags, byte[] fields, byte[] data) throws Exception {
        // The header part is the type byte, two flag bytes, a two-byte header size of 7 plus the
        // field length, then the fields; 7 counts the 2 CRC bytes and these 5 fixed bytes.
        byte[] head = ByteBuffer.allocate(5 + fields.length).order(ByteOrder.LITTLE_ENDIAN)
                .put((byte) type).putShort((short) flags).putShort((short) (7 + fields.length))
                .put(fields).array();
        CRC32 crc = new CRC32();
        crc.update(head);
        // The CRC covers the header part only and is written as its low two bytes, low byte first.
        // write(int) keeps only the lowest 8 bits of what it is given, so the shift by 8 yields
        // the second byte.
        out.write((int) crc.getValue());
        out.write((int) crc.getValue() >> 8);
        out.write(head);
        out.write(data);
    }

    List<String> entries(String zipPath) throws Exception {
        List<String> names = new ArrayList<String>();
        try (ZipFile zip = new ZipFile(new File(storage, zipPath))) {
            for (ZipEntry entry : Collections.list(zip.entries())) {
                names.add(entry.getName());
            }
        }
        // Sorted so assertions don't depend on the order entries were written in.
        Collections.sort(names);
        return names;
    }

    String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(storage, path).toPath()));
    }

    void pickFolder(int listId, String name) {
        ListView picker = activity.findViewById(listId);
        for (int i = 0; i < picker.getCount(); i++) {
            if (((File) picker.getItemAtPosition(i)).getName().equals(name)) {
                // A null view is allowed here; the picker's item listener still receives the
                // position. Every row with a matching name is clicked.
                picker.performItemClick(null, i, i);
            }
        }
    }

    @Test
    public void compressesTheCheckedItemsWithFolderContents() throws Exception {
        make("docs/a.txt", "docs/sub/b.txt", "c.txt", "other.txt");
        launch();
        checkRows("docs", "c.txt");
        action(7);
        type(R.id.compressNameEditText, "pack");
        click(R.id.compressSure);
        awaitTask();
        // The rescanned rows put folders first, and the new archive appears among the files.
        assertEquals(Arrays.asList("docs", "c.txt", "other.txt", "pack.zip"), rows());
        // Folder entries carry a trailing "/", and folder contents come along even though only
        // "docs" was checked.
        assertEquals(Arrays.asList("c.txt", "docs/", "docs/a.txt", "docs/sub/", "docs/sub/b.txt"),
                entries("pack.zip"));
    }

    @Test
    public void refusesATakenZipNameAndCompressesIntoAPickedFolder() throws Exception {
        make("c.txt", "pack.zip", "out/");
        launch();
        checkRows("c.txt");
        action(7);
        type(R.id.compressNameEditText, "pack");
        click(R.id.compressSure);
        // The refusal is a toast shown straight away, with no task to wait for.
        assertEquals(activity.getString(R.string.file_existed), toast());

        setChecked(R.id.compressToAssignDirCheckBox, true);
        // Checking the pick-a-folder box unchecks the current-folder box through
        // CompressToAssignDirToggleListener.
        assertTrue(!checked(R.id.compressToCurDirCheckBox));
        pickFolder(R.id.compressFolderListView, "out");
        click(R.id.compressSure);
        awaitTask();
        assertEquals(Arrays.asList("c.txt"), entries("out/pack.zip"));
    }

    @Test
    public void uncompressesZipAndRarBesideTheArchive() throws Exception {
        makeZip("arc.zip", "f/", "f/x.txt", "y.txt");
        // The upper-case ".RAR" name is not ".zip", so it goes to Junrar, and its folder is named
        // "old" once the extension is stripped.
        makeRar("old.RAR", "g/", "g/x.txt", "z.txt");
        launch();
        checkRows("arc.zip", "old.RAR");
        action(6);
        click(R.id.uncompressSure);
        awaitTask();
        // The new folders are listed before the archives.
        assertEquals(Arrays.asList("arc", "old", "arc.zip", "old.RAR"), rows());
        assertEquals("f/x.txt", read("arc/f/x.txt"));
        assertEquals("y.txt", read("arc/y.txt"));
        assertEquals("g/x.txt", read("old/g/x.txt"));
        assertEquals("z.txt", read("old/z.txt"));
    }

    @Test
    public void refusesANonArchiveAndExtractsIntoAPickedNamedFolder() throws Exception {
        makeZip("arc.zip", "y.txt");
        make("a.txt", "out/");
        launch();
        checkRows("a.txt", "arc.zip");
        action(6);
        assertEquals(activity.getString(R.string.only_support_zip_rar), toast());

        checkRows("a.txt");
        action(6);
        type(R.id.uncompressNameEditText, "old name");
        // Back closes the uncompress panel, and reopening it shows an empty name field, so a typed
        // name does not carry over.
        activity.onBackPressed();
        action(6);
        assertEquals("", text(R.id.uncompressNameEditText));
        setChecked(R.id.uncompressToAssignDirCheckBox, true);
        pickFolder(R.id.uncompressFolderListView, "out");
        type(R.id.uncompressNameEditText, "named");
        click(R.id.uncompressSure);
        awaitTask();
        // The typed name replaces the archive's own name, and the picked folder replaces the
        // archive's folder.
        assertEquals("y.txt", read("out/named/y.txt"));
    }
}
