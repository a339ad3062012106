/*
 * Editing screen that layers the photo in img1 over a chosen background in selectedframe inside
 * frm1, then adds filters, an opacity slider, clip-art stickers and text stickers. Bottom-bar
 * clicks in onClick show one tool panel and hide the others. Clip-art stickers are StickerView
 * children of frm1, tracked in mViews, and only one at a time is in edit mode through
 * mCurrentView. Text stickers come back from TextActivity as bitmaps and are tracked by view id in
 * stickerviewId. Saving hides every sticker control, draws frm1 into a JPEG under external storage
 * and opens ShareActivity with its path.
 */
package app.club.waterfallphotoeditor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import app.club.waterfallphotoeditor.DemoStickerTExt.DemoStickerView;
import app.club.waterfallphotoeditor.DemoStickerTExt.StickerImageView;
import app.club.waterfallphotoeditor.SplashExit.ad_StartingActivity;
import app.club.waterfallphotoeditor.Text.TextActivity;
import app.club.waterfallphotoeditor.adapter.EffectAdapter;
import app.club.waterfallphotoeditor.adapter.Effects;
import app.club.waterfallphotoeditor.adapter.FrameListAdapter;
import app.club.waterfallphotoeditor.adapter.Stickerlistview;
import app.club.waterfallphotoeditor.gettersetter.DataList;
import app.club.waterfallphotoeditor.helper.FrameItemClickListener;
import app.club.waterfallphotoeditor.helper.MultiTouchListener;
import app.club.waterfallphotoeditor.helper.OnTouch;
import app.club.waterfallphotoeditor.sticker.StickerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

