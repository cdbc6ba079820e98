/*
 * Shows files saved in the app's folder on external storage as a two-column grid, with the newest
 * first, and opens a viewer screen when one is tapped. onCreateView checks
 * FunnyApp.permissionGranted. When the flag is set, refreshList scans the folder through
 * listGifFiles and installs a new FileAdapter; otherwise the notice layout with its retry button
 * stays visible. A tap records selectedPosition and, if an interstitial ad is loaded, shows it and
 * sets adPending. The ad listener then opens RelatedDownloadedGif once the ad closes; with no ad
 * ready, the viewer opens at once.
 */
package com.solrevel.gif;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.engine.GlideException;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.solrevel.funnygif.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class DownloadedFragment extends Fragment {


    private RecyclerView recyclerView;
    private ArrayList<FileItem> files;
    private TextView titleText;
    private LinearLayout downloadLayout;
    private TextView messageText;
    private SwipeRefreshLayout refreshLayout;
    private InterstitialAd interstitialAd;
    /**
     * True only between showing an ad for a tap and the ad listener opening the viewer, so ad
     * events not caused by a tap open nothing.
     */
    private boolean adPending = false;
    /**
     * Index into files of the tapped item, sent by openViewer as "pos"; it must index the same
     * list sent as "Data".
     */
    private int selectedPosition = 0;


    /**
     * Each call rescans the folder, replaces files and installs a new adapter on it; the empty
     * message shows exactly when the scan found nothing, including a missing folder.
     */
    private void refreshList(){

        // The external storage root is joined directly with Utils.folderPath, so that path must
        // begin with a slash.
        files = listGifFiles(new File(Environment.getExternalStorageDirectory()+ Utils.folderPath));

        FileAdapter adapter  = new FileAdapter(getActivity(),files);
        recyclerView.setAdapter(adapter);
        refreshLayout.setRefreshing(false);
        if(files.size()==0){

            messageText.setVisibility(View.VISIBLE);
        }else{

            messageText.setVisibility(View.GONE);
        }
    }

    private void loadAd(){

        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Returns true only when an ad was ready and has been shown; callers use it to choose between
     * waiting for the ad listener and opening the viewer now.
     */
    private boolean showAdIfReady(){

        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            return true;
        }
        return false;
    }

    /**
     * Sends the whole files list, which is Serializable because FileItem and File are, together
     * with the tapped index and fixed title and type strings.
     */
    private void openViewer(){

        Intent intent = new Intent(getActivity(), RelatedDownloadedGif.class);
        intent.putExtra("pos",selectedPosition);
        intent.putExtra("Data",files);
        intent.putExtra("title","Downloaded Gif");
        intent.putExtra("type","GIF");
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Reuses the category list layout; its error layout serves here as the permission notice
        // with a retry button.
        View view = inflater.inflate(R.layout.categoryfragment,container,false);
        messageText = view.findViewById(R.id.txtdownloadmessage);
        recyclerView = view.findViewById(R.id.mRecycleview);
        downloadLayout = view.findViewById(R.id.lldownloadfile);
        titleText = view.findViewById(R.id.txtfragment);
        Button retryButton = view.findViewById(R.id.buttonretry);
        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);

        // Two columns scrolling vertically, not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),2,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        // Prepare an intertstitial ad and load it.
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getResources().getString(R.string.intertialid));
        titleText.setText("You have't give a permission");
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry hides the notice and rescans without checking the permission flag; a
                // folder that can't be listed gives an empty list and shows the message.
                downloadLayout.setVisibility(View.GONE);
                refreshList();
            }
        });
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                if(adPending) {

                    adPending = false;
                    openViewer();
                }

            }

            @Override
            public void onAdClosed() {

                // The viewer opens only once the ad is closed, using the selectedPosition stored
                // at tap time.
                if(adPending){

                    adPending = false;
                    openViewer();

                }

            }
        });


            // The flag is read here and again on each swipe, so permission granted later shows
            // files only after a swipe or retry.
            if(FunnyApp.permissionGranted){

                refreshList();

            }else{

                downloadLayout.setVisibility(View.VISIBLE);
            }

        loadAd();
        refreshLayout.setOnRefreshListener(

                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        refreshLayout.setRefreshing(true);
                        // The swipe path checks the flag again; without it the spinner stops at
                        // once and the notice reappears.
                        if(FunnyApp.permissionGranted){
                            downloadLayout.setVisibility(View.GONE);
                            refreshList();
                        }else{
                            refreshLayout.setRefreshing(false);
                            downloadLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
        );

        return view;
    }


    /**
     * Returns an empty list when f is not a readable directory, since listFiles then gives null;
     * every entry found is taken, with no filter on type or extension, and ordered by
     * last-modified time.
     */
    public ArrayList<FileItem> listGifFiles(File f){
       ArrayList<FileItem> files = new ArrayList<>();



        File[] imageFiles = f.listFiles();
        if(imageFiles != null && imageFiles.length > 0)
            for(File image:imageFiles){

                FileItem fileModel = new FileItem();
                fileModel.setFile(image);
                fileModel.setName(image.getName());
                files.add(fileModel);
            }


        // newest files first
        Collections.sort(files, new Comparator<FileItem>() {
            @Override
            public int compare(FileItem first, FileItem second) {

                // Worked example: for files modified at 1000 and 2000 ms the result is 2000
                // compared with 1000, a positive number, so the 2000 ms file sorts first; equal
                // times keep their listed order because Collections.sort is stable.
                Long firstValue = first.getFile().lastModified();
                Long secondValue = second.getFile().lastModified();
                return secondValue.compareTo(firstValue);
            }
        });

        return files;


    }


    /**
     * Binds each FileItem to a grid cell; it keeps the list it was given, the same object the
     * fragment holds as files.
     */
    private class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        private ArrayList<FileItem> files;


        LayoutInflater inflater;
        private FileAdapter(Context context, ArrayList<FileItem> files) {

            this.files = files;
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        }


        @Override
        public int getItemCount() {
            return files.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = inflater.inflate(R.layout.activity_video, parent, false);
            return new FileHolder(view);



        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

            final FileHolder holder = (FileHolder) viewHolder;
            final FileItem model  = files.get(position);

            // Glide loads the file itself as an animated GIF; the cell's progress bar hides on
            // success or failure, and returning false lets Glide still set the image or error
            // drawable.
            com.bumptech.glide.Glide.with(DownloadedFragment.this).asGif().load(model.getFile()).listener(new com.bumptech.glide.request.RequestListener<com.bumptech.glide.load.resource.gif.GifDrawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<com.bumptech.glide.load.resource.gif.GifDrawable> target, boolean isFirstResource) {

                    holder.progressBar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(com.bumptech.glide.load.resource.gif.GifDrawable resource, Object model, Target<com.bumptech.glide.load.resource.gif.GifDrawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {

                    holder.progressBar.setVisibility(View.GONE);
                    return false;

                }
            }).apply(Utils.defaultRequestOptions()).into(holder.imageView);

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The listener captured the bind-time position; storing it before the ad check
                    // lets openViewer use it whether called now or later from the ad listener.
                    selectedPosition = position;
                    if(showAdIfReady()) {
                        adPending = true;
                    }
                    else {

                        adPending = false;
                        openViewer();
                    }
                }
            });

        }

        private class FileHolder extends RecyclerView.ViewHolder{

            ImageView imageView;
            ProgressBar progressBar;
            private FileHolder(View view) {
                super(view);

                progressBar = view.findViewById(R.id.progressBar);
                imageView = view.findViewById(R.id.ivImage);
            }
        }



    }


}
