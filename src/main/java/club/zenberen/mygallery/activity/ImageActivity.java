/*
 * Shows a swipeable full-screen viewer over a list of gallery images read from a JSON file, with a
 * sliding panel of details for the image at the pager's current position. onCreate loads the list,
 * fills the details once for the starting index, builds the pager in initViewPager, then wires the
 * panel's analyze, share, edit and delete buttons, each acting on the pager's current item. The
 * shared list dto feeds the pager, the page-change listener and the data-set observer, so removing
 * an entry and calling notifyDataSetChanged rebuilds the pages and refreshes the details. Text
 * recognition runs on a worker thread and reports back through runOnUiThread.
 */
package club.zenberen.mygallery.activity;

import android.app.ProgressDialog;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.DataSetObserver;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import fendeto.api.ClarifaiClient;
import fendeto.dto.model.Model;
import fendeto.dto.prediction.Concept;

import club.zenberen.mygallery.R;
import club.zenberen.mygallery.databinding.ActivityImageBinding;
import club.zenberen.mygallery.dto.MainDataDto;
import club.zenberen.mygallery.utils.DataFile;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class ImageActivity extends AppCompatActivity {
    /**
     * Images in pager order; list positions match pager positions, so every button handler indexes
     * it with getCurrentItem().
     */
    private List<MainDataDto.Data> dto;
    private ActivityImageBinding binding;
    /**
     * Starting position from the launching intent, used only in onCreate to fill the details and
     * choose the first page.
     */
    private int index;
    private PagerAdapter adapter;
    private SimpleDateFormat sdf;
    private TextRecognizer txtRecognizer;
    /**
     * Decode options shared by both half-resolution retries, which replace this object with one
     * whose inSampleSize is 2, so after the first retry the object set up in onCreate is gone.
     */
    private BitmapFactory.Options options;
    /**
     * One progress dialog reused for every analyze run, shown before the worker starts and
     * dismissed on each of the worker's exits.
     */
    private ProgressDialog pd;
    private ClarifaiClient client;
    private Model<Concept> generalModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets content lay out behind the status bar, and FLAG_FULLSCREEN starts the viewer in
        // fullscreen; the tap handler in instantiateItem reads that flag, so the first tap on an
        // image leaves fullscreen and expands the details panel.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_image);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Built once here and released in onDestroy; the analyze worker thread uses this same
        // instance.
        txtRecognizer = new TextRecognizer.Builder(getApplicationContext()).build();
        options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        // Formats the stored millisecond date as day, short month and short weekday, for example
        // 05 Mar Tue, in the device's default locale.
        sdf = new SimpleDateFormat("dd MMM EEE");
        pd=new ProgressDialog(this);
        pd.setMessage(getResources().getString(R.string.please_wait));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Transparent status bar on lollipop and above
            getWindow().setStatusBarColor(Color.parseColor("#00000000"));
        }
        // The "data" extra is the path of a JSON array of MainDataDto.Data (see DataFile). "index"
        // defaults to 0 when absent.
        dto = new Gson().fromJson(DataFile.load(getIntent().getStringExtra("data")), new TypeToken<List<MainDataDto.Data>>() {
        }.getType());
        index = getIntent().getIntExtra("index", 0);
        // The same six fields are rewritten by onPageSelected on a swipe and by the data-set
        // observer after a delete.
        binding.container.imageDetailsContainer.tvName.setText("Name: " + dto.get(index).getTitle());
        binding.container.imageDetailsContainer.tvAlbum.setText("Album: " + dto.get(index).getBucket());
        binding.container.imageDetailsContainer.tvDate.setText("Date: " + sdf.format(dto.get(index).getDate()));
        // Size is bytes divided by 1048576 with one decimal, so 2621440 bytes shows as 2.5 MB and
        // 50000 bytes as 0.0 MB.
        binding.container.imageDetailsContainer.tvSize.setText("Size: " + new DecimalFormat("#0.0").format(dto.get(index).getSize() / 1048576d) + " MB");
        binding.container.imageDetailsContainer.tvResulation.setText("Res: " + dto.get(index).getWidth() + "X" + dto.get(index).getHeigh());
        binding.container.imageDetailsContainer.tvType.setText("Type: " + dto.get(index).getMime_type());
        initViewPager();
        // After a delete, the current position can stay the same, so onPageSelected does not fire.
        // This observer refreshes the details from the item now at the current position, and
        // closes the viewer once its last image is deleted.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (dto.isEmpty()) {
                    finish();
                    return;
                }
                binding.container.imageDetailsContainer.tvName.setText("Name: " + dto.get(binding.container.viewpager.getCurrentItem()).getTitle());
                binding.container.imageDetailsContainer.tvAlbum.setText("Album: " + dto.get(binding.container.viewpager.getCurrentItem()).getBucket());
                binding.container.imageDetailsContainer.tvDate.setText("Date: " + sdf.format(dto.get(binding.container.viewpager.getCurrentItem()).getDate()));
                binding.container.imageDetailsContainer.tvSize.setText("Size: " + new DecimalFormat("#0.0").format(dto.get(binding.container.viewpager.getCurrentItem()).getSize() / 1048576d) + " MB");
                binding.container.imageDetailsContainer.tvResulation.setText("Res: " + dto.get(binding.container.viewpager.getCurrentItem()).getWidth() + "X" + dto.get(binding.container.viewpager.getCurrentItem()).getHeigh());
                binding.container.imageDetailsContainer.tvType.setText("Type: " + dto.get(binding.container.viewpager.getCurrentItem()).getMime_type());
                Log.e("chenged", "changed");
            }
        });
        // Runs text recognition on the current image in a new thread so the full-file decode and
        // detection stay off the UI thread; dialogs and toasts are posted back with runOnUiThread.
        binding.container.imageDetailsContainer.ivAnalyze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pd.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = null;
                        try {
                            // Decodes at full resolution first; only an OutOfMemoryError leads to
                            // the half-size retry below.
                            bitmap = BitmapFactory.decodeFile(dto.get(binding.container.viewpager.getCurrentItem()).getPath());
                        }catch (OutOfMemoryError err){
                            // retry at half resolution
                            try {
                                options = new BitmapFactory.Options();
                                options.inSampleSize = 2;
                                bitmap = BitmapFactory.decodeFile(dto.get(binding.container.viewpager.getCurrentItem()).getPath(), options);
                            }catch (Exception | OutOfMemoryError e){
                                // bitmap stays null
                            }
                        }
                        // A null bitmap covers both a failed retry and a file BitmapFactory could
                        // not decode; the user gets a toast and the progress dialog is closed
                        // before returning.
                        if (bitmap == null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ImageActivity.this, getResources().getString(R.string.could_not_analyze), Toast.LENGTH_SHORT).show();
                                }
                            });
                            pd.dismiss();
                            return;
                        }
                        Frame frame = new Frame.Builder().setBitmap(bitmap).build();
                        // Detection runs on this worker thread; SparseArray.valueAt walks the
                        // blocks in ascending key order.
                        SparseArray<TextBlock> textBlocks = txtRecognizer.detect(frame);
                        final StringBuilder strBuilder = new StringBuilder();
                        if (textBlocks.size() != 0) {

                            // Each block's text is followed by a newline, so three blocks give
                            // three lines, the last one also ending in a newline.
                            for (int i = 0; i < textBlocks.size(); i++) {
                                TextBlock tBlock = textBlocks.valueAt(i);
                                strBuilder.append(tBlock.getValue());
                                strBuilder.append("\n");
                            }
                            // strBuilder is final and not changed after this point, so the dialog
                            // content and the copy button read the same text.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new MaterialDialog.Builder(ImageActivity.this)
                                            .title(R.string.found_text)
                                            .content(strBuilder.toString())
                                            .positiveText(R.string.copy)
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    // Copy puts the full recognized text on the
                                                    // clipboard as plain text, labelled with the
                                                    // image_to_text string.
                                                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Service.CLIPBOARD_SERVICE);
                                                    ClipData clip = ClipData.newPlainText(getResources().getString(R.string.image_to_text), strBuilder.toString());
                                                    clipboard.setPrimaryClip(clip);
                                                    dialog.dismiss();
                                                }
                                            }).show();
                                }
                            });

                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ImageActivity.this, getResources().getText(R.string.no_text_found), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                        // Reached on both the found and not-found paths; the null-bitmap path
                        // returns earlier after its own dismiss.
                        pd.dismiss();
                        Log.e("lines", strBuilder.toString());
                    }
                }).start();
            }
        });
        binding.container.imageDetailsContainer.ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + dto.get(binding.container.viewpager.getCurrentItem()).getPath()));
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());

                startActivity(Intent.createChooser(share, "Share image using"));

            }
        });
        // Opens an editor chooser for the current image, granting read permission on the uri so
        // the chosen app can open it.
        binding.container.imageDetailsContainer.ivTune.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent editIntent = new Intent(Intent.ACTION_EDIT);
                editIntent.setDataAndType(Uri.parse("file://" + dto.get(binding.container.viewpager.getCurrentItem()).getPath()), "image/*");
                editIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                startActivity(Intent.createChooser(editIntent, null));

            }
        });
        binding.container.imageDetailsContainer.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests a media scan of the external storage root before the confirm dialog;
                // the callback only logs the scanned path and uri, and the delete below does not
                // wait for it.
                MediaScannerConnection.scanFile(ImageActivity.this,
                        new String[] { Environment.getExternalStorageDirectory().toString() }, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                                Log.i("ExternalStorage", "Scanned " + path + ":");
                                Log.i("ExternalStorage", "-> uri=" + uri);
                            }
                        });

                new MaterialDialog.Builder(ImageActivity.this)
                        .title(R.string.delete_pic)
                        .content(R.string.do_you_want_to_delete)
                        .positiveText(R.string.yes)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                ContentResolver contentResolver = getContentResolver();
                                // Builds the content uri from the MediaStore _ID saved by the
                                // loader, so id 42 gives the external images uri with /42
                                // appended.
                                Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, dto.get(binding.container.viewpager.getCurrentItem()).getId());
                                Log.e("uri", uri.toString());
                                contentResolver.delete(uri, null, null);
                                Toast.makeText(ImageActivity.this, getResources().getText(R.string.deleted_successfully), Toast.LENGTH_SHORT).show();
                                // Removing from dto before notifyDataSetChanged matters: getCount
                                // and the observer then read the shortened list, and POSITION_NONE
                                // makes the pager rebuild its pages from it.
                                dto.remove(binding.container.viewpager.getCurrentItem());
                                adapter.notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        }).show();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Frees the recognizer built in onCreate before the activity goes; it is never rebuilt.
        txtRecognizer.release();
        super.onDestroy();
    }

    /**
     * Builds an adapter that inflates one page per list entry on demand, shows the page at index,
     * then keeps the details panel in step with swipes.
     */
    private void initViewPager(){
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return dto.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            // Reporting POSITION_NONE for every page makes notifyDataSetChanged destroy and
            // re-instantiate all live pages, so a deleted image's view never stays at a position
            // that now holds another image.
            @Override
            public int getItemPosition(@NonNull Object object) {
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is a fresh pager_item view; Glide loads the file at the stored path
                // asynchronously into its image view.
                View pagerView = View.inflate(container.getContext(), R.layout.pager_item, null);
                final ImageView imageView = pagerView.findViewById(R.id.iv_image);
                Glide.with(ImageActivity.this).load(dto.get(position).getPath()).into(imageView);
                container.addView(pagerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // A tap toggles fullscreen and the panel together: leaving fullscreen expands the
                // details panel, entering it collapses the panel.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                            binding.container.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);

                        } else {
                            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                            binding.container.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        }
                    }
                });


                return pagerView;
            }
        };
        binding.container.viewpager.setAdapter(adapter);
        // setCurrentItem runs before the listener is added, so the initial page never reaches
        // onPageSelected and onCreate fills the details for it directly.
        binding.container.viewpager.setCurrentItem(index);
        binding.container.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is the newly selected page and indexes dto directly, since pages and
                // list entries share positions.
                binding.container.imageDetailsContainer.tvName.setText("Name: " + dto.get(position).getTitle());
                binding.container.imageDetailsContainer.tvAlbum.setText("Album: " + dto.get(position).getBucket());
                binding.container.imageDetailsContainer.tvDate.setText("Date: " + sdf.format(dto.get(position).getDate()));
                binding.container.imageDetailsContainer.tvSize.setText("Size: " + new DecimalFormat("#0.0").format(dto.get(position).getSize() / 1048576d) + " MB");
                binding.container.imageDetailsContainer.tvResulation.setText("Res: " + dto.get(position).getWidth() + "X" + dto.get(position).getHeigh());
                binding.container.imageDetailsContainer.tvType.setText("Type: " + dto.get(position).getMime_type());

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Decodes the file at path and returns PNG bytes scaled so the longer side equals size,
     * keeping the aspect ratio; on a failed decode it shows a toast and returns null, so it needs
     * a thread with a looper.
     */
    public byte[] getResizedBitmap(String path,int size) {
        Log.e("path",path);

        Bitmap bitmap=null;
        try{ bitmap = BitmapFactory.decodeFile(path);
        }catch (OutOfMemoryError e){
            // retry at half resolution
            try {
                options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                bitmap = BitmapFactory.decodeFile(path, options);
            }catch (Exception | OutOfMemoryError er){
                // bitmap stays null
            }
        }
        if(bitmap==null){
            Toast.makeText(ImageActivity.this,getResources().getString(R.string.could_not_analyze),Toast.LENGTH_SHORT).show();
            return null;
        }
        // A square image gives aspectRatio 1 and takes the else branch, so both sides become size.
        float aspectRatio =bitmap.getWidth() / (float) bitmap.getHeight();
        int width = size;
        int height = size;
        // Landscape 4000x3000 with size 500 gives aspectRatio 1.333, width 500 and height 375;
        // portrait 3000x4000 gives height 500 and width 375. The int casts truncate.
        if (aspectRatio > 1) {
            width = size;
            height =(int) (width / aspectRatio);
        } else {
            height = size;
            width = (int) (height * aspectRatio);
        }
        ByteArrayOutputStream baos=new ByteArrayOutputStream();
        Bitmap temp = Bitmap.createScaledBitmap(bitmap, width, height, true);

        // PNG is lossless, so the quality argument of 100 does not change the output.
        temp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] byteArray=baos.toByteArray();
        temp.recycle();
        return byteArray;
    }
}
