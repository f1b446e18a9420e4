/*
 * Builds the app's start screen: a three-column grid of twelve tool tiles, a navigation drawer,
 * banner and interstitial ads, and an exit dialog that asks for a store rating. Tapping a tile, or
 * the drawer's boomrang item, stores its number in selectedOption. If an interstitial is loaded it
 * is shown, and the ad listener's onAdClosed later starts the matching screen; if not, the screen
 * starts at once. Both routes turn the same number into the same target activity and "count"
 * extra, so they must be changed together. The back key finishes directly only after the "rate"
 * preference has been set.
 */
package com.caltarix.videocropandvideotrimmer;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.caltarix.videocropandvideotrimmer.Mystudo.Creatons_Actvty;
import com.caltarix.videocropandvideotrimmer.merge.Merger_Vdeo_Lst;
import com.caltarix.videocropandvideotrimmer.vdeo_lst.FolderLstVdeos;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;

public class StartActivity extends Activity implements NavigationView.OnNavigationItemSelectedListener {

    RecyclerView iconsRecycler;
    /**
     * Parallel tile tables: index i of iconResIds, iconLabels and gradientResIds describes grid
     * position i, and that same i is the selectedOption value a tap produces. All three must keep
     * the same length, because the item count comes from iconResIds while the last-tile test in
     * bindHolder uses gradientResIds.
     */
    int[] iconResIds = {R.drawable.cropy, R.drawable.cut, R.drawable.mute, R.drawable.minimize, R.drawable.music, R.drawable.slow_motion, R.drawable.convert, R.drawable.addmusc, R.drawable.merge_vd, R.drawable.blur, R.drawable.rotate, R.drawable.gallery};
    String[] iconLabels = {"Video Crop", "Trim Video", "Mute Video", "Compress Video", "Video To Mp3", "Slow Motion", "Video Converter", "Add Music To Vd", "Merge Video", "Blur Video","Rotate Video","Creations"};
    int[] gradientResIds = {R.drawable.sketch_gradient,R.drawable.creations_gradient, R.drawable.rate_gradient, R.drawable.moregradient, R.drawable.grad1, R.drawable.grad2, R.drawable.mp_grad, R.drawable.graddd, R.drawable.breal_grad, R.drawable.con_grady,R.drawable.mystudio_grady, R.drawable.icon_grady};
    public DrawerLayout drawerLayout;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    /**
     * Shared through the class rather than the Intent. This file sets it to 1 before tile 1's
     * screen and to 2 before tile 4's, and no code here resets it, so other tiles leave the last
     * value in place.
     */
    public static int folderMode = 0;
    Animation bounceAnimation;
    private Typeface titleTypeface;
    /**
     * The same code is used to send the storage request and to match its result in
     * onRequestPermissionsResult; results carrying any other code are ignored.
     */
    private int permissionRequestCode = 99;
    private AdView adView;
    private InterstitialAd interstitialAd;
    private Dialog loadingDialog;
    /**
     * Carries the choice from a tap to onAdClosed, which runs after the interstitial is dismissed:
     * tile positions 0 to 11, or 12 for the drawer's boomrang item. Each tap overwrites it, so
     * only the latest choice is opened.
     */
    private int selectedOption;
    private ImageView navigationIcon;

    /**
     * OK runs the given listener; Cancel has a null listener, so it only dismisses the dialog.
     */
    private void showConfirmDialog(String str, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(this).setMessage(str).setPositiveButton("OK", onClickListener).setNegativeButton("Cancel", null).create().show();
    }

