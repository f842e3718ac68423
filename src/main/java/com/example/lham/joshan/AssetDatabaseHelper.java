/*
 * Ships a prebuilt SQLite file as an app asset, installs it in the app's database directory, and
 * opens it directly instead of letting SQLiteOpenHelper create a schema. Callers run
 * prepareDatabase first, which copies the asset only when no file exists yet, then openDatabase,
 * which keeps a read-write handle in a field. close releases that handle and then the helper's own
 * connection.
 */
package com.example.lham.joshan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class AssetDatabaseHelper extends SQLiteOpenHelper {

    private static String databaseName ="joshan2.db";

    private final Context context;
    private String databasePath;

    private SQLiteDatabase database;

    @SuppressLint("SdCardPath")
    AssetDatabaseHelper(Context context) {
        super(context, databaseName, null, 1);
        this.context=context;
        // Built from the parent directory of the database file plus a trailing slash, so appending
        // databaseName gives the full path, for example "<dir>/" plus "joshan2.db".
        this.databasePath= context.getDatabasePath(databaseName).getParent()+"/";
    }
    /**
     * Reports whether the file opens read-only. A missing or unreadable file makes openDatabase
     * throw SQLiteException, which is caught, so the result is false; a probe that opens is closed
     * at once.
     */
    private boolean checkDatabase() {
        SQLiteDatabase checkDB = null;

        try {
            String myPath = databasePath + databaseName;
            checkDB = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            // database doesn't exist yet.
        }

        if (checkDB != null) {
            checkDB.close();
        }

        return checkDB != null;
    }


    private void copyDatabase() throws IOException {

        File dir = new File(databasePath);

        if(!dir.exists()){
            dir.mkdirs();
        }
        File file= new File(dir, databaseName);
        if (!file.exists()){
            String outputFileName = databasePath + databaseName;
            try (InputStream input = context.getAssets().open(databaseName);
                 OutputStream output = new FileOutputStream(outputFileName)) {
                // Copies in 1024-byte chunks, so a 2500-byte asset is written as 1024, 1024 and
                // 452 bytes.
                byte[] buffer = new byte[1024];
                int length;
                while ((length = input.read(buffer)) > 0)
                {
                    output.write(buffer, 0, length);
                }

                output.flush();
            } catch (IOException e) {
                // A partial copy would pass the exists check on every later run.
                file.delete();
                throw e;
            }
        }
    }

    /**
     * Must run before openDatabase, which opens the path without creating it. The existence check
     * only feeds the debug log.
     */
    void prepareDatabase() throws IOException {
        copyDatabase();
        boolean is= checkDatabase();
        Log.d("isexist",""+is);

    }


    @Override
    public synchronized void close() {
        if (database != null) {
            database.close();
        }
        super.close();
    }

    // Open the database
    void openDatabase() throws SQLException {
        String path = databasePath + databaseName;
        database =  SQLiteDatabase.openDatabase(path,null, SQLiteDatabase.OPEN_READWRITE);
    }




    @Override
    public void onCreate(SQLiteDatabase db) {

    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
