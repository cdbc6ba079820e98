/*
 * Shows the categories stored under the "Category" node of a Firebase database. Each child's key
 * becomes the row name, and its value becomes a GIF URL that Glide plays. onCreateView wires the
 * views and the Firebase reference and then calls loadCategories. The swipe-to-refresh and the
 * retry button call loadCategories again. Its listener rebuilds the categories list and passes it
 * through showCategories into a new CategoryAdapter. The listener field ties loading to the view's
 * life. Tapping a row stores its name in selectedCategory and starts SubCategoryFragment with that
 * name as the "category" extra.
 */
package com.solrevel.gif;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.engine.GlideException;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.solrevel.funnygif.R;

import java.util.ArrayList;

public class CategoryFragment extends Fragment {

    private  RecyclerView recyclerView;
    private ProgressBar progressBar;
    private ArrayList<GifItem> categories;
    private Firebase firebase;
    private String selectedCategory;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout errorLayout;
    /**
     * The value listener currently attached to firebase, or null when none is; loadCategories and
     * onDestroyView read it to detach the old one.
     */
    private ValueEventListener listener;

    /**
     * Each call replaces the listener that the last call registered on firebase, so repeated
     * refreshes or retries keep one.
     */
    private void loadCategories(){

        if(Utils.isNetworkAvailable(getActivity())) {

            errorLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

            if (listener != null) {
                firebase.removeEventListener(listener);
            }
            // A value listener stays attached after its first delivery, so any later change under
            // Category runs onDataChange again and installs a fresh list.
            listener = firebase.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {

                    // The list is rebuilt rather than appended to, so each delivery shows exactly
                    // the snapshot's children; two children "Cats" and "Dogs" give two rows named
                    // by those keys.
                    categories = new ArrayList<>();
                    for (DataSnapshot ds : snapshot.getChildren()) {

                        GifItem item = new GifItem();
                        item.setUrl(ds.getValue().toString());
                        item.setName(ds.getKey());
                        categories.add(item);
                    }

                    // Stops the pull-to-refresh spinner for a swipe and is harmless on the first
                    // load, where it was never started.
                    refreshLayout.setRefreshing(false);
                    showCategories();



                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {

                    // Failures are logged and end the loading, showing the error layout with its
                    // retry button.
                    System.out.println("The read failed: " + firebaseError.getMessage());
                    progressBar.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    errorLayout.setVisibility(View.VISIBLE);
                }
            });

        }else{

            // With no connected network nothing is queried: the spinner stops and the error layout
            // offers retry, while the progress bar is left as it was.
            refreshLayout.setRefreshing(false);
            errorLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Runs only after categories has been filled, and each call builds a new adapter instead of
     * updating the previous one.
     */
    private void showCategories(){

        errorLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        CategoryAdapter adapter  = new CategoryAdapter(getActivity(),categories);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Starts the SubCategoryFragment screen as an activity; selectedCategory must already be set,
     * which the row click handler does just before calling here.
     */
    private void openCategory(){

        Intent intent = new Intent(getActivity(), SubCategoryFragment.class);
        intent.putExtra("category",selectedCategory);
        startActivity(intent);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.categoryfragment,container,false);

        recyclerView = view.findViewById(R.id.mRecycleview);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        progressBar  = view.findViewById(R.id.progressBar);
        errorLayout = view.findViewById(R.id.lldownloadfile);
        Button retryButton = view.findViewById(R.id.buttonretry);
        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);



        // Built from the database URL string resource plus "/Category"; loadCategories attaches to
        // it, so it has to be assigned before that call.
        firebase = new Firebase(getString(R.string.firebase_database_url) + "/Category");

        loadCategories();


        refreshLayout.setOnRefreshListener(

                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        // Keeps the spinner showing while loadCategories runs; each of its paths
                        // (data, failure, offline) turns it off again.
                        refreshLayout.setRefreshing(true);
                        loadCategories();
                    }
                }
        );


        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Retry runs the same load, which hides the error layout again when a network is
                // present.
                loadCategories();
            }
        });




        return view;
    }

    @Override
    public void onDestroyView() {
        // The views that the listener fills are gone; onCreateView registers a new one.
        if (listener != null) {
            firebase.removeEventListener(listener);
            listener = null;
        }
        super.onDestroyView();
    }

    /**
     * Binds the category list it was given to rows; showCategories replaces the whole adapter
     * rather than changing this list.
     */
    private class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private ArrayList<GifItem> items;
        LayoutInflater inflater;
        private CategoryAdapter(Context context,ArrayList<GifItem> items) {

            this.items = items;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        }




        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                View view = inflater.inflate(R.layout.maincategorylist, parent, false);
                return new CategoryHolder(view);


        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {


                CategoryHolder holder = (CategoryHolder) viewHolder;


                GifItem item  = items.get(position);

                // Glide plays each category's URL as an animated GIF with the shared placeholder;
                // both callbacks return false so Glide still puts the result or error into the
                // image view.
                Glide.with(getActivity()).asGif().load(item.getUrl()).listener(new com.bumptech.glide.request.RequestListener<com.bumptech.glide.load.resource.gif.GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<com.bumptech.glide.load.resource.gif.GifDrawable> target, boolean isFirstResource) {

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(com.bumptech.glide.load.resource.gif.GifDrawable resource, Object model, Target<com.bumptech.glide.load.resource.gif.GifDrawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {

                        return false;

                    }
                }).apply(Utils.defaultRequestOptions()).into(holder.imageView);
                holder.nameText.setText(item.getName());


            }


        private class CategoryHolder extends RecyclerView.ViewHolder{

            TextView nameText;
            ImageView imageView;
            private CategoryHolder(View view) {
                super(view);

                nameText = view.findViewById(R.id.txtcategory);
                imageView = view.findViewById(R.id.gifview);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Reads the item at the holder's current adapter position, so a recycled
                        // row opens the category it now shows, not the one it was created for.
                        selectedCategory = items.get(getAdapterPosition()).getName();
                        openCategory();
                    }
                });

            }
        }


    }


}
