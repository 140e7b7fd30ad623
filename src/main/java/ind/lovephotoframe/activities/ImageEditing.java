/*
 * Runs the frame editing screen. It shows the photo left in FrameList.bitmap under the frame
 * resource FrameList.pos, and lets the user pick another photo, change brightness, apply a color
 * effect, and place stickers and text views inside fl_frame. Tool buttons open one bottom panel at
 * a time through openAnimation. onTouch.removeBorder drops the edit border from the current
 * sticker and text view before a panel opens and before the frame is captured. Saving draws
 * fl_frame into a bitmap, writes it as a JPEG and opens FinalActivity; when that screen returns
 * OK, this one finishes too. AdMob and Facebook interstitials load at start, reload when closed,
 * and are shown after a save or a photo pick.
 */
package ind.lovephotoframe.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import ind.lovephotoframe.Adapter.Effect_Adapter;
import ind.lovephotoframe.Adapter.Sticker_Adapter;
import ind.lovephotoframe.Glob.Globals;
import ind.lovephotoframe.MyTouch.MultiTouchListener;
import ind.lovephotoframe.OnTouch;
import ind.lovephotoframe.R;
import ind.lovephotoframe.Sticker_view.CustomTextView;
import ind.lovephotoframe.Sticker_view.StickerView;
import ind.lovephotoframe.view.HorizontalListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ImageEditing extends AppCompatActivity implements View.OnClickListener
{
    ImageView iv_gallery,iv_text,iv_effect,iv_sticker,iv_brightness,iv_mainFrm,iv_save,iv_imageView;
    /**
     * Request codes for startActivityForResult. onActivityResult switches on these and on
     * REQUEST_CODE_ADD_TEXT to tell which screen returned.
     */
    private static final int SELECT_PICTURE = 1;
    private static final int REQ_SHARE = 2;

    HorizontalListView hlv_effect,hlv_sticker;
    FrameLayout fl_frame;
    private ArrayList<Integer> effectList = new ArrayList<>();
    private ArrayList<Integer> stickerList = new ArrayList<>();
    private Effect_Adapter effect_adapter;
    private Sticker_Adapter sticker_adapter;

    /**
     * Holds both sticker and text views added to fl_frame. Delete callbacks remove an entry here
     * and from fl_frame together, and the onTop callbacks move an entry to the end of this list.
     */
    private ArrayList<View> mStickers = new ArrayList<>();
    /**
     * The sticker and the text view now showing an edit border are tracked apart, so one of each
     * can be in edit at once. Each stays null until the first view of its kind is added, which is
     * why removeBorder checks for null.
     */
    private StickerView mCurrentView;
    private CustomTextView mCurrentTextView;
    private int stickerId;
    public float[] mainMatrix = new float[] {
            1,0,0,0,0,
            0,1,0,0,0,
            0,0,1,0,0,
            0,0,0,1,0
    };


    LinearLayout ll_bottom,ll_sticker,ll_effect,ll_brightness;
    private Animation anim_bottom_top;
    SeekBar seek_bright;
    /**
     * Brightness always renders from this bitmap, not from what iv_imageView shows, so moving the
     * seek bar back and forth never stacks changes.
     */
    Bitmap editingBitmap;
    private InterstitialAd interstitialAdFB;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;
    /**
     * Public static, so other classes can read the last saved composite and its path without
     * intent extras. Both are overwritten on each save.
     */
    public static Bitmap finalBitmap = null;
    public static String urlForShareImage = null;
    private int MY_REQUEST_CODE;
    private static final int REQUEST_CODE_ADD_TEXT = 7;

    /**
     * Clears the edit border on the current sticker and text view. It is called when the frame is
     * touched, before each tool acts, and before the save capture, so borders are not drawn into
     * the saved picture.
     */
    OnTouch onTouch = new OnTouch() {
        @Override
        public void removeBorder() {
            if(mCurrentView != null)
                mCurrentView.setInEdit(false);
            if(mCurrentTextView != null)
                mCurrentTextView.setInEdit(false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editing);

        // This must run before loadAdmobAd, which uses mInterstitialAdMob.
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();
        loadFBInterstitialAd();

        fl_frame = (FrameLayout) findViewById(R.id.fl_frame);

        // The previous screen must have set FrameList.bitmap. The brightness listener reads this
        // field each time it fires.
        editingBitmap = FrameList.bitmap;

        ll_brightness = (LinearLayout)findViewById(R.id.ll_brightness);
        ll_bottom = (LinearLayout)findViewById(R.id.ll_bottom);
        seek_bright = (SeekBar)findViewById(R.id.seek_bright);
        // setProgress inside runs before the listener is attached, so the starting value triggers
        // no brightness render.
        seek_brightness_change();

        ll_effect = (LinearLayout)findViewById(R.id.ll_effect);
        hlv_effect = (HorizontalListView) findViewById(R.id.hlv_effect);
        EffectList();

        ll_sticker = (LinearLayout)findViewById(R.id.ll_sticker);
        hlv_sticker = (HorizontalListView) findViewById(R.id.hlv_sticker);
        StickerList();

        iv_gallery = (ImageView)findViewById(R.id.iv_gallery);
        iv_gallery.setOnClickListener(this);

        iv_text = (ImageView)findViewById(R.id.iv_text);
        iv_text.setOnClickListener(this);

        iv_sticker = (ImageView)findViewById(R.id.iv_sticker);
        iv_sticker.setOnClickListener(this);

        iv_effect = (ImageView)findViewById(R.id.iv_effect);
        iv_effect.setOnClickListener(this);

        iv_brightness = (ImageView)findViewById(R.id.iv_brightness);
        iv_brightness.setOnClickListener(this);

        iv_save = (ImageView)findViewById(R.id.iv_save);
        iv_save.setOnClickListener(this);

        iv_imageView = (ImageView)findViewById(R.id.iv_imageView);
        iv_imageView.setOnTouchListener(new MultiTouchListener());

        iv_mainFrm = (ImageView)findViewById(R.id.iv_mainFrm);
        iv_mainFrm.setImageResource(FrameList.pos);
        iv_imageView.setImageBitmap(editingBitmap);
        // Returning false leaves the touch unconsumed, so other views can still handle it after
        // the borders are cleared.
        iv_mainFrm.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                onTouch.removeBorder();
                return false;
            }
        });

    }

    /**
     * The listener reloads after each dismissal, so a fresh ad is ready for the next
     * showFBInterstitial call. An ad that has not finished loading is simply not shown.
     */
    private void loadFBInterstitialAd() {
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reload at once so the next photo pick has an ad to show.
                interstitialAdFB.loadAd();
                // Interstitial dismissed callback
            }
        });
        interstitialAdFB.loadAd();
    }

    private void loadAdmobAd() {
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Builds the AdMob interstitial but does not load it. onCreate must assign the result to
     * mInterstitialAdMob before loadAdmobAd runs. Closing the ad triggers another load.
     */
    private com.google.android.gms.ads.InterstitialAd createAdmobFullAd() {
        com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);

        interstitialAd.setAdUnitId(this.getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {}

            public void onAdOpened() {
            }

            public void onAdClosed() {
                loadAdmobAd();
            }
        });


        return interstitialAd;
    }

    private void StickerList()
    {
        setArraylistForSticker();

        sticker_adapter = new Sticker_Adapter(ImageEditing.this, stickerList);
        hlv_sticker.setAdapter(sticker_adapter);
        hlv_sticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l)
            {
                // A new StickerView is built on every tap, so the same sticker can be placed
                // several times, each one independent.
                final StickerView stickerView = new StickerView(ImageEditing.this);
                // The tapped position indexes straight into stickerList, so the adapter must show
                // stickers in that same order.
                stickerId = stickerList.get(position);
                stickerView.setImageResource(stickerId);
                stickerView.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onDeleteClick()
                    {
                        mStickers.remove(stickerView);
                        fl_frame.removeView(stickerView);
                    }

                    @Override
                    public void onEdit(StickerView stickerView) {
                        // Moves the edit border from the current sticker to the one being edited.
                        // Only sticker views change here; text views keep their own state.
                        mCurrentView.setInEdit(false);
                        mCurrentView = stickerView;
                        mCurrentView.setInEdit(true);
                    }

                    @Override
                    public void onTop(StickerView stickerView)
                    {
                        // Example: with mStickers holding A, B, C, onTop(A) finds index 0, removes
                        // A and appends it, giving B, C, A. onTop(C) finds index 2, which equals
                        // size minus 1, and returns. Only the list order changes here; fl_frame's
                        // child order is not touched.
                        int position = mStickers.indexOf(stickerView);
                        if (position == mStickers.size() - 1) {
                            return;
                        }
                        mStickers.add(mStickers.remove(position));
                    }
                });

                final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT,Gravity.CENTER);
                stickerView.setLayoutParams(new FrameLayout.LayoutParams(200, 200,Gravity.CENTER));

                // The view is added to fl_frame and to mStickers, then becomes the current edit
                // target, so it appears with its border.
                fl_frame.addView(stickerView, lp);
                mStickers.add(stickerView);
                setCurrentEdit(stickerView);
                // Hiding the bottom bar closes the sticker panel once a sticker is placed.
                ll_bottom.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fills stickerList in resource order from l1 to l20. Each call appends, so it runs once, from
     * StickerList in onCreate.
     */
    private void setArraylistForSticker() {
        stickerList.add(R.mipmap.l1);
        stickerList.add(R.mipmap.l2);
        stickerList.add(R.mipmap.l3);
        stickerList.add(R.mipmap.l4);
        stickerList.add(R.mipmap.l5);
        stickerList.add(R.mipmap.l6);
        stickerList.add(R.mipmap.l7);
        stickerList.add(R.mipmap.l8);
        stickerList.add(R.mipmap.l9);
        stickerList.add(R.mipmap.l10);
        stickerList.add(R.mipmap.l11);
        stickerList.add(R.mipmap.l12);
        stickerList.add(R.mipmap.l13);
        stickerList.add(R.mipmap.l14);
        stickerList.add(R.mipmap.l15);
        stickerList.add(R.mipmap.l16);
        stickerList.add(R.mipmap.l17);
        stickerList.add(R.mipmap.l18);
        stickerList.add(R.mipmap.l19);
        stickerList.add(R.mipmap.l20);
    }

    /**
     * Only one sticker shows its edit border at a time. The previous one is cleared before the new
     * one is marked.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if(mCurrentView != null)
            mCurrentView.setInEdit(false);
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    private void EffectList()
    {
        // Every effect cell uses the same thumbnail; the loop count only sets how many cells the
        // strip shows.
        for(int i = 0 ;i<18;i++)
        {
            effectList.add(R.mipmap.f1);
        }

        effect_adapter = new Effect_Adapter(ImageEditing.this, effectList);
        hlv_effect.setAdapter(effect_adapter);
        hlv_effect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l)
            {
                // Store the selection and redraw the strip so the adapter can highlight the tapped
                // cell.
                effect_adapter.selectedPosition(position);
                effect_adapter.notifyDataSetChanged();
                // Positions do not map to Effects methods by number. For example, position 3 calls
                // applyEffect22 and position 8 calls applyEffect21, so change both sides together
                // when reordering.
                if(position == 0)
                {
                    Effects.applyEffectNone(iv_imageView);

                }
                else if (position == 1)
                {
                    Effects.applyEffect1(iv_imageView);
                } else if(position == 2)
                {
                    Effects.applyEffect2(iv_imageView);
                } else if(position == 3)
                {
                    Effects.applyEffect22(iv_imageView);
                }else if(position == 4)
                {
                    Effects.applyEffect4(iv_imageView);
                }else if(position == 5)
                {
                    Effects.applyEffect5(iv_imageView);
                }else if(position == 6)
                {
                    Effects.applyEffect6(iv_imageView);
                }else if(position == 7)
                {
                    Effects.applyEffect7(iv_imageView);
                }else if(position == 8)
                {
                    Effects.applyEffect21(iv_imageView);
                }else if(position == 9)
                {
                    Effects.applyEffect9(iv_imageView);
                }else if(position == 10)
                {
                    Effects.applyEffect10(iv_imageView);
                }else if(position == 11)
                {
                    Effects.applyEffect20(iv_imageView);
                }else if(position == 12)
                {
                    Effects.applyEffect12(iv_imageView);
                }else if(position == 13)
                {
                    Effects.applyEffect19(iv_imageView);
                }else if(position == 14)
                {
                    Effects.applyEffect14(iv_imageView);
                }else if(position == 15)
                {
                    Effects.applyEffect15(iv_imageView);
                }else if(position == 16)
                {
                    Effects.applyEffect16(iv_imageView);
                }else if(position == 17)
                {
                    Effects.applyEffect17(iv_imageView);
                }else if(position == 18)
                {
                    Effects.applyEffect18(iv_imageView);
                }
            }


        });
    }

    private void seek_brightness_change()
    {
        // 150 is the neutral point: doBrightness subtracts 150, so this value leaves the photo
        // unchanged.
        seek_bright.setProgress(150);
        seek_bright.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Each change renders a new bitmap from the unmodified editingBitmap and replaces
                // what the photo view shows.
                Bitmap bitmap = ImageEditing.doBrightness(editingBitmap, i);
                iv_imageView.setImageBitmap(bitmap);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    private PorterDuffColorFilter setBrightness(int progress) {

        PorterDuffColorFilter filter;
        if (progress >= 100)
        {
            int value = (progress - 100) * 255 / 150;
            filter = new PorterDuffColorFilter(Color.argb(value, 255, 255, 255), PorterDuff.Mode.SRC_OVER);
        }
        else
        {
            int value = (100 - progress) * 255 / 150;
            filter = new PorterDuffColorFilter(Color.argb(value, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        }
        return filter;
    }

    @Override
    public void onClick(View view) {
        // The editing tools first clear the edit border. The effect, brightness and sticker tools
        // then open their panel. Text opens another screen, and save hides every panel before
        // capturing.
        switch (view.getId())
        {
            case R.id.iv_gallery:
            {
                getImage();
                break;
            }
            case R.id.iv_effect:
            {
                onTouch.removeBorder();
                // openAnimation hides all three panels, so the chosen panel must be made visible
                // after it, not before.
                openAnimation();
                ll_effect.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.iv_brightness:
            {
                onTouch.removeBorder();
                openAnimation();
                ll_brightness.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.iv_text:
            {
                onTouch.removeBorder();
                // The bottom bar is hidden while text is added. The text returns in
                // onActivityResult under REQUEST_CODE_ADD_TEXT.
                ll_bottom.setVisibility(View.GONE);
                Intent toAddText = new Intent(this, AddTextActivity.class);
                startActivityForResult(toAddText, REQUEST_CODE_ADD_TEXT);
                break;
            }
            case R.id.iv_sticker:
            {
                onTouch.removeBorder();
                openAnimation();
                ll_sticker.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.iv_save:
            {
                onTouch.removeBorder();
                // The slide animation is cleared and all panels are hidden before Create_Image
                // draws fl_frame.
                ll_bottom.clearAnimation();
                ll_bottom.setVisibility(View.GONE);
                ll_sticker.setVisibility(View.GONE);
                ll_brightness.setVisibility(View.GONE);
                ll_effect.setVisibility(View.GONE);

                Create_Image();
                break;
            }

        }
    }

    private void Create_Image() {

        // fl_frame must already be laid out. Bitmap.createBitmap throws on a zero width or height,
        // which getMainFrameBitmap passes straight through.
        finalBitmap = getMainFrameBitmap(fl_frame);
        if (!saveImage(finalBitmap)) {
            Toast.makeText(this, "The picture could not be saved", Toast.LENGTH_LONG).show();
            return;
        }
        // FinalActivity is opened only after a complete write. Its OK result reaches
        // onActivityResult as REQ_SHARE and finishes this screen too.
        Intent toFinalIntent = new Intent(this, FinalActivity.class);
        startActivityForResult(toFinalIntent, REQ_SHARE);
        // The ad is shown only if AdMob has finished loading it.
        showAdmobInterstitial();
    }

    private void showAdmobInterstitial() {
        if(mInterstitialAdMob != null) {
            if(mInterstitialAdMob.isLoaded())
                mInterstitialAdMob.show();
        }
    }

    /** Writes the picture to the app's folder and returns whether the whole write completed. */
    private boolean saveImage(Bitmap finalBitmap) {
        File filepath = Environment.getExternalStorageDirectory();
        // mkdirs returns false when the folder already exists; the result is ignored, and a real
        // failure surfaces when the stream is opened.
        File dir = new File(filepath.getAbsolutePath() + "/" + Globals.Edit_Folder_name);
        dir.mkdirs();

        // Names are unique only to the second. A second save within the same second gets the same
        // name, and FileOutputStream replaces the earlier file.
        String ts = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String FileName = ts + ".jpeg";
        File file = new File(dir, FileName);
        file.renameTo(file);
        String _uri = "file://" + file.getAbsolutePath();
        // Set before the write is attempted; the share screen opens only when the write completes.
        urlForShareImage = file.getAbsolutePath();
        Log.d("cache uri=", _uri);

        try (OutputStream output = new FileOutputStream(file)) {
            // Quality 100 asks for the least lossy JPEG. JPEG has no alpha channel, so transparent
            // parts of the ARGB_8888 capture are not kept as transparency.
            if (!finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output))
                return false;
            output.flush();
            output.close();
            // The media scanner is asked to index the file only when the write completed.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    private Bitmap getMainFrameBitmap(FrameLayout mainLayout) {
        // Draws the whole layout, including the photo, frame overlay, stickers and text views, at
        // fl_frame's current on-screen size.
        Bitmap result = Bitmap.createBitmap(mainLayout.getWidth(), mainLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        mainLayout.draw(canvas);
        return result;
    }
    private void openAnimation()
    {
        // Shows the bottom bar, hides every panel, then slides the bar in. The caller then reveals
        // one panel.
        ll_bottom.setVisibility(View.VISIBLE);
        ll_brightness.setVisibility(View.GONE);
        ll_effect.setVisibility(View.GONE);

        ll_sticker.setVisibility(View.GONE);

        anim_bottom_top = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_top);
        ll_bottom.startAnimation(anim_bottom_top);

    }

    private void getImage()
    {
        // Asks the system for an image from external media. The result arrives in onActivityResult
        // under SELECT_PICTURE.
        Intent i = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        i.setType("image/*");
        startActivityForResult(i, SELECT_PICTURE);
    }

    /**
     * This does for text views what setCurrentEdit does for stickers; the two never clear each
     * other's border.
     */
    private void setCurrentEditForText(CustomTextView customTextView) {
        if(mCurrentTextView != null)
            mCurrentTextView.setInEdit(false);
        mCurrentTextView = customTextView;
        customTextView.setInEdit(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for every request code, so a cancelled pick
        // keeps the current photo.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_PICTURE:
                    // Kept so a null decode result can fall back to the previous photo, as the
                    // existing comment describes.
                    Bitmap shownBitmap = editingBitmap;
                    Uri selectedImageUri = data.getData();
                    try {
                        // If the picked image can't be read or decoded, the photo shown so far is
                        // kept, so the brightness bar always has a bitmap to work from.
                        editingBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (editingBitmap == null)
                        editingBitmap = shownBitmap;
                    iv_imageView.setImageBitmap(editingBitmap);
                    // The Facebook ad is shown after a successful photo pick, if it has loaded.
                    showFBInterstitial();
                    break;
                case REQ_SHARE:
                    // Passes OK up to whichever screen opened this one and closes it, once the
                    // final screen has returned.
                    setResult(RESULT_OK);
                    finish();
                    break;
                case REQUEST_CODE_ADD_TEXT:
                    // The text image comes from the static AddTextActivity.textBitmap, which that
                    // screen must have filled before returning OK.
                    final CustomTextView stickerTextView = new CustomTextView(this);
                    stickerTextView.setBitmap(AddTextActivity.textBitmap);
                    FrameLayout.LayoutParams textLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                    fl_frame.addView(stickerTextView, textLayoutParams);
                    mStickers.add(stickerTextView);
                    stickerTextView.setInEdit(true);
                    setCurrentEditForText(stickerTextView);
                    stickerTextView.setOperationListener(new CustomTextView.OperationListener() {
                        @Override
                        public void onDeleteClick() {
                            mStickers.remove(stickerTextView);
                            fl_frame.removeView(stickerTextView);
                        }

                        @Override
                        public void onEdit(CustomTextView customTextView) {
                            // Moves the edit border between text views only. Sticker views keep
                            // their own current view.
                            mCurrentTextView.setInEdit(false);
                            mCurrentTextView = customTextView;
                            mCurrentTextView.setInEdit(true);
                        }

                        @Override
                        public void onTop(CustomTextView customTextView) {
                            // Moves this entry to the end of mStickers. An entry that is already
                            // last returns early.
                            int position = mStickers.indexOf(customTextView);
                            if (position == mStickers.size() - 1) {
                                return;
                            }
                            mStickers.add(mStickers.remove(position));
                        }
                    });
                    break;
            }
        }
    }

    private void showFBInterstitial() {
        if(interstitialAdFB != null)
        {
            if(interstitialAdFB.isAdLoaded())
                interstitialAdFB.show();
        }
    }

    public static Bitmap doBrightness(Bitmap src, int value)
    {
        // Matches the source's size and config, so the result can replace the shown photo one for
        // one.
        Bitmap alteredBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
        Canvas canvas = new Canvas(alteredBitmap);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();

        // shift each RGB channel by the offset from the seek bar's midpoint
        float brightness = value - 150;
        // Each RGB row keeps its channel and adds an offset, and the alpha row passes alpha
        // through. For example, progress 200 gives an offset of 50, so red 100 becomes 150 and red
        // 230 is clamped to 255. Progress 100 gives -50, so red 30 is clamped to 0.
        cm.set(new float[]
                {
                        1, 0, 0, 0, brightness,
                        0, 1, 0, 0, brightness,
                        0, 0, 1, 0, brightness,
                        0, 0, 0, 1, 0
                });

        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        Matrix matrix = new Matrix();
        // An identity matrix draws the source at the origin unscaled, so it covers the new bitmap
        // exactly.
        canvas.drawBitmap(src, matrix, paint);

        return alteredBitmap;
    }

}