/**
 * Receives its own view clicks, background-row clicks (onframeItemClick) and filter-row clicks
 * (OnEffectItemClick).
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, FrameItemClickListener, EffectAdapter.OnrvEffectItemClick {
    LinearLayout ll2, ll3, ll5, ll4, ll6;
    RelativeLayout rlBackground, rlEffect;
    SeekBar seek1;
    StickerImageView sticker;
    /**
     * Scratch holder for the DataList rows built in onCreate.
     */
    private DataList dataList;
    private ArrayList<DataList> arrayList = new ArrayList<>();
    RecyclerView texture;
    private FrameListAdapter frameListAdapter;
    private RecyclerView.LayoutManager framelayoutManager;
    RelativeLayout activity_main;
    /**
     * Request codes PICK_FROM_FILE (9) and TEX_REQ (7) differ, so onActivityResult can tell the
     * gallery pick from the text editor.
     */
    private static final int PICK_FROM_FILE = 9;
    /**
     * One background row per entry. Entry 0 is the gallery item that onframeItemClick turns into a
     * picker instead of a background.
     */
    int[] img_id = {
            R.drawable.gallery1, R.drawable.bg1, R.drawable.bg2
            ,
            R.drawable.bg3, R.drawable.bg4, R.drawable.bg5, R.drawable.bg6, R.drawable.bg7, R.drawable.bg8, R.drawable.bg9, R.drawable.bg10, R.drawable.bg11, R.drawable.bg12

    };
    private ImageView img1;


    /**
     * Static copy of the last filter index picked, written by OnEffectItemClick after the effect
     * is applied.
     */
    public static int selectedEffect;
    public static Uri imageUri;
    /**
     * Set only once the media scan of the saved JPEG finishes.
     */
    public static Uri savedUri;
    ImageView selectedframe;
    ImageView ivsave, ivback;
    /**
     * Clip-art stickers in the order they were added. onTop moves one to the end of this list.
     */
    private ArrayList<View> mViews = new ArrayList<>();

    /**
     * Static, set to 1 when the save button is pressed.
     */
    public static int flag = 0;
    FrameLayout frm1;
    private EffectAdapter effectAdapter;
    private RecyclerView rv_effect;

    /**
     * 23 names, indexed 0 to 22 to match the branches of OnEffectItemClick. Row i of the filter
     * list applies the effect with the same index.
     */
    String effectNames[] = {
            "None",
            "Flea",
            "HueFilter1",
            "SaturationFilter2",
            "ShadingFilter",
            "Snow",
            "Contrast1",
            "SepiaToningEffect1",
            "SepiaToningEffect2",
            "SepiaToningEffect3",
            "SepiaToningEffect4",
            "ColorDepth1",
            "ColorDepth3",
            "ColorFilter5",
            "Gama2",
            "Grey",
            "Invert",
            "emboss",
            "engrave",
            "MeanRemoval",
            "Effect1",
            "Effect2",
            "Effect3",};
    /**
     * Ids of the text stickers in frm1. removeTextBorders looks each one up to hide its controls.
     */
    ArrayList<Integer> stickerviewId = new ArrayList<Integer>();
    /**
     * Id of the last text sticker, drawn at random in addText.
     */
    private int view_id = 1;
    HListView stickerhlv;
    private int TEX_REQ = 7;
    /**
     * Passed to each text sticker so touching one hides every text sticker's controls.
     */
    private DemoStickerView.OnTouchSticker onTouchSticker = new StickerTouchListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Starts the ad load before the views are looked up. The ad appears whenever loading
        // completes.
        LoadFBInterstitial();
        setupviews();


        // This vertical manager is replaced on texture a few lines below by the horizontal one,
        // which is the one that stays.
        framelayoutManager = new LinearLayoutManager(MainActivity.this);
        framelayoutManager.scrollToPosition(0);
        texture.setLayoutManager(framelayoutManager);


        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false);
        texture.setHasFixedSize(true);
        texture.setLayoutManager(layoutManager);

        frameListAdapter = new FrameListAdapter(arrayList, MainActivity.this, getApplicationContext());
        // One DataList per drawable in img_id, in order, so list position equals img_id index and
        // position 0 is the gallery entry.
        for (int anImg_id : img_id) {
            dataList = new DataList();
            dataList.setImg_id(anImg_id);
            arrayList.add(dataList);
        }
        texture.setAdapter(frameListAdapter);

        framelayoutManager = new LinearLayoutManager(MainActivity.this);
        framelayoutManager.scrollToPosition(0);


        // Drag and pinch on the photo go through MultiTouchListener, which gets onTouch so it can
        // clear sticker borders.
        img1.setOnTouchListener(new MultiTouchListener(onTouch));
        // A touch on the screen background clears sticker borders and edit mode. Returning false
        // leaves the touch for other handlers.
        activity_main.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onTouch.removeBorder();


                return false;
            }
        });


        rv_effect = (RecyclerView) findViewById(R.id.rv_effect);

        rv_effect.setHasFixedSize(true);
        LinearLayoutManager effectLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_effect.setLayoutManager(effectLayoutManager);
        // The row labels come from effectNames, so the row index is the value OnEffectItemClick
        // receives.
        effectAdapter = new EffectAdapter(this, MainActivity.this, effectNames);
        rv_effect.setAdapter(effectAdapter);


    }


    InterstitialAd interstitialAd;

    /**
     * Creates the interstitial and shows it from onAdLoaded as soon as it loads. Every other
     * callback is empty, so load errors pass silently.
     */
    private void LoadFBInterstitial() {
        interstitialAd = new InterstitialAd(this, getString(R.string.interstitial_fb));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

                interstitialAd.show();

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Looks up the bar buttons, panels and canvas views and wires clicks to onClick. It must run
     * before onCreate uses texture and img1.
     */
    public void setupviews() {
        ll4 = (LinearLayout) findViewById(R.id.ll4);
        ll4.setOnClickListener(this);
        ll3 = (LinearLayout) findViewById(R.id.ll3);
        ll3.setOnClickListener(this);
        ll5 = (LinearLayout) findViewById(R.id.ll5);
        ll5.setOnClickListener(this);
        ll2 = (LinearLayout) findViewById(R.id.ll2);
        ll2.setOnClickListener(this);
        ll6 = (LinearLayout) findViewById(R.id.ll6);
        ll6.setOnClickListener(this);
        frm1 = (FrameLayout) findViewById(R.id.frm1);
        activity_main = (RelativeLayout) findViewById(R.id.activity_main);
        selectedframe = (ImageView) findViewById(R.id.selectedframe);
        ivsave = (ImageView) findViewById(R.id.ivsave);
        ivsave.setOnClickListener(this);
        img1 = (ImageView) findViewById(R.id.img1);
        // Shows whatever bitmap Globals.bitmap1 holds when the screen is created. A null leaves
        // img1 empty.
        img1.setImageBitmap(Globals.bitmap1);
        ivback = (ImageView) findViewById(R.id.ivback);
        ivback.setOnClickListener(this);
        texture = (RecyclerView) findViewById(R.id.bg);
        seek1 = (SeekBar) findViewById(R.id.seek1);
        rlEffect = (RelativeLayout) findViewById(R.id.rlEffect);
        stickerhlv = (HListView) findViewById(R.id.stickerhlv);
        rlBackground = (RelativeLayout) findViewById(R.id.lleff);


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll4: {
                stickerhlv.setVisibility(View.GONE);
                rlBackground.setVisibility(View.INVISIBLE);
                // Takes the active clip-art sticker out of edit mode before leaving for the text
                // editor. The text comes back in onActivityResult under TEX_REQ.
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                Intent intent = new Intent(MainActivity.this, TextActivity.class);
                startActivityForResult(intent, TEX_REQ);

                break;
            }
            case R.id.ll5:
                stickerhlv.setVisibility(View.VISIBLE);
                rlEffect.setVisibility(View.INVISIBLE);
                rlBackground.setVisibility(View.INVISIBLE);
                seek1.setVisibility(View.INVISIBLE);

                // Builds a new adapter and sets a new item listener on every press of ll5.
                sticker();


                stickerhlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        ImageView stickerimg = (ImageView) view.findViewById(R.id.stickerimag);

                        // The row image's tag must hold a drawable id as decimal text, otherwise
                        // parseInt throws NumberFormatException.
                        int drawableId = Integer.parseInt(stickerimg.getTag().toString());

                        final StickerView stickerView = new StickerView(MainActivity.this);
                        stickerView.setImageResource(drawableId);

                        stickerView.setOperationListener(new StickerView.OperationListener() {
                            @Override
                            public void onDeleteClick() {
                                // Deleting drops the sticker from both mViews and frm1 so the two
                                // stay in step.
                                mViews.remove(stickerView);
                                frm1.removeView(stickerView);
                            }

                            @Override
                            public void onEdit(StickerView stickerView) {

                                // Switches edit mode from the previous sticker to the one being
                                // edited.
                                mCurrentView.setInEdit(false);
                                mCurrentView = stickerView;
                                mCurrentView.setInEdit(true);
                            }

                            @Override
                            public void onTop(StickerView stickerView) {

                                // Moves the sticker to the end of mViews. For example, [a, b, c]
                                // with a on top becomes [b, c, a]. A sticker already last returns
                                // at once.
                                int position = mViews.indexOf(stickerView);
                                if (position == mViews.size() - 1) {
                                    return;
                                }
                                mViews.add(mViews.remove(position));
                            }

                            @Override
                            public void onTop1(StickerView stickerView) {

                            }
                        });


                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        frm1.addView(stickerView, params);
                        mViews.add(stickerView);
                        // The new sticker becomes the only one in edit mode.
                        setCurrentEdit(stickerView);
                    }
                });
                break;


            case R.id.ll2:
                seek1.setVisibility(View.GONE);
                rlBackground.setVisibility(View.INVISIBLE);
                stickerhlv.setVisibility(View.GONE);
                if (rlEffect.getVisibility() == View.INVISIBLE) {
                    rlEffect.setVisibility(View.VISIBLE);
                } else {
                    rlEffect.setVisibility(View.INVISIBLE);
                }
                break;

            case R.id.ll3:

                stickerhlv.setVisibility(View.GONE);
                rlEffect.setVisibility(View.INVISIBLE);
                seek1.setVisibility(View.GONE);
                if (rlBackground.getVisibility() == View.INVISIBLE) {
                    rlBackground.setVisibility(View.VISIBLE);
                } else {
                    rlBackground.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.ll6:
                rlEffect.setVisibility(View.INVISIBLE);
                rlBackground.setVisibility(View.INVISIBLE);
                seek1.setVisibility(View.VISIBLE);
                stickerhlv.setVisibility(View.GONE);
                // The listener is set again on each press of ll6. Alpha is progress/255, so 255
                // gives full opacity and 128 gives about 0.50.
                seek1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        img1.setAlpha(progress / 255.0f);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
                break;

            case R.id.ivsave:
                flag = 1;
                seek1.setVisibility(View.GONE);
                rlEffect.setVisibility(View.INVISIBLE);
                rlBackground.setVisibility(View.INVISIBLE);
                stickerhlv.setVisibility(View.GONE);
                // download clears sticker borders itself before it draws frm1.
                download();


                break;
            case R.id.ivback:

                Intent intent1 = new Intent(MainActivity.this, ad_StartingActivity.class);
                // NEW_TASK with CLEAR_TASK clears this task, so Back cannot return to the editor.
                // onBackPressed does the same.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent1);
                break;
        }
    }


    /**
     * Called on outside touches and by the photo's touch listener. It hides text-sticker controls
     * and ends clip-art edit mode.
     */
    OnTouch onTouch = new OnTouch() {
        @Override
        public void removeBorder() {
            removeTextBorders();

            if (mCurrentView != null) {

                mCurrentView.setInEdit(false);

            }
        }
    };


    @Override
    public void OnEffectItemClick(int selectedEffect) {

        if (selectedEffect == 0){
            Effects.applyEffectNone(img1);

        } else if (selectedEffect == 1) {
            Effects.applyEffect1(img1);
        } else if (selectedEffect == 2) {
            Effects.applyEffect2(img1);
        } else if (selectedEffect == 3) {
            Effects.applyEffect3(img1);
        } else if (selectedEffect == 4) {
            Effects.applyEffect4(img1);
        } else if (selectedEffect == 5) {
            Effects.applyEffect5(img1);
        } else if (selectedEffect == 6) {
            Effects.applyEffect6(img1);
        } else if (selectedEffect == 7) {
            Effects.applyEffect7(img1);
        } else if (selectedEffect == 8) {
            Effects.applyEffect8(img1);
        } else if (selectedEffect == 9) {
            Effects.applyEffect9(img1);
        } else if (selectedEffect == 10) {
            Effects.applyEffect10(img1);
        } else if (selectedEffect == 11) {
            Effects.applyEffect11(img1);
        } else if (selectedEffect == 12) {
            Effects.applyEffect12(img1);
        } else if (selectedEffect == 13) {
            Effects.applyEffect13(img1);
        } else if (selectedEffect == 14) {
            Effects.applyEffect14(img1);
        } else if (selectedEffect == 15) {
            Effects.applyEffect15(img1);
        } else if (selectedEffect == 16) {
            Effects.applyEffect16(img1);
        } else if (selectedEffect == 17) {
            Effects.applyEffect17(img1);
        } else if (selectedEffect == 18) {
            Effects.applyEffect18(img1);
        } else if (selectedEffect == 19) {
            Effects.applyEffect19(img1);
        } else if (selectedEffect == 20) {
            Effects.applyEffect20(img1);
        } else if (selectedEffect == 21) {
            Effects.applyEffect21(img1);
        } else if (selectedEffect == 22) {
            Effects.applyEffect22(img1);
        }
        // The parameter hides the static field of the same name, so the class name is needed to
        // write the field.
        MainActivity.selectedEffect = selectedEffect;
        effectAdapter.notifyDataSetChanged();

    }
    /**
     * Keeps at most one clip-art sticker in edit mode by turning off the previous one first.
     */
    private void setCurrentEdit(StickerView stickerView) {

        if (mCurrentView != null)
            mCurrentView.setInEdit(false);
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }
    StickerView mCurrentView;

    /**
     * The 15 clip-art drawables offered in the sticker strip.
     */
    public void sticker() {
        Stickerlistview stickerlistview = new Stickerlistview(this, new int[]{R.drawable.clipart_1, R.drawable.clipart_2, R.drawable.clipart_3, R.drawable.clipart_4, R.drawable.clipart_5
                , R.drawable.clipart_6, R.drawable.clipart_7, R.drawable.clipart_8, R.drawable.clipart_9, R.drawable.clipart_10, R.drawable.clipart_11
                , R.drawable.clipart_12, R.drawable.clipart_13, R.drawable.clipart_14, R.drawable.clipart_15, });
        stickerhlv.setAdapter(stickerlistview);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored. A successful result with an unknown request
        // code shows a toast.
        if (resultCode == RESULT_OK) {
            if (requestCode == PICK_FROM_FILE) {
                if (data != null) {
                    imageUri = data.getData();

                    try {
                        // The picked image replaces Globals.bitmap1 and goes to selectedframe, the
                        // background, not to img1. A read failure keeps the old bitmap and shows a
                        // toast.
                        Globals.bitmap1 = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                        selectedframe.setImageBitmap(Globals.bitmap1);

                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Cannot read this picture!!", Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (requestCode == TEX_REQ) {
                addText();
            } else {
                Toast.makeText(this, "Not Selected!!!", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Wraps the bitmap TextActivity left in finalBitmapText in a StickerImageView and adds it to
     * frm1 with a random positive id.
     */
    private void addText() {
        sticker = new StickerImageView(this, onTouchSticker);
        sticker.setImageBitmap(TextActivity.finalBitmapText);

        // Makes the random id positive; Integer.MIN_VALUE has no positive twin and stays negative.
        view_id = new Random().nextInt();
        if (view_id < 0) {
            view_id = -view_id;
        }
        sticker.setId(view_id);
        // Recorded so removeTextBorders can find this sticker later.
        stickerviewId.add(view_id);
        // Clicking the sticker shows its controls again.
        sticker.setOnClickListener(new StickerClickListener());
        frm1.addView(sticker);
    }

    class StickerTouchListener implements DemoStickerView.OnTouchSticker {

        @Override
        public void onTouchedSticker() {
            removeTextBorders();
        }
    }

    /**
     * Shows the controls of the clicked text sticker.
     */
    class StickerClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            ((StickerImageView) view).setControlItemsHidden(false);
        }
    }

    /**
     * Looks up each recorded id in frm1. Ids whose views are gone or are not StickerImageView are
     * skipped.
     */
    private void removeTextBorders() {
        for (int j = 0; j < stickerviewId.size(); j++) {
            View view = frm1.findViewById(stickerviewId.get(j));
            if (view instanceof StickerImageView) {
                ((StickerImageView) view).setControlItemsHidden(true);
            }
        }
    }


    /**
     * Renders frm1 to a JPEG on external storage, gets it scanned into the media library and opens
     * ShareActivity with the file path. It runs on the calling thread.
     */
    private void download() {
        final ProgressDialog mProgressDialog = new ProgressDialog(MainActivity.this);
        mProgressDialog.setTitle("Saving...");
        mProgressDialog.setMessage("Please Wait!!!");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setMax(100);
        mProgressDialog.show();
        // Borders and edit mode are cleared before drawing so the sticker controls do not show in
        // the saved picture.
        removeTextBorders();
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }

        // Nothing is written unless external storage is mounted. Otherwise only the dialog is
        // dismissed and a toast is shown.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File folder = new File(Environment.getExternalStorageDirectory().toString(), "/" + Globals.Edit_Folder_name);
            String mediaPath = folder.getAbsolutePath();
            if (!folder.exists()) {
                // If mkdirs fails, only a toast is shown and the method goes on. Opening the
                // output stream then throws and the catch branch handles it.
                if (!folder.mkdirs()) {
                    Toast.makeText(this, "Folder is not created,,Please try again!!!", Toast.LENGTH_SHORT).show();
                }
            }
            // The name starts at a random Image-0 to Image-999; a taken number is counted up.
            int r = new Random().nextInt(1000);
            String a = "Image-" + r + ".jpg";

            File file = new File(folder, a);
            // For example, r = 998 with Image-998.jpg and Image-999.jpg already present gives
            // Image-1000.jpg, so numbers can go past 999.
            while (file.exists())
                file = new File(folder, a = "Image-" + ++r + ".jpg");
            String path = mediaPath + "/" + a;
            // The bitmap matches frm1's current on-screen size, and draw captures the photo,
            // background and every sticker child.
            Bitmap bitmap = Bitmap.createBitmap(frm1.getWidth(), frm1.getHeight(), Bitmap.Config.ARGB_8888);
            frm1.draw(new Canvas(bitmap));

            try (FileOutputStream out = new FileOutputStream(file)) {
                // Quality 95 of 100. JPEG keeps no alpha channel, so transparent areas are not
                // preserved.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);

                out.flush();
                out.close();
                mProgressDialog.dismiss();

                // Two scans are requested: the broadcast, and the MediaScannerConnection below
                // whose callback fills savedUri.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
                sendBroadcast(intent);
                Toast toast = Toast.makeText(MainActivity.this, "Successfully Saved!!!.", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                MediaScannerConnection.scanFile(this, new String[]{path}, null,
                        new MediaScannerConnection.MediaScannerConnectionClient() {
                            public void onMediaScannerConnected() {
                            }

                            // Runs later, when the scan finishes. savedUri may still be unset when
                            // ShareActivity starts.
                            public void onScanCompleted(String path, Uri uri) {
                                savedUri = uri;
                            }
                        });
                // ShareActivity receives the file path as the IMAGE_PATH extra.
                Intent shareIntent = new Intent(this, ShareActivity.class);
                shareIntent.putExtra("IMAGE_PATH", file.toString());
                startActivity(shareIntent);

            } catch (Exception e) {
                mProgressDialog.dismiss();
                e.printStackTrace();
                Toast toast = Toast.makeText(MainActivity.this, "Saving Failed!!.Please Try Again!!!", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                Intent shareIntent = new Intent(this, ShareActivity.class);
                shareIntent.putExtra("IMAGE_PATH", file.toString());
                startActivity(shareIntent);
            }
        } else {
            mProgressDialog.dismiss();
            Toast toast = Toast.makeText(MainActivity.this, "Select Storage SDcard!!", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent1 = new Intent(MainActivity.this, ad_StartingActivity.class);
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent1);
    }

    /**
     * Index 0 is the gallery entry.
     */
    @Override
    public void onframeItemClick(int imageId, int position) {
        // Position 0 opens the gallery picker. Any other row sets its drawable as the background
        // in selectedframe.
        if (position == 0) {
            galleryIntent();
        } else {
            selectedframe.setImageResource(imageId);
        }
    }

    private void galleryIntent() {
        // The result comes back to onActivityResult under PICK_FROM_FILE.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, PICK_FROM_FILE);
    }


}
