/*
 * Shows one category's GIFs in a two-column grid, highest key first, loading them from the
 * Firebase database in pages of up to 14 children. onCreate reads the "category" extra and sets up
 * the toolbar, banner ad, grid and interstitial ad, then calls loadFirstPage. A scroll listener
 * calls loadNextPage near the end of the list. The fields lastKey, page and loading carry paging
 * state between calls, and gifList is shared with the adapter, so appended pages appear after
 * notifyDataSetChanged. Tapping a GIF opens GifViewFragment with the whole list, after an
 * interstitial ad when one is ready.
 */
package com.solrevel.gif;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.engine.GlideException;
import com.firebase.client.Firebase;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.solrevel.funnygif.R;

import java.util.ArrayList;
import java.util.Collections;

public class SubCategoryFragment extends AppCompatActivity {


    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private GifAdapter adapter;
    private InterstitialAd interstitialAd;
    private ProgressBar progressBar;

    /**
     * Shared by reference with the adapter once showList runs; loadFirstPage replaces it, after
     * which showList builds a new adapter on the new list.
     */
    private ArrayList<GifItem> gifList = new ArrayList<>();
    private String category;
    /**
     * Set by the scroll listener before it posts a page request and cleared only when a page adds
     * items, so no second request is posted while one is pending; when a page brings nothing new
     * it stays set and paging stops.
     */
    private boolean loading = false;
    /**
     * Size of the first page, set in showList, for example 14; the scroll listener compares the
     * last visible position with it, and later pages do not change it.
     */
    private int page = 1;
    /**
     * Smallest key of the latest page; the next query ends at this key, so that item comes back
     * again and is dropped.
     */
    private String lastKey ="";
    /**
     * Marks the first child of each snapshot, which has the smallest key because orderByKey
     * returns children in ascending key order.
     */
    private boolean firstItem = true;
    /**
     * Index in gifList of the tapped item, set by GifHolder.onClick and sent to the viewer as
     * "position".
     */
    private int position = 0;
    /**
     * True only while a shown interstitial stands between a tap and opening the viewer, so other
     * ad events open nothing.
     */
    private boolean showAdPending = false;

    private void reverseList(ArrayList<GifItem> arrayList){

        Collections.reverse(arrayList);

    }

    /**
     * Runs after the first page: reversing puts the highest key at position 0, and page records
     * the count, for example 14.
     */
    private void showList(){

        hideProgress();
        reverseList(gifList);
        page = gifList.size();
        adapter = new GifAdapter(this,gifList);
        recyclerView.setAdapter(adapter);

    }
    private void openGifViewer(){

        Intent intent = new Intent(getApplicationContext(), GifViewFragment.class);

        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("title", category);
        // The list must be Serializable to go in the bundle; ArrayList and GifItem both are.
        args.putSerializable("Data",gifList);
        intent.putExtras(args);
        startActivity(intent);

    }

    private void loadInterstitial() {

        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private boolean showInterstitialIfReady(){

        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            return true;
        }
        return false;
    }

