/*
 * Lets the user choose a background. The choice is either one of fifteen bundled drawables, shown
 * in a three-column grid, or an image picked through the system document picker. A grid tap stores
 * the tapped position and empties any stored image address. A picked image stores its address
 * together with -1 as the position, then the screen restarts. Each path writes both preference
 * values, so the one left over from an earlier choice is overwritten.
 */
package com.zalvabex.pattern.security.passcode.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.zalvabex.pattern.security.passcode.R;
import com.zalvabex.pattern.security.passcode.adapter.BackgroundAdapter;
import com.zalvabex.pattern.security.passcode.model.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class BackgroundActivity extends AppCompatActivity implements View.OnClickListener {


    private static final String TAG = "BackgroundActivity";
    /**
     * Request code checked in onActivityResult to recognise the picker's reply.
     */
    private static final int SELECT_PHOTO = 123;
    private List<Integer> list;
    private BackgroundAdapter adapter;
    private ImageView mBack, mPick;
    private RecyclerView rc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_wallpaper);

        init();
    }

    private void init() {
        mBack = findViewById(R.id.back);
        rc = findViewById(R.id.rc_view);
        mPick = findViewById(R.id.pick);


        listBg();
        adapter = new BackgroundAdapter(this, list);
        rc.setLayoutManager(new GridLayoutManager(this, 3));
        rc.setHasFixedSize(true);
        rc.setAdapter(adapter);
        adapter.setOnBackgroundClicked(new BackgroundAdapter.OnBackgroundClicked() {
            @Override
            public void onBgClicked(int position) {
                // A bundled choice stores the position and empties the image address; the adapter
                // is then told to mark this item and redraw.
                SharedPreferenceUtils.setBackground(getApplicationContext(), position);
                SharedPreferenceUtils.setBackgroundUri(getApplicationContext(), "");
                adapter.setCheckItem(position);
                adapter.notifyDataSetChanged();
            }
        });

        mBack.setOnClickListener(this);
        mPick.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }

        if (v.getId() == R.id.pick) {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            // The openable category, added only above KitKat, limits the picker to items that can
            // be opened as a stream.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                intent.addCategory(Intent.CATEGORY_OPENABLE);
            }
            intent.setType("image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            startActivityForResult(intent, SELECT_PHOTO);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code leaves the stored choice as it was.
        if (requestCode == SELECT_PHOTO && resultCode == RESULT_OK) {
            final Uri imageUri = data.getData();
            Log.d(TAG, "onActivityResult: " + imageUri.toString());
            // Keeps the read grant past a restart, so the stored address can still be read.
            getContentResolver().takePersistableUriPermission(imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            SharedPreferenceUtils.setBackgroundUri(this, imageUri.toString());
            // -1 is not an index into the bundled list, so the stored position no longer points at
            // any grid item while the image address is set.
            SharedPreferenceUtils.setBackground(this, -1);
            restart();
        }

    }

    /**
     * Starts a fresh copy of this screen with the same intent and then closes this one, so the
     * grid is built again after the stored choice changes.
     */
    private void restart() {
        Intent intent = getIntent();
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Fills the grid source in display order: list index 0 holds bg_1 and index 14 holds bg_15.
     */
    private void listBg() {
        list = new ArrayList<>();

        list.add(R.drawable.bg_1);
        list.add(R.drawable.bg_2);
        list.add(R.drawable.bg_3);
        list.add(R.drawable.bg_4);
        list.add(R.drawable.bg_5);
        list.add(R.drawable.bg_6);
        list.add(R.drawable.bg_7);
        list.add(R.drawable.bg_8);
        list.add(R.drawable.bg_9);
        list.add(R.drawable.bg_10);
        list.add(R.drawable.bg_11);
        list.add(R.drawable.bg_12);
        list.add(R.drawable.bg_13);
        list.add(R.drawable.bg_14);
        list.add(R.drawable.bg_15);

    }
}
