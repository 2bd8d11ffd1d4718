/*
 * Shows the file named by EditActivity._url and shares it, so _url must point at the saved picture
 * before this screen starts. Send wraps the file in a content URI from the app's FileProvider,
 * authority package name plus ".provider", and offers it through a chooser with read permission
 * granted; done only sets RESULT_OK and finishes.
 */
package com.allerel.Commandophotosuit.Splash_Exit.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.allerel.Commandophotosuit.Men_Bike.Activity.EditActivity;
import com.allerel.Commandophotosuit.R;

import java.io.File;

/**
 * Shows the saved picture and shares it; done returns RESULT_OK, which closes the editor.
 */
public class ShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ImageView share_img = findViewById(R.id.share_img);
        // decodeFile gives null for a missing or unreadable file, which leaves the image empty.
        share_img.setImageBitmap(BitmapFactory.decodeFile(EditActivity._url));
        findViewById(R.id.share_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A content URI is shared, not a file path, because the receiving app reads it
                // under the grant added below.
                Uri uri = FileProvider.getUriForFile(ShareActivity.this, getPackageName() + ".provider", new File(EditActivity._url));
                Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                        .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(send, "Share the picture"));
            }
        });
        findViewById(R.id.share_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
