/*
 * Shows picked photo file paths as a grid of thumbnails followed by one add tile, with at most MAX
 * items in total. getItemCount and getItemViewType together decide whether and where the add tile
 * appears. onCreateViewHolder inflates a different layout for each type. Only photo rows are
 * bound, and each one loads its local file through Glide.
 */
package wz.jiwawajinfu.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.AndroidLifecycleUtils;

import wz.jiwawajinfu.R;

public class DonationPhoto_Adapter extends RecyclerView.Adapter<DonationPhoto_Adapter.VH_Donation> {
    public static final int TYPE_ADD = 0;
    static final int TYPE_PHOTO = 1;

    /**
     * Upper bound on items in the grid; once the photos reach it the add tile is no longer shown.
     */
    public static final int MAX = 9;
    private List<String> photoPaths = new ArrayList<>();

    private Context mContext;
    private LayoutInflater inflater;


    public DonationPhoto_Adapter(List<String> photoPaths, Context mContext) {
        this.photoPaths = photoPaths;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public VH_Donation onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        switch (viewType) {
            case TYPE_ADD:
                itemView = inflater.inflate(R.layout.donationphoto_add, parent, false);
                break;
            case TYPE_PHOTO:
                itemView = inflater.inflate(R.layout.donationphoto_photo, parent, false);
                break;
        }
        return new VH_Donation(itemView);
    }

    @Override
    public void onBindViewHolder(VH_Donation holder, final int position) {
        // Add rows need no binding, since their layout is static.
        if (getItemViewType(position) == TYPE_PHOTO) {
            Uri uri = Uri.fromFile(new File(photoPaths.get(position)));

            // When the helper reports that the view's context cannot load images, the request is
            // skipped and the view is left as it was.
            boolean canLoadImage = AndroidLifecycleUtils.canLoadImage(holder.donationphoto.getContext());

            if (canLoadImage) {
                // A thumbnail at 0.1 of full size shows first; the placeholder covers the load,
                // and the error drawable replaces a file that fails to load.
                Glide.with(mContext)
                        .load(uri)
                        .centerCrop()
                        .thumbnail(0.1f)
                        .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                        .error(R.drawable.__picker_ic_broken_image_black_48dp)
                        .into(holder.donationphoto);
            }

        }
    }


    @Override
    public int getItemCount() {
        // One slot more than the photo count for the add tile, capped at MAX: 3 photos give 4
        // items, 9 or more give 9.
        int count = photoPaths.size() + 1;
        if (count > MAX) {
            count = MAX;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The add tile sits right after the last photo unless that index equals MAX: with 8 photos
        // position 8 is the add tile, with 9 photos every index is a photo.
        return position == photoPaths.size() && position != MAX ? TYPE_ADD : TYPE_PHOTO;
    }

    class VH_Donation extends RecyclerView.ViewHolder {
        private ImageView donationphoto;

        public VH_Donation(View itemView) {
            super(itemView);
            donationphoto = (ImageView) itemView.findViewById(R.id.donationphoto);
        }
    }


}
