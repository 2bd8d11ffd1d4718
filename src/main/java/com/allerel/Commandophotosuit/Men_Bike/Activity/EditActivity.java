/*
 * Runs the photo editing screen. The picked image comes from Globals.bitmap and is shown in
 * gal_img, which can be dragged with a multi-touch listener. It sits over a background image view,
 * inside a frame that also holds the sticker and text views. Toolbar buttons open one of four
 * sliding panels (brightness, effects, stickers, backgrounds), or start the text and eraser
 * screens, whose results come back through onActivityResult. All stickers share one edit focus
 * held in mCurrentView, which borderListener clears before saves and panel changes. Saving draws
 * the whole frame to a bitmap, writes it as a JPEG, opens the share screen and shows an ad; when
 * the share screen returns RESULT_OK, this activity closes with RESULT_OK too.
 */
package com.allerel.Commandophotosuit.Men_Bike.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.allerel.Commandophotosuit.Men_Bike.Adapter.BackgroundAdapter;
import com.allerel.Commandophotosuit.Men_Bike.Adapter.StickerAdapter;
import com.allerel.Commandophotosuit.Men_Bike.Adapter.ThemeAdapter;
import com.allerel.Commandophotosuit.Men_Bike.Interface.OnTouch;
import com.allerel.Commandophotosuit.Men_Bike.Modal.BackgroundModel;
import com.allerel.Commandophotosuit.Men_Bike.MyTouch.MultiTouchListener;
import com.allerel.Commandophotosuit.Men_Bike.stickerviewNew.StickerView;
import com.allerel.Commandophotosuit.R;
import com.allerel.Commandophotosuit.Splash_Exit.activity.ShareActivity;
import com.allerel.Commandophotosuit.Splash_Exit.parser.Globals;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class EditActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code for AddTextActivity; onActivityResult matches it to add the rendered text as a
     * sticker.
     */
    private static final int REQUEST_CODE_ADD_TEXT = 7;
    /**
     * Source image for the editor, copied from Globals.bitmap in onCreate and shown by setBitmap.
     * It is public and static, so another screen can replace it, and the next setBitmap shows the
     * new value.
     */
    public static Bitmap Edit_bit;
    /**
     * Last composite drawn from main_frm on save, kept in a public static field after the save.
     */
    public static Bitmap finalBitmap;
    public static String _url;
    /**
     * Drawable id of the last sticker the user picked, overwritten on each pick.
     */
    public static int stickerId;
    private ImageView ivSave, ivBack;
    /**
     * Frame drawn into the saved image; stickers and text views are added to it as children, so
     * whatever it shows at capture time is what gets saved.
     */
    private FrameLayout main_frm;
    private ImageView background_img;
    private ImageView gal_img;
    private ImageView bg_color;
    private LinearLayout ll_bottom;
    private LinearLayout ll_Sticker, ll_Brightness, ll_Background, ll_Text, ll_Effect, ll_Eraser, ll_Bright, ll_effect, ll_sticker, ll_background;
    /**
     * Result of bitmap() for the current Edit_bit, rebuilt in onCreate and after the eraser
     * returns.
     */
    private Bitmap bit;
    /**
     * Mirrored copy of bit, produced by prescale each time bit is rebuilt.
     */
    private Bitmap bit1;
    /**
     * Size of Edit_bit taken once in onCreate; bitmap() uses these values even after Edit_bit
     * changes.
     */
    private int width, height;
    private Animation anim_bottom_top;
    private SeekBar seek_bright;
    private HorizontalListView hlv_effect, hlv_sticker, hlv_background;
    private ProgressDialog dialog;
    private RewardedVideoAd mRewardedVideoAd;
    private BackgroundAdapter backgroundAdapter;

    private ThemeAdapter effectAdapter;
    private boolean isAlreadySave;
    /**
     * Sticker that currently shows its edit border, or null; setCurrentEdit and the onEdit
     * callbacks keep at most one sticker in edit mode.
     */
    private StickerView mCurrentView;
    /**
     * Sticker and text views in the order they were added, with onTop moving one to the end; this
     * list does not change their drawing order inside main_frm.
     */
    private ArrayList<View> mStickers = new ArrayList<>();
    private ArrayList<Integer> stickerList = new ArrayList<>();
    private StickerAdapter stickerAdapter;
    /**
     * Identity 4x5 colour matrix in row-major order. Only the offset column (indices 4, 9 and 14)
     * is ever changed, by setBrightness, and the array is kept between calls.
     */
    public float[] mainMatrix = new float[]{
            1, 0, 0, 0, 0,
            0, 1, 0, 0, 0,
            0, 0, 1, 0, 0,
            0, 0, 0, 1, 0
    };
    // bottom Options
    private ArrayList<Integer> effectList = new ArrayList<>();
    /**
     * Pairs of thumbnail and full background drawable, filled by BackgroundArrayList; list
     * positions match the adapter positions used on click.
     */
    ArrayList<BackgroundModel> backgroundList = new ArrayList<>();
    /**
     * Drops the edit border of the current sticker; called before saving and before opening panels
     * so borders don't show in the captured image.
     */
    OnTouch borderListener = new OnTouch() {
        @Override
        public void removeBorder() {
            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }

        }
    };

    /**
     * Each call appends nine entries and nothing clears the list, so it is called once, from
     * setBackground. Entry 0 pairs the none thumbnail with a transparent background.
     */
    private void BackgroundArrayList() {

        backgroundList.add(new BackgroundModel(R.drawable.none, R.drawable.trans));
        backgroundList.add(new BackgroundModel(R.drawable.th_1, R.drawable.bg_1));
        backgroundList.add(new BackgroundModel(R.drawable.th_2, R.drawable.bg_2));
        backgroundList.add(new BackgroundModel(R.drawable.th_3, R.drawable.bg_3));
        backgroundList.add(new BackgroundModel(R.drawable.th_5, R.drawable.bg_5));
        backgroundList.add(new BackgroundModel(R.drawable.th_6, R.drawable.bg_6));
        backgroundList.add(new BackgroundModel(R.drawable.th_7, R.drawable.bg_7));
        backgroundList.add(new BackgroundModel(R.drawable.th_8, R.drawable.bg_8));
        backgroundList.add(new BackgroundModel(R.drawable.th_9, R.drawable.bg_9));
    }


    /**
     * Shows the progress dialog and defers the capture 1.5 seconds with a timer whose ticks do
     * nothing. The caller has already cleared the sticker border and hidden the bottom panel
     * before this runs.
     */
    private void Create_save_image() {
        dialog.show();

        new CountDownTimer(1500, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {

                // Captures the frame at its current on-screen size, with every sticker and the
                // background included.
                finalBitmap = getMainFrameBitmap(main_frm);
                if (!saveImage(finalBitmap)) {
                    Toast.makeText(EditActivity.this, "Image not saved", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    return;
                }

                // Request 1025 makes onActivityResult finish this screen with RESULT_OK once the
                // share screen reports RESULT_OK.
                startActivityForResult(new Intent(EditActivity.this, ShareActivity.class), 1025);
                // Shows the rewarded ad if one is ready, or the StartApp fallback, then starts
                // loading the next rewarded ad for a later save.
                showGReward();
                loadGReward();
                dialog.dismiss();
            }
        }.start();

    }

    /**
     * Gets the rewarded video ad instance and attaches a listener whose callbacks all do nothing,
     * so ad events change no state here. Loading is done by loadGReward and showing by
     * showGReward.
     */
    private void GReward(Context context) {

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {

            }

            @Override
            public void onRewarded(RewardItem rewardItem) {

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {

            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });
    }

    /**
     * Finds the four bottom panels and fills the effect, sticker and background lists; the seek
     * bar listener is attached here, so brightness works before any panel opens.
     */
    private void bindBottom() {

        ll_bottom = findViewById(R.id.ll_bottom);

        ll_Bright = findViewById(R.id.ll_brightness);

        seek_bright = findViewById(R.id.seek_bright);
        seek_bright_change();

        ll_effect = findViewById(R.id.ll_effect);

        hlv_effect = findViewById(R.id.hlv_effect);
        setEffectList();

        ll_sticker = findViewById(R.id.ll_sticker);

        hlv_sticker = findViewById(R.id.hlv_sticker);
        setSticker();

        ll_background = findViewById(R.id.ll_background);


        hlv_background = findViewById(R.id.hlv_background);

        bg_color = findViewById(R.id.bg_color);
        bg_color.setOnClickListener(this);

        setBackground();

    }


    /**
     * Wires the toolbar buttons to onClick and makes gal_img movable with its own touch listener.
     */
    private void bindView() {

        main_frm = findViewById(R.id.main_frm);
        main_frm.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                borderListener.removeBorder();
                // Returning false leaves the touch unconsumed, so it can still reach other
                // handlers after the border is dropped.
                return false;
            }
        });

        gal_img = findViewById(R.id.gal_img);
        gal_img.setOnTouchListener(new MultiTouchListener());

        background_img = findViewById(R.id.background_img);


        ivBack = findViewById(R.id.ivBack);
        ivSave = findViewById(R.id.ivSave);
        ivBack.setOnClickListener(this);
        ivSave.setOnClickListener(this);


        ll_Sticker = findViewById(R.id.ll_Sticker);
        ll_Brightness = findViewById(R.id.ll_Brightness);
        ll_Background = findViewById(R.id.ll_Background);
        ll_Text = findViewById(R.id.ll_Text);
        ll_Effect = findViewById(R.id.ll_Effect);
        ll_Eraser = findViewById(R.id.ll_Eraser);

        ll_Sticker.setOnClickListener(this);
        ll_Brightness.setOnClickListener(this);
        ll_Background.setOnClickListener(this);
        ll_Text.setOnClickListener(this);
        ll_Effect.setOnClickListener(this);
        ll_Eraser.setOnClickListener(this);
    }

    /**
     * Builds a blank canvas of 80% x 70% of the source size and draws the source scaled to 90% x
     * 90% of it, so the drawn image is clipped at the right and bottom edges. For a 1000x1000
     * source, the bitmap is 800x700 and the image is drawn into a 900x900 rect. The width and
     * height fields must be set before this is called.
     */
    private Bitmap bitmap() {
        Bitmap newBitmap = Bitmap.createBitmap((int) (width * 0.8), (int) (height * 0.7), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(Edit_bit, null, new Rect(0, 0, (int) (width * 0.9), (int) (height * 0.9)), new Paint());
        return newBitmap;
    }

    /**
     * Renders the frame and all its children into a new ARGB bitmap of the frame's size. The frame
     * must already be laid out, because a zero width or height makes Bitmap.createBitmap throw.
     */
    private Bitmap getMainFrameBitmap(FrameLayout mainFrame) {

        Bitmap bitmap = Bitmap.createBitmap(mainFrame.getWidth(),
                mainFrame.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        mainFrame.draw(canvas);
        return bitmap;
    }

    /**
     * Starts a load only when an instance exists and no ad is loaded yet, so repeated calls don't
     * request over a ready ad.
     */
    private void loadGReward() {
        if (mRewardedVideoAd != null && !mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.loadAd(getString(R.string.Googel_Reward), new AdRequest.Builder().build());
        }
    }

    /**
     * Shows the bottom bar with every sub-panel hidden and plays the slide-up animation; each
     * onClick caller then makes its one panel visible.
     */
    private void openAnimation() {
        ll_bottom.setVisibility(View.VISIBLE);
        ll_Bright.setVisibility(View.GONE);
        ll_effect.setVisibility(View.GONE);
        ll_sticker.setVisibility(View.GONE);
        ll_background.setVisibility(View.GONE);
        anim_bottom_top = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_top);
        ll_bottom.startAnimation(anim_bottom_top);
    }


    /**
     * Returns a horizontally mirrored copy of s at the same size. For a 300x200 input, the pixel
     * at x=0 ends up at x=299.
     */
    private Bitmap prescale(Bitmap s) {
        final int width = s.getWidth();
        final int height = s.getHeight();
        Matrix concatMatrix = new Matrix();

        // A scale of -1 on x flips left and right; createBitmap shifts the flipped result back
        // into positive coordinates.
        concatMatrix.preScale(-1, 1);

        Bitmap b2 = Bitmap.createBitmap(s, 0, 0, width, height, concatMatrix, false);

        // Marks the copy as 160 dpi, so code that scales by density treats it as baseline density.
        b2.setDensity(DisplayMetrics.DENSITY_DEFAULT);

        return b2;
    }


    /**
     * Marks the image as saved before writing, so isAlreadySave is true even if the write below
     * fails. The file name has one-second resolution, so two saves in the same second write to the
     * same file. Returns false when the write fails.
     */
    private boolean saveImage(Bitmap finalBitmap1) {

        isAlreadySave = true;
        Log.v("TAG", "saveImageInCache is called");
        // Files go to a folder named by Globals.Edit_Folder_name under the external storage root;
        // mkdirs' result is ignored, so a missing folder shows up as an exception when the stream
        // is opened.
        File path = Environment.getExternalStorageDirectory();
        File dir = new File(path.getAbsolutePath() + "/" + Globals.Edit_Folder_name);
        dir.mkdirs();
        // Timestamp such as 20240105_134502, which becomes 20240105_134502.jpg.
        String date = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String fileName = date + ".jpg";
        File image_File = new File(dir, fileName);
        image_File.renameTo(image_File);
        String cacheImgURL = "file://" + path.getAbsolutePath() + "/" + Globals.Edit_Folder_name + "/" + fileName;

        _url = path.getAbsolutePath() + "/" + Globals.Edit_Folder_name + "/" + fileName;

        Log.d("cache uri=", cacheImgURL);

        OutputStream fOut = null;
        try {
            fOut = new FileOutputStream(image_File);
            // JPEG at quality 100; JPEG keeps no alpha channel, so transparent parts of the frame
            // are not saved as transparent.
            finalBitmap1.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();

            // Asks the media scanner to index the new file so it shows in galleries. Any failure
            // is printed and returned, so the caller opens no share screen.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(image_File)));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }


    /**
     * Every progress change reapplies brightness at once; the start and stop tracking callbacks do
     * nothing.
     */
    private void seek_bright_change() {
        seek_bright.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Adds 50 to the progress before setBrightness subtracts 100, so the net offset is
                // progress minus 50: progress 0 gives -50, 50 gives 0, 80 gives +30.
                setBrightness(gal_img, i + 50);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    // set sticker Options
    private void setArraylistForSticker() {


        // List order is display order in the sticker strip, and a tapped position indexes this
        // list directly.
        stickerList.add(R.mipmap.st1);
        stickerList.add(R.mipmap.st2);
        stickerList.add(R.mipmap.st3);
        stickerList.add(R.mipmap.st4);
        stickerList.add(R.mipmap.st5);
        stickerList.add(R.mipmap.st31);
        stickerList.add(R.mipmap.st7);
        stickerList.add(R.mipmap.st8);
        stickerList.add(R.mipmap.st30);

        stickerList.add(R.mipmap.st32);
        stickerList.add(R.mipmap.st11);
        stickerList.add(R.mipmap.st12);
        stickerList.add(R.mipmap.st13);
        stickerList.add(R.mipmap.st14);
        stickerList.add(R.mipmap.st26);


        stickerList.add(R.mipmap.st33);
        stickerList.add(R.mipmap.st34);
        stickerList.add(R.mipmap.st35);
        stickerList.add(R.mipmap.st27);
        stickerList.add(R.mipmap.st28);
        stickerList.add(R.mipmap.st29);
        stickerList.add(R.mipmap.st22);
        stickerList.add(R.mipmap.st23);
        stickerList.add(R.mipmap.st24);
        stickerList.add(R.mipmap.st25);

    }

    /**
     * Fills the background list, binds it to the horizontal list and, on tap, marks the item
     * selected and sets its full drawable as the background of background_img.
     */
    private void setBackground() {

        BackgroundArrayList();

        backgroundAdapter = new BackgroundAdapter(this, backgroundList);
        hlv_background.setAdapter(backgroundAdapter);
        hlv_background.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                backgroundAdapter.selectedPosition(i);
                backgroundAdapter.notifyDataSetChanged();
                int frame = backgroundList.get(i).getFrame();
                // Clears any earlier background, such as a colour from the picker, before the
                // chosen drawable is applied.
                background_img.setBackground(null);
                background_img.setBackgroundResource(frame);
            }
        });
    }

    /**
     * Shows Edit_bit in the image view; onCreate and onResume call it, and so does the eraser
     * result path.
     */
    private void setBitmap() {
        gal_img.setImageBitmap(Edit_bit);
    }

    /**
     * Writes the same offset into the red, green and blue offset slots of mainMatrix and applies
     * it as a colour filter on gal_img, replacing any colour filter the view had.
     */
    private void setBrightness(ImageView mContent, int value) {

        // For value 130 the offset is +30, so each RGB channel of every pixel rises by 30, clamped
        // to 255; alpha is unchanged.
        float adjustValue = value - 100;

        mainMatrix[4] = adjustValue;
        mainMatrix[9] = adjustValue;
        mainMatrix[14] = adjustValue;

        gal_img.setColorFilter(new ColorMatrixColorFilter(mainMatrix));
    }

    /**
     * Takes the border off the previous current sticker, if any, before giving it to the new one,
     * so only one sticker is ever in edit mode through this path.
     */
    private void setCurrentEdit(StickerView stickerView) {

        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);

    }

    // set Effect Options
    private void setEffectList() {

        // Eighteen copies of the same thumbnail give positions 0 to 17 in the effect strip.
        for (int i = 0; i < 18; i++) {
            effectList.add(R.mipmap.theme_thumb);
        }

        effectAdapter = new ThemeAdapter(this, effectList);
        hlv_effect.setAdapter(effectAdapter);
        hlv_effect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                effectAdapter.selectedPosition(i);
                effectAdapter.notifyDataSetChanged();

                // Position and effect method number don't always match: position 3 calls
                // applyEffect22, 8 calls applyEffect21, 11 calls applyEffect20 and 13 calls
                // applyEffect19.
                if (i == 0)

                {

                    Effects.applyEffectNone(gal_img);

                } else if (i == 1)

                {

                    Effects.applyEffect1(gal_img);

                } else if (i == 2)

                {

                    Effects.applyEffect2(gal_img);

                } else if (i == 3) {

                    Effects.applyEffect22(gal_img);

                } else if (i == 4) {

                    Effects.applyEffect4(gal_img);

                } else if (i == 5)

                {

                    Effects.applyEffect5(gal_img);

                } else if (i == 6)

                {

                    Effects.applyEffect6(gal_img);

                } else if (i == 7)

                {

                    Effects.applyEffect7(gal_img);

                } else if (i == 8)

                {


                    Effects.applyEffect21(gal_img);

                } else if (i == 9)

                {

                    Effects.applyEffect9(gal_img);

                } else if (i == 10)

                {

                    Effects.applyEffect10(gal_img);

                } else if (i == 11)

                {

                    Effects.applyEffect20(gal_img);

                } else if (i == 12)

                {

                    Effects.applyEffect12(gal_img);

                } else if (i == 13)

                {

                    Effects.applyEffect19(gal_img);

                } else if (i == 14)

                {

                    Effects.applyEffect14(gal_img);

                } else if (i == 15)

                {

                    Effects.applyEffect15(gal_img);

                } else if (i == 16)

                {

                    Effects.applyEffect16(gal_img);

                } else if (i == 17)

                {

                    Effects.applyEffect17(gal_img);

                } else if (i == 18)

                {

                    Effects.applyEffect18(gal_img);

                }
            }
        });

    }

    /**
     * Fills the sticker list and binds it; each tap adds a new StickerView to the frame, tracks it
     * in mStickers and gives it edit focus.
     */
    private void setSticker() {
        setArraylistForSticker();

        stickerAdapter = new StickerAdapter(this, stickerList);
        hlv_sticker.setAdapter(stickerAdapter);

        hlv_sticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A new view is made on every tap, so tapping the same thumbnail twice adds two
                // independent stickers.
                final StickerView stickerView = new StickerView(EditActivity.this);

                stickerId = stickerList.get(i);
                stickerView.setImageResource(stickerId);

                stickerView.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onDeleteClick() {
                        // Removes the sticker from both the tracking list and the frame, so
                        // neither keeps the deleted view.
                        mStickers.remove(stickerView);
                        main_frm.removeView(stickerView);
                    }

                    @Override
                    public void onEdit(StickerView stickerView) {
                        // Moves the edit border from the current sticker to the one the user
                        // touched.
                        mCurrentView.setInEdit(false);
                        mCurrentView = stickerView;
                        mCurrentView.setInEdit(true);
                    }

                    @Override
                    public void onTop(StickerView stickerView) {
                        // Moves the touched sticker to the end of mStickers; a sticker already
                        // last returns early.
                        int position = mStickers.indexOf(stickerView);
                        if (position == mStickers.size() - 1) {
                            return;
                        }
                        mStickers.add(mStickers.remove(position));
                    }
                });

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);

                stickerView.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));

                // The sticker fills the frame and is added on top of the existing children, so it
                // draws above gal_img and earlier stickers.
                main_frm.addView(stickerView, layoutParams);
                mStickers.add(stickerView);
                setCurrentEdit(stickerView);

                // Hides the panels after the pick so the new sticker is visible; the following
                // removeBorder clears the border setCurrentEdit just set.
                ll_bottom.setVisibility(View.GONE);
                borderListener.removeBorder();

            }
        });
    }

    /**
     * Handles three RESULT_OK cases: request 1 from the eraser, the add-text request and 1025 from
     * the share screen. Any other result code changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // Redraws from the current Edit_bit using the width and height kept from onCreate,
            // then shows Edit_bit again.
            if (requestCode == 1) {
                bit = bitmap();
                bit1 = prescale(bit);
                setBitmap();
            } else if (requestCode == REQUEST_CODE_ADD_TEXT) {
                // The text arrives as a bitmap in AddTextActivity's static textBitmap field, set
                // before that screen returns.
                final StickerView textview = new StickerView(EditActivity.this);
                textview.setBitmap(AddTextActivity.textBitmap);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                main_frm.addView(textview, layoutParams);
                mStickers.add(textview);
                // setCurrentEdit also clears the border of the previous sticker, so only this text
                // view stays in edit mode.
                textview.setInEdit(true);
                setCurrentEdit(textview);


                // Same delete, edit and bring-to-top handling as for image stickers, tied to this
                // text view.
                textview.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onDeleteClick() {
                        mStickers.remove(textview);
                        main_frm.removeView(textview);
                    }

                    @Override
                    public void onEdit(StickerView stickerView) {
                        mCurrentView.setInEdit(false);
                        mCurrentView = stickerView;
                        mCurrentView.setInEdit(true);
                    }

                    @Override
                    public void onTop(StickerView stickerView) {
                        int position = mStickers.indexOf(stickerView);
                        if (position == mStickers.size() - 1) {
                            return;
                        }
                        mStickers.add(mStickers.remove(position));
                    }
                });

            }
        }
        // Kept separate from the block above; only request 1025 reaches the switch's one case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1025:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    /**
     * Handles every toolbar button: each panel button drops the sticker border and opens its
     * panel, and the text and eraser buttons start other screens for a result.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivSave:
                // Order matters: border off and panel hidden first, so neither appears in the
                // frame captured after the delay.
                borderListener.removeBorder();
                ll_bottom.clearAnimation();
                ll_bottom.setVisibility(View.GONE);
                Create_save_image();
                break;
            case R.id.ll_Sticker:
                borderListener.removeBorder();
                openAnimation();
                ll_sticker.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_Brightness:
                borderListener.removeBorder();
                openAnimation();
                ll_Bright.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_Background:
                borderListener.removeBorder();
                openAnimation();
                ll_background.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_Text:
                borderListener.removeBorder();
                ll_bottom.setVisibility(View.GONE);
                startActivityForResult(new Intent(EditActivity.this, AddTextActivity.class), REQUEST_CODE_ADD_TEXT);
                break;
            case R.id.ll_Effect:
                borderListener.removeBorder();
                openAnimation();
                ll_effect.setVisibility(View.VISIBLE);
                break;
            // Starts the eraser with request code 1, which onActivityResult uses to redraw the
            // image.
            case R.id.ll_Eraser:

                startActivityForResult(new Intent(EditActivity.this, EraseActivity.class), 1);

                break;
            // Opens a colour wheel starting at the app's blue; only the ok button applies a
            // colour, while picking a colour or pressing cancel does nothing.
            case R.id.bg_color:
                ColorPickerDialogBuilder
                        .with(this)
                        .setTitle("Choose color")
                        .initialColor(getResources().getColor(R.color.blue))
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {
                            }
                        })
                        .setPositiveButton("ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                // Clears the drawable background first, so the chosen solid colour
                                // replaces any background picked from the list.
                                background_img.setBackgroundResource(0);
                                background_img.setBackgroundColor(selectedColor);
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .build()
                        .show();
                break;
        }
    }

    /**
     * Sets a full-screen window without a title, starts an ad load, binds views and panels, then
     * loads the image. Globals.bitmap must already be set, since its width is read right away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_edit);
        // The ad instance is created before anything else, so showGReward and onDestroy find it
        // set.
        GReward(this);
        loadGReward();
        bindView();
        bindBottom();

        // Dialog shown during the save delay; Create_save_image shows it and dismisses it on both
        // outcomes.
        dialog = new ProgressDialog(this);
        dialog.setMessage("Show Ads....");

        Edit_bit = Globals.bitmap;

        width = Edit_bit.getWidth();
        height = Edit_bit.getHeight();

        bit = bitmap();
        bit1 = prescale(bit);
        setBitmap();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds Edit_bit on every resume, so a change made to it by another screen shows when
        // this screen returns.
        setBitmap();
    }

    @Override
    protected void onDestroy() {
        // Releases the rewarded ad instance created in onCreate before the activity is torn down.
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    /**
     * The system back button does nothing here; only ivBack closes the screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Prefers the rewarded video when it is loaded and otherwise shows a StartApp ad, so each save
     * shows one ad or the other.
     */
    public void showGReward() {

        if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        } else {
            StartAppAd.showAd(this);
        }
    }
}
