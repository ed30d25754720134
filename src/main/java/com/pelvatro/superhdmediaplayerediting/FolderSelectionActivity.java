/*
 * Lists the directories directly under the external storage root, sorted by name. A tap saves the
 * chosen path under both decks' source keys, opens MainActivity and closes this screen. The
 * permission it asks for depends on the API level. The list is built once in onCreate and again
 * after any permission answer, whatever that answer is.
 */
package com.pelvatro.superhdmediaplayerediting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.deck.SettingsStore;
import app.model.FileEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the folders under external storage; the tapped one becomes both decks' music source.
 */
public class FolderSelectionActivity extends AppCompatActivity {
    /**
     * folders and the adapter are filled in the same loop, so a row position also indexes the
     * matching FileEntry.
     */
    public final List<FileEntry> folders = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_selection);
        ListView list = findViewById(R.id.folder_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> selectFolder(folders.get(position)));
        // From TIRAMISU on, READ_MEDIA_AUDIO is asked for; earlier versions use
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, 1);
        }
        listFolders();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        listFolders();
    }

    public void listFolders() {
        folders.clear();
        adapter.clear();
        // listFiles gives null when the directory cannot be read, which leaves both lists empty.
        File[] files = Environment.getExternalStorageDirectory().listFiles();
        if (files != null) {
            // File compares by path name, so the folders appear in name order.
            Arrays.sort(files);
            for (File file : files) {
                if (file.isDirectory()) {
                    folders.add(new FileEntry(file, file.getName()));
                    adapter.add(file.getName());
                }
            }
        }
    }

    public void selectFolder(FileEntry folder) {
        SettingsStore settings = SettingsStore.getInstance();
        settings.putString("left_deck_source_key", folder.getFile().getAbsolutePath());
        settings.putString("right_deck_source_key", folder.getFile().getAbsolutePath());
        startActivity(new Intent(this, MainActivity.class));
        // finish removes this screen, so Back from MainActivity does not return to it.
        finish();
    }
}
