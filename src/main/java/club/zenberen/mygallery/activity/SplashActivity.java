/*
 * Loads every image row from the external and internal MediaStore tables, writes them as JSON
 * lists to files, and starts HomeActivity with those file paths. onCreate starts loading at once
 * when the storage permission check passes, otherwise loading waits for
 * onRequestPermissionsResult; it also records a media id when launched with a view intent.
 * DataLoader walks the merged cursor on a background thread, builds a full list and a camera-only
 * list, and reports progress to the bar. On completion it hands both paths plus the id to
 * HomeActivity and closes the splash.
 */
package club.zenberen.mygallery.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MergeCursor;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import club.zenberen.mygallery.R;
import club.zenberen.mygallery.databinding.ActivitySplashBinding;
import club.zenberen.mygallery.dto.MainDataDto;
import club.zenberen.mygallery.utils.CheckPermission;
import club.zenberen.mygallery.utils.DataFile;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends AppCompatActivity {
    private ActivitySplashBinding binding;
    /**
     * Media id from a view intent, or 0; sent to HomeActivity as the viewIntent extra.
     */
    private long id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Fabric.with(this, new Crashlytics());
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
        // Loading starts here only when the check passes; otherwise it is left to
        // onRequestPermissionsResult.
        if(CheckPermission.readAndWriteExternalStorage(this)) {
            loadData();
        }
        // id is set below after loadData has started the loader, but onPostExecute is posted to
        // the main thread and so runs only after onCreate returns, when id is already in place.
        Intent intent = getIntent();

        // When opened to view an image, keep its media id from the last path segment
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri data = intent.getData();
            // The image id is taken from the last path segment, so a path ending in /media/42
            // gives 42. id stays 0 for a uri without a path or with a non-numeric last segment,
            // as for any other launch.
            if (data != null && data.getPath() != null) {
                try {
                    id=Long.parseLong(data.getPath().substring(data.getPath().lastIndexOf("/")+1));
                } catch (NumberFormatException e) {
                    // not a media id
                }
            }
        }

    }

    /**
     * The external and internal queries are each sorted newest DATE_TAKEN first; MergeCursor
     * yields all external rows and then all internal rows, so the list has no single global date
     * order. managedQuery ties both cursors to this activity's lifecycle.
     */
    private void loadData() {
        String[] externalProjection = {MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.TITLE,MediaStore.Images.Media.DATA,MediaStore.Images.Media.SIZE,MediaStore.Images.Media.WIDTH,MediaStore.Images.Media.HEIGHT,MediaStore.Images.Media.MIME_TYPE};
        Cursor externalCursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                externalProjection, null, null, MediaStore.Images.Media.DATE_TAKEN+" DESC");
        String[] internalProjection = {MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.TITLE,MediaStore.Images.Media.DATA,MediaStore.Images.Media.SIZE,MediaStore.Images.Media.WIDTH,MediaStore.Images.Media.HEIGHT,MediaStore.Images.Media.MIME_TYPE};
        Cursor internalCursor = managedQuery(MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                internalProjection, null, null, MediaStore.Images.Media.DATE_TAKEN+" DESC");
        MergeCursor mergeCursor = new MergeCursor(new Cursor[] { externalCursor, internalCursor });
        // The merged cursor is walked in DataLoader off the main thread.
        new DataLoader().execute(mergeCursor);
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Loads only when exactly two permissions came back and both are granted.
        if(requestCode==7 && permissions.length==2 && grantResults.length==2 && grantResults[0]==PackageManager.PERMISSION_GRANTED && grantResults[1]==PackageManager.PERMISSION_GRANTED)
            loadData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_splash, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Produces two JSON files, and gives their paths: index 0 holds every image, index 1 holds
     * only the "camera" bucket.
     */
    private class DataLoader extends AsyncTask<MergeCursor, Integer, String[]> {


        @Override
        protected String[] doInBackground(MergeCursor ... params) {
            // Only the first argument is read; loadData passes exactly one merged cursor.
            Cursor imagecursor = params[0];
            int size=imagecursor.getCount();
            // The size check avoids dividing by zero; with no rows moveToFirst fails and the loop
            // is skipped, so the progress division inside it is never reached either.
            Log.e("time",""+(size == 0 ? 0 : 500/size));
            int imageLocation=0;
            MainDataDto dto=new MainDataDto();
            MainDataDto dtoCamera=new MainDataDto();
            List<MainDataDto.Data> dataList=new ArrayList<>();
            List<MainDataDto.Data> cameraDataList=new ArrayList<>();
            if (imagecursor.moveToFirst()) {
                // Column indices are looked up once by name, before the loop.
                int image_id = imagecursor.getColumnIndex(MediaStore.Images.Media._ID);
                int bucket_column = imagecursor.getColumnIndex(
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int date = imagecursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
                int title = imagecursor.getColumnIndex(MediaStore.Images.Media.TITLE);
                int path = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
                int app_size = imagecursor.getColumnIndex(MediaStore.Images.Media.SIZE);
                int app_width = imagecursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
                int app_height = imagecursor.getColumnIndex(MediaStore.Images.Media.HEIGHT);
                int app_mimeType = imagecursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE);

                do {
                    imageLocation++;
                    long  id=imagecursor.getLong(image_id);
                    String bucketName = imagecursor.getString(bucket_column);
                    long dateTime = imagecursor.getLong(date);
                    String img_title = imagecursor.getString(title);
                    String img_path=imagecursor.getString(path);
                    long img_size=imagecursor.getLong(app_size);
                    // Width and height are read as strings and stored that way.
                    String img_width=imagecursor.getString(app_width);
                    String img_height=imagecursor.getString(app_height);
                    String img_mime_type=imagecursor.getString(app_mimeType);
                    MainDataDto.Data data=new MainDataDto.Data();
                    data.setId(id);
                    data.setBucket(bucketName);
                    data.setTitle(img_title);
                    data.setDate(dateTime);
                    data.setPath(img_path);
                    data.setSize(img_size);
                    data.setWidth(img_width);
                    data.setHeigh(img_height);
                    data.setMime_type(img_mime_type);
                    dataList.add(data);

                    // Matching ignores case, so a bucket named Camera or CAMERA also goes into the
                    // camera list; each such image gets its own Data object, separate from the one
                    // in dataList.
                    if("camera".equalsIgnoreCase(bucketName)){
                        MainDataDto.Data cameraData=new MainDataDto.Data();
                        cameraData.setId(id);
                        cameraData.setBucket(bucketName);
                        cameraData.setTitle(img_title);
                        cameraData.setDate(dateTime);
                        cameraData.setPath(img_path);
                        cameraData.setSize(img_size);
                        cameraData.setWidth(img_width);
                        cameraData.setHeigh(img_height);
                        cameraData.setMime_type(img_mime_type);
                        cameraDataList.add(cameraData);
                    }

                    // Percent of rows done in integer math: the 3rd of 8 rows gives 300/8 = 37,
                    // and the last row gives 100.
                    publishProgress(imageLocation*100/size);
                } while (imagecursor.moveToNext());
            }
            dto.setData(dataList);
            dtoCamera.setData(cameraDataList);
            // Index 0 is the path of home_data.json with every image and index 1 that of
            // home_camera.json with the camera bucket only; onPostExecute relies on this order.
            return new String[]{DataFile.save(SplashActivity.this, "home_data.json", new Gson().toJson(dto)),
                    DataFile.save(SplashActivity.this, "home_camera.json", new Gson().toJson(dtoCamera))};
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Runs on the main thread, so the progress bar can be set directly.
            binding.container.pbProgress.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(String[] strings) {
            super.onPostExecute(strings);
            // finish() after starting HomeActivity removes the splash from the back stack, so
            // pressing back on the home screen does not return here.
            startActivity(new Intent(SplashActivity.this, HomeActivity.class)
                    .putExtra("data",strings[0])
                    .putExtra("dataCamera",strings[1])
                    .putExtra("viewIntent",id));
            finish();
        }
    }
}