    /**
     * Write and read are asked for together, and the grants come back in this order, which is why
     * onRequestPermissionsResult reads grantResults[0] and [1].
     */
    private void requestStoragePermissions() {
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, permissionRequestCode);
    }

    /**
     * Opens this app's own store page, found by package name. The market: URI is tried first; if
     * no installed app handles it, the ActivityNotFoundException falls back to the web page over
     * http.
     */
    public void openPlayStore() {
        Uri marketUri = Uri.parse("market://details?id=" + getPackageName());
        Intent marketIntent = new Intent("android.intent.action.VIEW", marketUri);
        // No-history keeps the store activity off the back stack, and new-document with
        // multiple-task opens it in a task of its own instead of on top of this one.
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * Closes the drawer without animation before acting. Creations opens directly with no ad. The
     * boomrang item sets selectedOption to 12, so a shown interstitial leads onAdClosed to the
     * same FolderLstVdeos screen with count 12 that the else branch opens directly. Returning true
     * marks the item as handled; ids not listed only close the drawer.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        drawerLayout.closeDrawer(Gravity.LEFT, false);
        switch (menuItem.getItemId()) {
            case R.id.menu_Creations:
                startActivity(new Intent(getApplicationContext(), Creatons_Actvty.class));
                break;
            case R.id.menu_boomrang:
                selectedOption = 12;
                // isLoaded is false while a request is still pending or has failed, so the screen
                // opens at once rather than waiting for an ad.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Intent intent = new Intent(getApplicationContext(), FolderLstVdeos.class);
                    intent.putExtra("count", 12);
                    startActivity(intent);
                }
                break;
            case R.id.menu_share:
                shareApp();
                break;
            case R.id.menu_rate:
                openPlayStore();
                break;
        }
        return true;

    }
    /**
     * Sends plain text through a chooser titled with the activity title. The body is the prefix
     * string, then the link string with this package name appended to it.
     */
    public void shareApp() {
        String title = getString(R.string.share_title);
        String prefix = getString(R.string.share_text_prefix);
        String link = getString(R.string.share_text_content);
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("text/plain");
        shareIntent.putExtra("android.intent.extra.SUBJECT", title);
        shareIntent.putExtra("android.intent.extra.TEXT", prefix + (link.concat(getPackageName())));
        startActivity(Intent.createChooser(shareIntent, getTitle()));
    }

    /**
     * Only the dialog's rate button stores the "rate" flag. Until the user taps it, every back
     * press shows the rating dialog instead of leaving, and Cancel there finishes without setting
     * the flag.
     */
    @Override
    public void onBackPressed() {
        if (preferences.getBoolean("rate", false)) {
            finish();
        } else {
            loadingDialog.show();
        }
    }


    /**
     * Order matters here. titleTypeface must be loaded before any grid holder is built.
     * preferences and its editor must exist before a back press or the rate button uses them.
     * interstitialAd and loadingDialog must be ready before a tap or a back press can reach them.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.start_drawar);
        iconsRecycler = (RecyclerView) findViewById(R.id.recyclerview_icons);
        iconsRecycler.setHasFixedSize(true);
        // Three columns, so the twelve tiles form four rows.
        iconsRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        IconAdapter adapter = new IconAdapter(getApplicationContext());
        iconsRecycler.setAdapter(adapter);
        ((TextView) findViewById(R.id.ttle)).setTypeface(Typeface.createFromAsset(getAssets(), "regular.ttf"));
        bounceAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
        titleTypeface = Typeface.createFromAsset(getAssets(), "ProzaLibre-SemiBold.ttf");
        // Requested on every start; when both permissions are already granted, the result comes
        // back without a prompt.
        requestStoragePermissions();
        // Initializes the ads SDK with the app id resource before the banner and interstitial
        // loads below.
        MobileAds.initialize(this, getString(R.string.app_id));
        // The private "pref" file holds the "rate" flag; one editor is kept so the rate button can
        // write it.
        preferences = getSharedPreferences("pref", MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        adView = (AdView) findViewById(R.id.adView);
        AdRequest build = new AdRequest.Builder().build();
        adView.loadAd(build);
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationIcon = (ImageView) findViewById(R.id.navigation_icon);
        navigationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });
        // One interstitial serves every tap. It is loaded here and reloaded in onAdClosed after
        // each showing, so isLoaded can turn true again for the next tap.
        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getResources().getString(R.string.Interstitial1));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        // After the interstitial, open the screen that was chosen and load the next ad
        interstitialAd.setAdListener(new AdListener() {
            // Routes selectedOption to the screen the tap would have opened with no ad. 0 gives
            // count 1, 1 to 7 give counts 2 to 8, 8 opens Merger_Vdeo_Lst, 9 gives count 9, 10
            // gives count 11, 11 opens Creatons_Actvty, and 12 gives count 12. For example, tile 4
            // sets folderMode to 2 and sends count 5. Any other value leaves intent null, so
            // nothing starts, but the ad is still reloaded.
            @Override
            public void onAdClosed() {
                Intent intent;
                if (selectedOption != 0) {
                    if (selectedOption == 1) {
                        folderMode = 1;
                        intent = new Intent(getApplicationContext(), FolderLstVdeos.class);
                        intent.putExtra("count", 2);
                    } else if (selectedOption == 2) {
                        intent = new Intent(getApplicationContext(), FolderLstVdeos.class);
                        intent.putExtra("count", 3);
                    } else if (selectedOption == 3) {
                        intent = new Intent(getApplicationContext(), FolderLstVdeos.class);
                        intent.putExtra("count", 4);
                    } else if (selectedOption == 4) {
                        folderMode = 2;
                        intent = new Intent(getApplicationContext(), FolderLstVdeos.class);
                        intent.putExtra("count", 5);
                    } else if (selectedOption == 5) {
                        intent = new Intent(getApplicationContext(), FolderLstVdeos.class);
                        intent.putExtra("count", 6);
                    } else if (selectedOption == 6) {
                        intent = new Intent(getApplicationContext(), FolderLstVdeos.class);
                        intent.putExtra("count", 7);
                    } else if (selectedOption == 7) {
                        intent = new Intent(getApplicationContext(), FolderLstVdeos.class);
                        intent.putExtra("count", 8);
                    } else if (selectedOption == 8) {
                        intent = new Intent(getApplicationContext(), Merger_Vdeo_Lst.class);
                    } else if (selectedOption == 9) {
                        intent = new Intent(getApplicationContext(), FolderLstVdeos.class);
                        intent.putExtra("count", 9);

                    } else if(selectedOption == 10){
                        intent = new Intent(getApplicationContext(), FolderLstVdeos.class);
                        intent.putExtra("count", 11);

                    }
                    else if(selectedOption == 11){
                        intent = new Intent(getApplicationContext(), Creatons_Actvty.class);

                    }
                    else if(selectedOption == 12){
                        intent = new Intent(getApplicationContext(), FolderLstVdeos.class);
                        intent.putExtra("count", 12);

                    }
                    else {
                        intent  = null;
                    }
                }
                else {
                    intent = new Intent(getApplicationContext(), FolderLstVdeos.class);
                    intent.putExtra("count", 1);
                }
                if (intent != null) {
                    startActivity(intent);
                }
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        // Rating dialog used by onBackPressed; no title and a transparent window background let
        // the rate_loading layout draw the whole dialog.
        loadingDialog = new Dialog(this);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setContentView(R.layout.rate_loading);
        // Not cancelable, so neither back nor an outside touch dismisses it. Only Cancel or the
        // rate button close it, and both finish the activity.
        loadingDialog.setCancelable(false);
        TextView loadText = (TextView) loadingDialog.findViewById(R.id.load_text);
        Button cancelButton = (Button) loadingDialog.findViewById(R.id.cancel);
        Button rateButton = (Button) loadingDialog.findViewById(R.id.rate_now);
        loadText.setTypeface(Typeface.createFromAsset(getAssets(), "texgyreadventor-regular.otf"));

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses the dialog before finishing, so its window does not outlive the
                // activity.
                loadingDialog.cancel();
                finish();
            }
        });
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the flag before leaving, so on later launches back finishes directly.
                // apply writes it in the background, and openPlayStore starts the store before
                // this activity finishes.
                preferencesEditor.putBoolean("rate", true);
                preferencesEditor.apply();
                openPlayStore();
                loadingDialog.cancel();
                finish();
            }
        });
    }

    /**
     * Ignores other request codes and empty results, which arrive when the request is interrupted.
     * If both grants succeed it only logs. Otherwise it shows a toast and, on API 23 and up,
     * offers to ask again only while the system says a rationale should be shown for read access.
     * That check is false once the user has chosen not to be asked again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != permissionRequestCode || grantResults.length <= 0) {
        } else if ((grantResults[0] == PackageManager.PERMISSION_GRANTED) && (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
            System.out.println("Permisssions Granted");
        } else {
            Toast.makeText(this, "Permission Denied, You cannot access location data and camera.", Toast.LENGTH_LONG).show();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE")) {
                    showConfirmDialog("You need to allow access to both the permissions", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE","android.permission.READ_EXTERNAL_STORAGE"}, permissionRequestCode);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Inner adapter over the activity's tile tables. Being an inner class, it reads iconResIds,
     * iconLabels, gradientResIds and titleTypeface directly, and its holders write selectedOption
     * and start screens through the activity.
     */
    public class IconAdapter extends RecyclerView.Adapter {
        public Context context;

        IconAdapter(Context appContext) {
            context = appContext;
        }

        @Override
        public int getItemCount() {
            return iconResIds.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            bindHolder((IconViewHolder) viewHolder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        /**
         * The last position (11, which is gradientResIds.length - 1) shows only the creations
         * layout and loads no icon, label or gradient. Every other position hides that layout and
         * fills the icon tile. Both branches set both visibilities, so a recycled holder switches
         * layouts correctly. Glide loads the drawable id with a 0.1 thumbnail and the split_enter
         * animation.
         */
        public void bindHolder(final IconViewHolder iconViewHolder, final int position) {

            if (position == gradientResIds.length-1) {
                iconViewHolder.otherOptionLayout.setVisibility(View.INVISIBLE);
                iconViewHolder.creationsOptionLayout.setVisibility(View.VISIBLE);
            }
            else {
                iconViewHolder.otherOptionLayout.setVisibility(View.VISIBLE);
                iconViewHolder.creationsOptionLayout.setVisibility(View.INVISIBLE);
                Glide.with(context).load(Integer.valueOf(iconResIds[position])).thumbnail(0.1f).animate(R.anim.split_enter).into(iconViewHolder.iconImage);
                iconViewHolder.appText.setText(iconLabels[position]);
                iconViewHolder.itemLayout.setBackground(getResources().getDrawable(gradientResIds[position]));
            }

        }

        public IconViewHolder createHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.start_page_cons, parent, false);
            return new IconViewHolder(inflate);
        }

        class IconViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout itemLayout;
            LinearLayout otherOptionLayout, creationsOptionLayout;

            TextView appText, creationsText;
            ImageView iconImage;

            /**
             * The typefaces are applied once per holder rather than on each bind, since every tile
             * uses the same fonts.
             */
            IconViewHolder(View view) {
                super(view);
                otherOptionLayout = (LinearLayout) view.findViewById(R.id.other_option_lay);
                creationsOptionLayout = (LinearLayout) view.findViewById(R.id.creations_option_lay);
                creationsText = (TextView) view.findViewById(R.id.creations_text);
                itemLayout = (RelativeLayout) view.findViewById(R.id.lin_layout);
                appText = (TextView) view.findViewById(R.id.app_text);
                iconImage = (ImageView) view.findViewById(R.id.ivImage);
                appText.setTypeface(titleTypeface);
                creationsText.setTypeface(titleTypeface);
                // The position is read at tap time with getAdapterPosition instead of being
                // captured at bind, so a recycled holder opens the tile it currently shows. A
                // value of -1, returned while the position is unknown, matches no branch and does
                // nothing.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int adapterPosition = IconViewHolder.this.getAdapterPosition();
                        // Stored before any ad is shown, so onAdClosed can open this same choice
                        // after the ad is dismissed.
                        selectedOption = adapterPosition;
                        Intent intent;
                        // Each non-zero position either shows a loaded interstitial and leaves the
                        // start to onAdClosed, or starts its screen directly with the same count,
                        // folderMode and target used there. For example, position 10 sends count
                        // 11 either way.
                        if (adapterPosition != 0) {
                            if (adapterPosition == 1) {
                                if (interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                                } else {
                                    folderMode = 1;
                                    intent = new Intent(getApplicationContext(), FolderLstVdeos.class);
                                    intent.putExtra("count", 2);
                                    startActivity(intent);
                                }
                            } else if (adapterPosition == 2) {
                                if (interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                                } else {
                                    intent = new Intent(getApplicationContext(), FolderLstVdeos.class);
                                    intent.putExtra("count", 3);
                                    startActivity(intent);
                                }
                            } else if (adapterPosition == 3) {
                                if (interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                                } else {
                                    intent = new Intent(getApplicationContext(), FolderLstVdeos.class);
                                    intent.putExtra("count", 4);
                                    startActivity(intent);
                                }
                            } else if (adapterPosition == 4) {
                                if (interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                                } else {
                                    folderMode = 2;
                                    intent = new Intent(getApplicationContext(), FolderLstVdeos.class);
                                    intent.putExtra("count", 5);
                                    startActivity(intent);
                                }
                            } else if (adapterPosition == 5) {
                                if (interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                                } else {
                                    intent = new Intent(getApplicationContext(), FolderLstVdeos.class);
                                    intent.putExtra("count", 6);
                                    startActivity(intent);
                                }
                            } else if (adapterPosition == 6) {
                                if (interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                                } else {
                                    intent = new Intent(getApplicationContext(), FolderLstVdeos.class);
                                    intent.putExtra("count", 7);
                                    startActivity(intent);
                                }
                            } else if (adapterPosition == 7) {
                                if (interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                                } else {
                                    intent = new Intent(getApplicationContext(), FolderLstVdeos.class);
                                    intent.putExtra("count", 8);
                                    startActivity(intent);
                                }
                            } else if (adapterPosition == 8) {
                                if (interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                                } else {
                                    intent = new Intent(getApplicationContext(), Merger_Vdeo_Lst.class);
                                    startActivity(intent);
                                }
                            } else if (adapterPosition == 9) {
                                if (interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                                } else {
                                    intent = new Intent(getApplicationContext(), FolderLstVdeos.class);
                                    intent.putExtra("count", 9);
                                    startActivity(intent);
                                }
                            } else if (adapterPosition == 10) {
                                if (interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                                } else {
                                    intent = new Intent(getApplicationContext(), FolderLstVdeos.class);
                                    intent.putExtra("count", 11);
                                    startActivity(intent);
                                }
                            }
                            else if(adapterPosition == 11){
                                if (interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                                } else {
                                    intent = new Intent(getApplicationContext(), Creatons_Actvty.class);
                                    startActivity(intent);
                                }

                            }
                            return;
                        }
                        // Position 0 takes the same ad-first path; without a loaded ad it opens
                        // FolderLstVdeos with count 1.
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                            return;
                        }
                        intent = new Intent(getApplicationContext(), FolderLstVdeos.class);
                        intent.putExtra("count", 1);
                        startActivity(intent);
                    }
                });
            }
        }
    }
}