    private void showProgress(){

        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress(){

       progressBar.setVisibility(View.GONE);
    }

    public void loadFirstPage() {

        showProgress();

        // limitToLast(14) after orderByKey gives the 14 highest keys in ascending order; for keys
        // k01 to k30 that is k17 to k30, leaving lastKey at k17.
        FirebaseDatabase.getInstance().getReference().child(category).orderByKey().limitToLast(14).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                gifList = new ArrayList<>();
                firstItem = true;
                for (DataSnapshot ds : dataSnapshot.getChildren()) {

                    GifItem item = new GifItem();

                    if(firstItem){

                        lastKey = ds.getKey();
                        firstItem = false;
                    }

                    item.setKey(ds.getKey());
                    item.setName(ds.getKey());
                    item.setUrl(ds.getValue().toString());
                    gifList.add(item);
                }

                showList();

            }


            // A failure hides the progress bar set by showProgress and says so.
            @Override
            public void onCancelled(DatabaseError firebaseError) {

                hideProgress();
                Toast.makeText(SubCategoryFragment.this, "Gifs could not be loaded", Toast.LENGTH_LONG).show();
            }
        });

    }

    public void loadNextPage(){

        Toast.makeText(this, "Please wait..", Toast.LENGTH_SHORT).show();

        // endAt includes lastKey itself; continuing the example, k04 to k17 come back, lastKey
        // becomes k04, and after reversing, k17 sits at index 0 and is removed, adding 13 new
        // items.
        FirebaseDatabase.getInstance().getReference().child(category).orderByKey().endAt(lastKey).limitToLast(14).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {


                firstItem = true;
                ArrayList<GifItem> tempList = new ArrayList<>();
                for (DataSnapshot ds : dataSnapshot.getChildren()) {

                    if(firstItem){

                        lastKey = ds.getKey();
                        firstItem = false;
                    }
                    GifItem item = new GifItem();
                    item.setKey(ds.getKey());
                    item.setName(ds.getKey());
                    item.setUrl(ds.getValue().toString());
                    tempList.add(item);
                }

                // A single result is only the repeated lastKey: after the k04 page, endAt(k04)
                // adds k03 to k01, then endAt(k01) returns just k01 and the message shows, with
                // loading left set.
                if(tempList.size()>1){

                    loading = false;
                    reverseList(tempList);
                    tempList.remove(0);
                    gifList.addAll(tempList);
                    // Appending to gifList reaches the adapter because its items field is the same
                    // list object.
                    adapter.notifyDataSetChanged();

                }else{


                    Toast.makeText(SubCategoryFragment.this, "No more item available", Toast.LENGTH_LONG).show();
                }



            }

            @Override
            public void onCancelled(DatabaseError firebaseError) {


                Toast.makeText(SubCategoryFragment.this, "No more item available", Toast.LENGTH_LONG).show();
            }
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.select_gif);

        // The category name chosen on the previous screen is both the toolbar title and the
        // database child queried.
        category = getIntent().getStringExtra("category");

        Toolbar toolbar = findViewById(R.id.topbar);
        setSupportActionBar(toolbar);

        // Enable the Up button
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowTitleEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(category);
        toolbar.setTitleTextColor(Color.WHITE);
        Firebase.setAndroidContext(this);
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        recyclerView = findViewById(R.id.mRecycleview);
        progressBar = findViewById(R.id.progressBar);
        // Kept as a field because the scroll listener reads visible positions from it.
        layoutManager = new GridLayoutManager(this,2);
        recyclerView.setLayoutManager(layoutManager);
        int spacing = getResources().getDimensionPixelSize(R.dimen.two);
        recyclerView.addItemDecoration(new UniformSpacingDecoration(spacing));


        // Prepare an intertstitial ad and load it.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.intertialid));
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                if(showAdPending) {

                    showAdPending = false;
                    openGifViewer();
                }

            }

            @Override
            public void onAdClosed() {

                // The viewer opens only after the interstitial closes, with the position stored at
                // tap time.
                if(showAdPending){

                    showAdPending = false;
                    openGifViewer();

                }

            }
        });
        loadInterstitial();


        loadFirstPage();

        // Paging needs a last visible position above 12, so a first page of fewer than 14 items,
        // say 10 at positions 0 to 9, never requests more.
        recyclerView.addOnScrollListener(scrollListener);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            // app icon in action bar clicked; close this screen
            finish();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);


            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            int mLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            int mVisibleItemCount = layoutManager.getChildCount();


            // Worked example: with page at 14 and loading false, a request is posted once the last
            // visible position reaches 13, the final item of the first page.
            if (!loading && firstVisibleItemPosition + mVisibleItemCount >= mLastVisibleItemPosition && mVisibleItemCount >= 0 &&
                    mLastVisibleItemPosition >= page - 2 && mLastVisibleItemPosition > 12) {

                loading = true;


                // loadNextPage runs 100 ms later on the main thread; loading is already true, so
                // scroll events in the meantime post nothing more.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadNextPage();
                    }
                }, 100);
            }

        }
    };
    private class GifAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        private LayoutInflater inflater;
        ArrayList<GifItem> items;

        private GifAdapter( Context context,ArrayList<GifItem> items) {


            inflater = LayoutInflater.from(context);
            this.items = items;

        }
        @Override
        public int getItemCount() {

            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = inflater.inflate(R.layout.griditemlist, parent, false);
            return new GifHolder(view);



        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewholder, final int position) {


                final GifHolder gifHolder = (GifHolder) viewholder;

                if(position<items.size()) {

                    GifItem item = items.get(position);

                    // Holders are reused, so the progress bar is shown on each bind and hidden
                    // when Glide reports success or failure; returning false leaves Glide to set
                    // the drawable.
                    gifHolder.progressBar.setVisibility(View.VISIBLE);

                    com.bumptech.glide.Glide.with(SubCategoryFragment.this).asGif().load(item.getUrl()).listener(new com.bumptech.glide.request.RequestListener<com.bumptech.glide.load.resource.gif.GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<com.bumptech.glide.load.resource.gif.GifDrawable> target, boolean isFirstResource) {

                            gifHolder.progressBar.setVisibility(View.GONE);

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(com.bumptech.glide.load.resource.gif.GifDrawable resource, Object model, Target<com.bumptech.glide.load.resource.gif.GifDrawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {

                            gifHolder.progressBar.setVisibility(View.GONE);

                            return false;

                        }
                    }).apply(Utils.defaultRequestOptions()).into(gifHolder.imageView);


                }
            }


        class GifHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            ImageView imageView;
            ProgressBar progressBar;
            private GifHolder(View itemView) {

                super(itemView);

                progressBar = itemView.findViewById(R.id.progressBar);
                imageView = itemView.findViewById(R.id.my_image_view);
                // Only taps on the image open the viewer, not taps elsewhere in the cell.
                imageView.setOnClickListener(this);
            }
            @Override
            public void onClick(View v) {


                // Writes the activity's position field, which openGifViewer reads now or later
                // from the ad listener after the ad closes.
                position = getAdapterPosition();
                if(showInterstitialIfReady()) {
                    showAdPending = true;
                }
                else {
                    showAdPending = false;
                    openGifViewer();
                }

            }
        }
    }
}
