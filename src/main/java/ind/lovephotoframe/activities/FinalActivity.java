/*
 * Shows the finished picture and its saved path, both read from ImageEditing's static fields,
 * which must be set before this screen opens. Every tap builds one ACTION_SEND image intent
 * carrying a text line and the saved file. The tapped button's id then decides whether the intent
 * goes to one named app, to the system chooser, or is dropped by finishing with RESULT_OK.
 */
package ind.lovephotoframe.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ind.lovephotoframe.Glob.Globals;
import ind.lovephotoframe.R;

import java.io.File;

public class FinalActivity extends AppCompatActivity implements View.OnClickListener {

    Bitmap bitmap;
    ImageView iv_Final_Image, iv_home, ivFacebook, ivWhatsapp, ivTwitter, ivInstagram,ivShareMore;
    TextView ic_path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final);

        ic_path = (TextView) findViewById(R.id.tv_Title_Share);
        ic_path = (TextView) findViewById(R.id.ic_path);
        // Shows the saved file's path as text.
        ic_path.setText(ImageEditing.urlForShareImage);

        iv_home = (ImageView) findViewById(R.id.iv_Home);
        iv_home.setOnClickListener(this);
        ivFacebook = (ImageView) findViewById(R.id.iv_facebook);
        ivFacebook.setOnClickListener(this);
        ivInstagram = (ImageView) findViewById(R.id.iv_instagram);
        ivInstagram.setOnClickListener(this);
        ivWhatsapp = (ImageView) findViewById(R.id.iv_whatsapp);
        ivWhatsapp.setOnClickListener(this);
        ivFacebook = (ImageView) findViewById(R.id.iv_facebook);
        ivFacebook.setOnClickListener(this);
        ivShareMore = (ImageView) findViewById(R.id.iv_Share_More);
        ivShareMore.setOnClickListener(this);
        ivTwitter = (ImageView) findViewById(R.id.iv_Twitter);
        ivTwitter.setOnClickListener(this);
        SetImageView();
    }


    private void SetImageView() {
        iv_Final_Image = (ImageView) findViewById(R.id.iv_Show_Image);
        // Takes the same Bitmap object ImageEditing holds, not a copy of it.
        bitmap = ImageEditing.finalBitmap;
        iv_Final_Image.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        // The intent is built before the switch, so it is also built on Home, where it is never
        // sent.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // Text is the edit folder name, then a store link built from this app's own package name.
        shareIntent.putExtra(Intent.EXTRA_TEXT, Globals.Edit_Folder_name + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(ImageEditing.urlForShareImage)));
        switch (v.getId()) {
            case R.id.iv_Home: {
                // Tells the launching activity that the user chose Home.
                this.setResult(Activity.RESULT_OK);
                this.finish();
                break;
            }
            case R.id.iv_whatsapp: {
                try {
                    // setPackage limits the intent to that one app. If the app is missing,
                    // startActivity throws ActivityNotFoundException, which the catch turns into a
                    // toast.
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            }
            case R.id.iv_instagram: {
                try {
                    shareIntent.setPackage("com.instagram.android");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            }

            case R.id.iv_facebook: {
                try {
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            }
            case R.id.iv_Share_More: {
                // The chooser lets the user pick any app that accepts image shares, so no package
                // is set here.
                startActivity(Intent.createChooser(shareIntent, "Share Image using"));
                break;
            }
            case R.id.iv_Twitter: {
                try {
                    shareIntent.setPackage("com.twitter.android");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Twitter doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            }
        }

    }
}
