/*
 * Lists sound clips by category from a local database, plays them from raw resources, and copies a
 * chosen clip into shared storage so it can become the device ringtone, alarm or notification
 * sound. onCreate prepares the database before loading category 0. The radio buttons then call
 * setListView with 0 to 4, and each call swaps both the list and the adapter. The adapter
 * callbacks and the play, pause and ringtone methods all index that shared list by position.
 * Ringtone setup passes through setSoundAsRingtone, the permission screens and onActivityResult,
 * then setRingtone and SetAsRingtoneAndroid write the file and its media row.
 */
package com.obratia.animalsounds;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.obratia.animalsounds.db.AnimalController;
import com.obratia.animalsounds.notification.NotificationReceiver;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.kosev.billing.Billing;
import net.kosev.billing.Inventory;
import net.kosev.billing.Purchase;

/**
 * Implements View.OnClickListener only in form: its onClick body is empty, and each control gets
 * its own anonymous listener instead.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Address opened in a browser by the term-of-use menu item.
     */
    private String url = "https://policy.example/privacy-policy";
    /**
     * Request code for the runtime storage permission, matched in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private String mLang, mCountry;
    public final Languages mLanguages = new Languages();
    /**
     * Rows of the category now shown, replaced on every setListView call. The position-based
     * methods (getPhotoId, getSoundId, getNameId, play, pause, setRingtone) all read this field,
     * so a position must come from the adapter built on the same list.
     */
    ArrayList<ItemAnimals> list;
    ListView listView;
    GalleryListViewAdapter adapter;
    ImageView view;
    /**
     * Filled by setViewType with one category's string array; it is cleared first, so repeated
     * calls replace its contents instead of appending.
     */
    private ArrayList<String> value = new ArrayList<>();
    AnimalController animalController;
    /**
     * Product id sent both to loadInventory and to launchPurchaseFlow.
     */
    static final String ITEM_SKU_ADREMOVAL = "loop_sound";
    RadioButton btnWildBird;
    RadioButton btnAnimals;
    RadioButton btnBird;
    private MediaPlayer mMediaPlayer;
    /**
     * Request code for the system write-settings screen; when that screen returns,
     * onActivityResult resumes setRingtone with mPosition and mType.
     */
    public static final int WRITE_SETTINGS_PERMISSION_CODE = 73;
    /**
     * Arguments of the last setSoundAsRingtone call, kept so the ringtone can still be written
     * after the write-settings screen returns.
     */
    int mPosition, mType;

    /**
     * Sound chosen in the setupRingtoneSelection dialog, applied by that dialog's confirming
     * listener.
     */
    private Uri mLastSelectedRingtone = null;
    private String mLastSelectedRingtoneName = "Default";
    Uri mCurrentSelectedUri;
    /**
     * Name-to-URI map from Utils.getRingtones, refilled each time the default-sound dialog is
     * built.
     */
    Map<String, Uri> mRingtonesMap;
    TextView mRingtone;
    private InterstitialAd mInterstitialAd;
    private Billing mBilling;
    RadioButton btnInsect;
    ImageView btn_menu;
    AdView adView;
    ImageView btn_ads;
    ImageView ivLoop;
    RemoveAds removeAds;
    RadioButton nature;
    /**
     * Clip player for list items: a new MediaPlayer is made for each play, stopped on category
     * change and in onPause, and released in onDestroy.
     */
    MediaPlayer player;
    boolean checkBill;

    /**
     * Order matters here. Views are looked up first, then ads start, category 0 is marked
     * selected, the locale is prepared, and the database is checked before the first query. Only
     * then are the adapter and listeners installed and billing started.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        adView = findViewById(R.id.adView);
        listView = findViewById(R.id.gallery_list);
        btnBird = findViewById(R.id.buttonGroup0);
        btnWildBird = findViewById(R.id.buttonGroup2);
        btnAnimals = findViewById(R.id.buttonGroup98);
        btn_menu = findViewById(R.id.button_menu);
        ivLoop = findViewById(R.id.iv_loop);
        nature = findViewById(R.id.nature);
        // The result of getSupportActionBar is used without a null check, so the activity theme
        // must supply an action bar.
        getSupportActionBar().hide();

        btn_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenuDialog();
            }
        });

/** BAN QUANG CAO*/

        MobileAds.initialize(this, initializationStatus -> {
        });
        // The banner request loads into the layout's AdView; MobileAds.initialize is called just
        // before it with an empty completion callback.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        AdRequest adRequest1 = new AdRequest.Builder().build();
        // Loads one interstitial. When it arrives it is stored and shown at once, and each
        // category button later shows the stored ad again if it is non-null.
        InterstitialAd.load(getApplicationContext(), "ca-app-pub-0000000000000000/0000000000", adRequest1, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                mInterstitialAd = interstitialAd;
                showInterstitial();
            }
        });

        ivLoop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUpBillView();
            }
        });

        // Fills value with the animals array, matching category 0, which is loaded below.
        setViewType(0);

        // Animals starts checked and highlighted in blue, matching the category 0 list installed
        // below.
        btnAnimals.setChecked(true);
        btnAnimals.setTextColor(getResources().getColor(R.color.blue800));

        // Reads the saved language and country, then lets Utilities.checkAndPrepareLanguage adjust
        // them; the holder it returns supplies the values kept in mLang and mCountry.
        mLang = LocaleManager.getLanguage(this);
        mCountry = LocaleManager.getCountry(this);
        Utilities.LocaleHolder localeHolder = Utilities.checkAndPrepareLanguage(this, mLanguages, this.mLang, mCountry, false);
        mLang = localeHolder.lang;
        mCountry = localeHolder.country;
        animalController = new AnimalController(this);
        view = findViewById(R.id.iv_view);

        try {
            // Must run before getAnimalsId so that the database exists before the first query. An
            // IOException is only printed, and loading continues.
            animalController.isCreatedDatabase();  //để check dữ liệu.
        } catch (IOException e) {
            e.printStackTrace();
        }
        list = animalController.getAnimalsId(0);

        // Both adapter callbacks look up resources by position in the list field, through
        // getPhotoId and getNameId.
        adapter = new GalleryListViewAdapter(this, list, new IsetImageVIew() {
            @Override
            public int setImageView(int postion) {
                return getPhotoId(postion);
            }

            @Override
            public String setTextName(int postion) {
                return getNameId(postion);
            }
        });
        listView.setAdapter(adapter);

        btnBird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each category button follows the same steps. It shows the interstitial if one
                // has loaded, colours itself blue and the others white and unchecked, then loads
                // its category: birds 1, wild birds 2, animals 0, insects 3, nature 4.
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(MainActivity.this);
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
                btnBird.setTextColor(getResources().getColor(R.color.blue800));
                btnWildBird.setTextColor(getResources().getColor(R.color.white));
                btnAnimals.setTextColor(getResources().getColor(R.color.white));
                btnInsect.setTextColor(getResources().getColor(R.color.white));
                nature.setTextColor(getResources().getColor(R.color.white));
                btnWildBird.setChecked(false);
                btnAnimals.setChecked(false);
                btnInsect.setChecked(false);
                nature.setChecked(false);
                setListView(1);
            }
        });
        btnWildBird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(MainActivity.this);
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
                btnBird.setTextColor(getResources().getColor(R.color.white));
                btnWildBird.setTextColor(getResources().getColor(R.color.blue800));
                btnAnimals.setTextColor(getResources().getColor(R.color.white));
                btnInsect.setTextColor(getResources().getColor(R.color.white));
                nature.setTextColor(getResources().getColor(R.color.white));
                btnBird.setChecked(false);
                btnAnimals.setChecked(false);
                btnInsect.setChecked(false);
                nature.setChecked(false);
                setListView(2);
            }
        });
        btnAnimals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(MainActivity.this);
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }

                btnBird.setTextColor(getResources().getColor(R.color.white));
                btnWildBird.setTextColor(getResources().getColor(R.color.white));

                btnAnimals.setTextColor(getResources().getColor(R.color.blue800));
                btnInsect.setTextColor(getResources().getColor(R.color.white));
                nature.setTextColor(getResources().getColor(R.color.white));
                btnBird.setChecked(false);
                btnWildBird.setChecked(false);
                setListView(0);
                btnInsect.setChecked(false);
                nature.setChecked(false);
            }
        });
        // btnInsect is assigned here, after the earlier listeners that touch it were created.
        // Those listeners read the field only when clicked, and onCreate has set it by then.
        btnInsect = findViewById(R.id.buttonGroup3);
        btnInsect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(MainActivity.this);
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }

                btnBird.setTextColor(getResources().getColor(R.color.white));
                btnWildBird.setTextColor(getResources().getColor(R.color.white));
                btnAnimals.setTextColor(getResources().getColor(R.color.white));
                btnInsect.setTextColor(getResources().getColor(R.color.blue));
                nature.setTextColor(getResources().getColor(R.color.white));
                btnBird.setChecked(false);
                btnWildBird.setChecked(false);
                btnAnimals.setChecked(false);
                nature.setChecked(false);
                setListView(3);

            }
        });
        nature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(MainActivity.this);
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }

                btnBird.setTextColor(getResources().getColor(R.color.white));
                btnWildBird.setTextColor(getResources().getColor(R.color.white));

                btnAnimals.setTextColor(getResources().getColor(R.color.white));
                btnInsect.setTextColor(getResources().getColor(R.color.white));
                nature.setTextColor(getResources().getColor(R.color.blue));
                btnBird.setChecked(false);
                btnWildBird.setChecked(false);
                btnAnimals.setChecked(false);
                btnInsect.setChecked(false);
                setListView(4);
            }
        });


        // At startup billing connects and loads the inventory for the single product. On success
        // it cancels the NotificationReceiver broadcast, removes the saved time key and re-inserts
        // each current row with false through animalController. Connection and inventory errors
        // are ignored.
        mBilling = new Billing(this, "Your deobfuscated public key here");
        mBilling.create(new Billing.CreateListener() {
            @Override
            public void onSuccess() {
                ArrayList<String> sku = new ArrayList<>();
                sku.add(ITEM_SKU_ADREMOVAL);

                mBilling.loadInventory(sku, new Billing.InventoryListener() {
                    @Override
                    public void onSuccess(Inventory inv) {
                        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                        Intent intent = new Intent(MainActivity.this, NotificationReceiver.class);
                        // Uses request code 0 and a NotificationReceiver intent, so
                        // AlarmManager.cancel matches an alarm registered with that same target
                        // and code.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(MainActivity.this, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
                        alarmManager.cancel(pendingIntent);
                        pendingIntent.cancel();
                        SharedPref.remove(MainActivity.this, "time");
                        for (int i = 0; i < list.size(); i++) {
                            animalController.insert(list.get(i), false);

                        }
                    }

                    @Override
                    public void onError(int errorCode, Exception e) {


                    }
                });

            }

            @Override
            public void onError(int error, Exception e) {

            }
        });


    }

    /**
     * Stops any playing clip, loads the rows of the given category (0 to 4, as the buttons pass
     * them) and installs a fresh adapter. Because the callbacks read the list field, they follow
     * the new rows.
     */
    public void setListView(int type) {
        if (player != null) {
            player.stop();
        }
        list = animalController.getAnimalsId(type);
        adapter = new GalleryListViewAdapter(this, list, new IsetImageVIew() {
            @Override
            public int setImageView(int postion) {
                return getPhotoId(postion);
            }

            @Override
            public String setTextName(int postion) {
                return getNameId(postion);
            }
        });
        listView.setAdapter(adapter);
    }

    public int getPhotoId(int postion) {
        // Resolves the drawable whose name equals the row's animal name. getIdentifier returns 0
        // when none exists, and the drawable named hoangyen is used instead; for a row named cat,
        // R.drawable.cat is returned if present.
        int id = getResources().getIdentifier(list.get(postion).getAnimalsName(), "drawable", getPackageName());
        if (id == 0) {
            id = getResources().getIdentifier("hoangyen", "drawable", getPackageName());
        }

        return id;
    }

    public int getSoundId(int postion) {
        // Same lookup among raw resources, with the same hoangyen fallback; the id feeds
        // openRawResourceFd in setFromGalleryClickOnPlay.
        int id = getResources().getIdentifier(list.get(postion).getAnimalsName(), "raw", getPackageName());
        if (id == 0) {
            id = getResources().getIdentifier("hoangyen", "raw", getPackageName());
        }
        return id;
    }

    public String getNameId(int postion) {
        // Same lookup among string resources; getString then returns the label for the current
        // locale.
        int id = getResources().getIdentifier(list.get(postion).getAnimalsName(), "string", getPackageName());
        if (id == 0) {
            id = getResources().getIdentifier("hoangyen", "string", getPackageName());
        }
        return getString(id);
    }

    /**
     * Shows the stored interstitial; before one has loaded, or if loading failed, the field is
     * null and nothing happens.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        }
    }

    /**
     * Maps category 0 to 4 onto its string array and copies it into value. Any other number keeps
     * the zero-length array, so value ends up empty.
     */
    private void setViewType(int i) {
        Resources resources = getResources();
        String[] array = new String[0];
        switch (i) {
            case 0:
                array = resources.getStringArray(R.array.animals);
                break;
            case 1:
                array = resources.getStringArray(R.array.bird);
                break;
            case 2:
                array = resources.getStringArray(R.array.wild_bird);
                break;
            case 3:
                array = resources.getStringArray(R.array.insect);
                break;
            case 4:
                array = resources.getStringArray(R.array.nature);
                break;
        }
        value.clear();
        ArrayList<String> al = new ArrayList<>(Arrays.asList(array));
        for (int j = 0; j < al.size(); j++) {
            value.add(al.get(j));
            Log.d("vfvddd", al.get(j));
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Opens the row's raw clip as a descriptor inside the package, prepares and starts a new
     * player, and on completion clears the row's playing flag and refreshes the list so its view
     * updates. The position must index the current list.
     */
    public void setFromGalleryClickOnPlay(final int position) {
        AssetFileDescriptor afd = getResources().openRawResourceFd(getSoundId(position));

        // An earlier player is released here only when it is not playing; the field then moves to
        // the new player.
        if (player != null && !player.isPlaying()) {
            player.release();
        }

        player = new MediaPlayer();

        try {
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // prepare blocks the calling thread until the clip is ready to start.
            player.prepare();
            afd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        player.start();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                list.get(position).itemIsPlaying = false;
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Clears the row's playing flag and stops the shared player; it expects a player created by an
     * earlier play call.
     */
    public void setFromGalleryClickOnPause(int position) {
        list.get(position).itemIsPlaying = false;
        player.stop();
    }

    /**
     * i is the row position and j the sound kind (0 ringtone, 1 alarm, 2 notification). From API
     * 23 this needs both the storage permission and write-settings access. Without the permission
     * it calls requestPermission; without write access it opens the system screen, whose result
     * resumes in onActivityResult. Older versions write directly.
     */
    public void setSoundAsRingtone(int i, int j) {
        mPosition = i;
        mType = j;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkPermission()) {
                if (Settings.System.canWrite(this)) {
                    setRingtone(i, j);
                    Log.e("value", "Permission already Granted, Now you can save image.");
                } else {
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS).setData(Uri.parse("package:" + getPackageName())).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), WRITE_SETTINGS_PERMISSION_CODE);
                }
            } else {
                requestPermission();
            }
        } else {
            setRingtone(i, j);
            Log.e("value", "Not required for requesting runtime permission");
        }
    }

    /**
     * True only when WRITE_EXTERNAL_STORAGE is granted.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {

            return true;

        } else {

            return false;

        }
    }

    /**
     * When the system says a rationale should be shown, only a toast appears and no request is
     * made; otherwise the permission dialog opens with PERMISSION_REQUEST_CODE.
     */
    private void requestPermission() {

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(this, "Write External Storage permission allows us to do store images. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Handles only PERMISSION_REQUEST_CODE. A grant leads to no further step here, so setRingtone
     * runs only when setSoundAsRingtone is called again; a denial is logged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    }
                } else {
                    Log.e("value", "Permission Denied, You cannot save image.");
                }
                break;
        }
    }


    /**
     * j picks the media folder, ringtone type and media flag: 0 ringtones, 1 alarms, 2
     * notifications. Any other value leaves type null and the ringtone type 0. The raw clip of row
     * i is copied into that folder as a file named after the row with .ogg, then handed to
     * SetAsRingtoneAndroid.
     */
    private void setRingtone(int i, int j) {
        String type = null;
        int rintoneType = 0;
        ContentValues values = new ContentValues();
        if (j == 0) {
            type = Environment.DIRECTORY_RINGTONES;
            rintoneType = RingtoneManager.TYPE_RINGTONE;
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        } else if (j == 1) {
            type = Environment.DIRECTORY_ALARMS;
            rintoneType = RingtoneManager.TYPE_ALARM;
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
        } else if (j == 2) {
            type = Environment.DIRECTORY_NOTIFICATIONS;
            rintoneType = RingtoneManager.TYPE_NOTIFICATION;
            // The notification choice also cancels the NotificationReceiver alarm, drops the saved
            // time key and re-inserts each shown row with false, as the billing paths do.
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            Intent intent = new Intent(this, NotificationReceiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);

            alarmManager.cancel(pendingIntent);
            pendingIntent.cancel();
            SharedPref.remove(this, "time");
            for (int k = 0; k < list.size(); k++) {
                animalController.insert(list.get(k), false);

            }
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        }

        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Puts the device ringer into normal mode, leaving silent or vibrate, before the file is
        // written.
        audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);


        File ringtoneFile;
        // From API 30 the public directory for the type is used; on earlier versions, the folder
        // named by type under the external storage root. For row cat with j 1, the target is
        // cat.ogg in the alarms folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ringtoneFile = new File(Environment.getExternalStoragePublicDirectory(type).getPath() + "/", list.get(i).getAnimalsName() + ".ogg");
        } else {
            ringtoneFile = new File(Environment.getExternalStorageDirectory().getPath() + "/" + type + "/", list.get(i).getAnimalsName() + ".ogg");
        }

        // The parent folder is prepared before the file is created; mkdirs creates any missing
        // levels of the path.
        if (!ringtoneFile.getParentFile().exists()) {
            Log.e("vfvfvvfvf1", ringtoneFile.getPath());
            ringtoneFile.getParentFile().mkdirs();
        } else {
            ringtoneFile.getParentFile().delete();
            ringtoneFile.getParentFile().mkdirs();
        }
        // A missing file is created empty. For an existing file, MediaStore rows whose DATA equals
        // its path are updated with an empty value set, and the row count is logged.
        if (!ringtoneFile.exists()) {
            Log.d("frffrf", "onCreate");
            try {
                ringtoneFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Log.d("frffrf", "no create");
            ContentValues contentValues = new ContentValues();
            int rowsUpdated = getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, contentValues, MediaStore.Audio.Media.DATA + " = ? ", new String[]{ringtoneFile.getAbsolutePath()});


            Log.d("frffrf", String.valueOf(rowsUpdated));
        }

        // An android.resource URI naming the row's raw clip, opened through the ContentResolver;
        // if it cannot be opened, the method returns before any copy.
        Uri uri = Uri.parse("android.resource://" + this.getPackageName() + "/raw/" + list.get(i).getAnimalsName());

        ContentResolver cr = getContentResolver();
        AssetFileDescriptor sound = null;
        try {
            sound = cr.openAssetFileDescriptor(uri, "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        // Copies the clip in 1024-byte chunks until read returns -1. Both streams close through
        // try-with-resources, and an IOException is printed without stopping registration below.
        try (FileInputStream inStream = sound.createInputStream();
             OutputStream outstream = new FileOutputStream(ringtoneFile)) {


            int read;
            byte[] buffers = new byte[1024];

            while ((read = inStream.read(buffers)) != -1) {
                outstream.write(buffers, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


        // Passes the absolute file, the media flags gathered above and the ringtone type on for
        // registration.
        SetAsRingtoneAndroid(ringtoneFile.getAbsoluteFile(), values, rintoneType, list.get(i).getAnimalsName());

    }

    /**
     * Stops playback when the activity leaves the foreground; the player is released later, in
     * onDestroy.
     */
    @Override
    protected void onPause() {
        if (player != null) {
            player.stop();
        }

        super.onPause();
    }

    /**
     * Releases the billing connection and nulls the field, then stops and releases any clip player
     * before the superclass call.
     */
    @Override
    protected void onDestroy() {
        if (mBilling != null) {
            mBilling.destroy();
            mBilling = null;
        }
        if (player != null) {
            player.stop();
            player.release();
        }
        super.onDestroy();
    }

    /**
     * Builds a single-choice dialog from ListMenu with no preselected item (-1); each tap goes to
     * MenuItemClickListener.
     */
    public void showMenuDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        ListMenu listMenu = new ListMenu(this);
        MenuListAdapter adapter = new MenuListAdapter(this, R.layout.menu_list_item, listMenu);

        builder.setSingleChoiceItems(adapter, -1, new MenuItemClickListener(listMenu));

        builder.show();
    }

    /**
     * Opens the system ringtone picker with request code 5; onActivityResult applies the picked
     * sound.
     */
    public void pickRingtone() {
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        startActivityForResult(intent, 5);
    }

    /**
     * Dispatches menu taps by the icon resource of the tapped entry, so each entry is identified
     * by its drawable.
     */
    class MenuItemClickListener implements DialogInterface.OnClickListener {

        final ListMenu menu;

        MenuItemClickListener(ListMenu menu) {
            this.menu = menu;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            int image = menu.menuListArray.get(which).listItemImage;
            // The alarm icon starts billing, hand rates the app, more opens the developer page,
            // share sends a link, term of use opens the policy address, flag opens the language
            // dialog, and default asks which default sound to change.
            switch (image) {
                case R.drawable.ic_baseline_access_alarms_24:
                    setUpBillView();
                    break;
                case R.drawable.menu_buttons_hand:
                    rate5start(getPackageName());
                    break;
                case R.drawable.menu_buttons_more:
                    showOtherAppDialog();
                    break;
                case R.drawable.menu_buttons_share:
                    shareApp();
                    break;
                case R.drawable.menu_buttons_termofuse:
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(browserIntent);
                    break;
                case R.drawable.menu_buttons_flag:
                    // After the language dialog opens, the category buttons are restyled with
                    // animals checked and blue.
                    Utilities.showLanguageDialog(MainActivity.this, mLanguages);
                    btnBird.setTextColor(getResources().getColor(R.color.white));
                    btnWildBird.setTextColor(getResources().getColor(R.color.white));

                    btnAnimals.setTextColor(getResources().getColor(R.color.blue800));
                    btnInsect.setTextColor(getResources().getColor(R.color.white));
                    nature.setTextColor(getResources().getColor(R.color.white));
                    btnAnimals.setChecked(true);
                    btnBird.setChecked(false);
                    btnWildBird.setChecked(false);
                    btnInsect.setChecked(false);
                    nature.setChecked(false);
                    break;


                case R.drawable.menu_buttons_default:
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle(getResources().getString(R.string.choose_item));
                    // Three choices whose index serves both as the sound kind passed on and as the
                    // index of the dialog title.
                    String[] soundTypes = {getString(R.string.set_alarm_select_ringtone), getString(R.string.set_alarm), getString(R.string.set_notification)};

                    builder.setItems(soundTypes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            int i = 0;
                            switch (which) {
                                case 0:
                                    dialog.dismiss();
                                    i = 0;
                                    break;
                                case 1:
                                    dialog.dismiss();
                                    i = 1;
                                    break;
                                case 2:
                                    dialog.dismiss();
                                    i = 2;
                                    break;

                                // Any other index falls back to 0, which keeps soundTypes[i] in
                                // range.
                                default:
                                    dialog.dismiss();
                                    i = 0;
                                    break;
                            }
                            setupRingtoneSelection(i, soundTypes[i]);

                        }

                    });
                    builder.create().show();
                    break;
            }
            // Dismisses the menu dialog after any tap, including icons that match no case.
            dialog.dismiss();
        }

    }


    /**
     * Request 5 comes from pickRingtone: a picked URI becomes the default for notification,
     * ringtone and alarm alike, while null data or a null URI changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 5:
                if (data != null) {
                    Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                    if (uri != null) {
                        RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_NOTIFICATION, uri);
                        RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE, uri);
                        RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_ALARM, uri);
                    }
                }
                break;
            case WRITE_SETTINGS_PERMISSION_CODE:
                // Back from the write-settings screen; save only if the permission is now granted
                if (Settings.System.canWrite(this)) {
                    setRingtone(mPosition, mType);
                }
                Log.e("value", "Permission Denied save image.");
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the _ID of the first audio row whose display name matches the part of the path after
     * the last slash. Returns 0 when nothing matches or the query fails. For a path ending
     * /Ringtones/cat.ogg it searches for cat.ogg; with no wildcard in the argument, LIKE compares
     * the whole name.
     */
    @SuppressLint("Range")
    public long checkData(Uri collection, String user_file_absolute_path, ContentResolver contentResolver) {
        long foundId = 0;
        String[] projection = new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DISPLAY_NAME};

        String fileName = user_file_absolute_path.substring((user_file_absolute_path.lastIndexOf("/")) + 1);
        Cursor cursor = null;

        try {

            cursor = contentResolver.query(
                    collection,
                    projection,

                    MediaStore.Audio.Media.DISPLAY_NAME + " LIKE ?",
                    new String[]{fileName},
                    null);

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                int fileIdColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                foundId = cursor.getLong(fileIdColumn);
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // Closes the cursor on every path, including after a caught exception.
            if (cursor != null) cursor.close();

        }
        return foundId;
    }

    /**
     * Opens the store page using the playAppStore string prefix plus the package name. When no app
     * handles it, a web URL with the same id is tried; exceptions are swallowed.
     */
    private void rate5start(String namePackge) {
        String playAppStore = getString(R.string.playAppStore);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(playAppStore + namePackge));

        try {
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                Intent intentapp1 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + namePackge));
                if (intentapp1.resolveActivity(getPackageManager()) != null) {
                    startActivity(intentapp1);
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Adds title, MIME type, size and artist to the values, inserts a MediaStore audio row and
     * makes it the default for rintoneType. From API 29 the row is inserted without a path and the
     * file bytes are streamed into it; earlier, the DATA column points at the file already
     * written. A failure returns before the default changes.
     */
    private void SetAsRingtoneAndroid(File file, ContentValues values, int rintoneType, final String name) {
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, getMIMEType(file.getAbsolutePath()));
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));


        Uri mainSong;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mainSong = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);

            try (OutputStream outputStream = getContentResolver().openOutputStream(mainSong)) {
                // Reads the whole file into one array sized by its length; the int cast holds for
                // files below 2 GB.
                int length = (int) file.length();

                byte[] bytes = new byte[length];

                BufferedInputStream in = null;
                try {
                    in = new BufferedInputStream(new FileInputStream(file));
                    in.read(bytes, 0, length);
                    in.close();

                    outputStream.write(bytes);

                    outputStream.close();
                    outputStream.flush();

                } catch (IOException e) {
                    return;
                }

            } catch (Exception e) {
                return;

            }

        } else {
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            mainSong = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            // A null insert result means no row exists, so the method returns without setting a
            // default.
            if (mainSong == null) {
                return;
            }
        }


        // Changing a system default needs write-settings access, which setSoundAsRingtone checks
        // from API 23.
        RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), rintoneType, mainSong);

        Toast.makeText(this, "Ringtone set successfully" ,Toast.LENGTH_SHORT).show();

    }


    /**
     * Returns the MIME type registered for the extension of url. Returns null when there is no
     * extension or no mapping; for a path ending .ogg it looks up ogg.
     */
    public static String getMIMEType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * Opens the developer page through the market scheme and falls back to a web page when no app
     * handles it; any Throwable is swallowed.
     */
    public void showOtherAppDialog() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=" +
                "Sample+Developer"));
        try {
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "http://play.google" +
                                ".com/store/apps/developer?id=" + "Sample+Developer"
                ));
                if (intent1.resolveActivity(getPackageManager()) != null) startActivity(intent1);
            }
        } catch (Throwable e) {

        }

    }

    /**
     * Sends a plain-text message containing a store link through ACTION_SEND, without a chooser.
     */
    public void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google" +
                ".com/store/apps/details?id=com.android.billingclient");
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }


    /**
     * Loads name-to-URI pairs from Utils.getRingtones and preselects the first key, storing it as
     * the last selection so that confirming without a tap still has a URI. With an empty map
     * selectedIndex stays -1, and the fields keep their earlier values.
     */
    private void setupRingtoneSelection(int ringtoneType, final String title) {
        mRingtonesMap = Utils.getRingtones(this);
        final List<String> ringtoneKeys = new ArrayList<String>(mRingtonesMap.keySet());

        int selectedIndex = -1;
        if (ringtoneKeys.size() > 0) {
            String firstRingtoneName = ringtoneKeys.get(0);
            selectedIndex = 0;
            mLastSelectedRingtoneName = firstRingtoneName;
            mLastSelectedRingtone = mRingtonesMap.get(firstRingtoneName);
        }

        // The first listener updates the selection on an item tap. The second maps 0, 1 and 2 to
        // ringtone, alarm and notification and sets the stored URI as that default. The third only
        // dismisses.
        Utils.getRingtonesDialog(title, this, ringtoneKeys, selectedIndex, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                String selected = ringtoneKeys.get(item);
                mLastSelectedRingtoneName = selected;
                mLastSelectedRingtone = mRingtonesMap.get(mLastSelectedRingtoneName);

            }
        }, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                Toast.makeText(MainActivity.this, "success", Toast.LENGTH_LONG).show();
                int ringToneIdRingtone = 0;
                if (ringtoneType == 0) {
                    ringToneIdRingtone = RingtoneManager.TYPE_RINGTONE;
                } else if (ringtoneType == 1) {
                    ringToneIdRingtone = RingtoneManager.TYPE_ALARM;
                } else if (ringtoneType == 2) {
                    ringToneIdRingtone = RingtoneManager.TYPE_NOTIFICATION;
                }


                RingtoneManager.setActualDefaultRingtoneUri(MainActivity.this, ringToneIdRingtone, mLastSelectedRingtone);
                dialog.dismiss();

            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Creates a new Billing client on each call, replacing mBilling, then loads the inventory and
     * starts the purchase flow for ITEM_SKU_ADREMOVAL with request code 106. Right after starting
     * the flow it cancels the NotificationReceiver alarm and re-inserts the rows, as onCreate
     * does. An inventory error opens SetNotificationActivity.
     */
    private void setUpBillView() {


        mBilling = new Billing(this, "Your deobfuscated public key here");
        mBilling.create(new Billing.CreateListener() {
            @Override
            public void onSuccess() {
                ArrayList<String> sku = new ArrayList<>();
                sku.add(ITEM_SKU_ADREMOVAL);

                mBilling.loadInventory(sku, new Billing.InventoryListener() {
                    @Override
                    public void onSuccess(Inventory inv) {
                        mBilling.launchPurchaseFlow(MainActivity.this, ITEM_SKU_ADREMOVAL, "inapp", 106, new Billing.PurchaseListener() {
                            @Override
                            public void onSuccess(Purchase purchase) {
                                if (ITEM_SKU_ADREMOVAL.equals(purchase.sku)) {

                                }
                            }

                            @Override
                            public void onError(int errorCode, Exception e) {
                                // On a purchase error the current time in milliseconds is stored
                                // as text under keyDate before SetNotificationActivity opens.
                                SharedPref.putKey(getApplicationContext(), "keyDate", String.valueOf(System.currentTimeMillis()));
                                Toast.makeText(MainActivity.this, "on", Toast.LENGTH_LONG).show();
                                Intent intent = new Intent(MainActivity.this, SetNotificationActivity.class);
                                startActivity(intent);

                            }
                        });

                        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                        Intent intent = new Intent(MainActivity.this, NotificationReceiver.class);
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(MainActivity.this, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
                        alarmManager.cancel(pendingIntent);
                        pendingIntent.cancel();
                        SharedPref.remove(MainActivity.this, "time");
                        for (int i = 0; i < list.size(); i++) {
                            animalController.insert(list.get(i), false);

                        }
                    }

                    @Override
                    public void onError(int errorCode, Exception e) {

                        Intent intent = new Intent(MainActivity.this, SetNotificationActivity.class);
                        startActivity(intent);


                    }
                });

            }

            @Override
            public void onError(int error, Exception e) {

            }
        });


    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }


}
