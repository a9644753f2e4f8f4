package com.alnotix.android.ycb.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.data.OssStorage;
import com.alnotix.android.ycb.ui.IdentityActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

/**
 * Shows the certificate photos of the identity form as a grid, one tile per certificate type: the
 * local file when one was picked, else the stored image through Picasso. Tapping a tile opens the
 * IdentityImagePicker for its type.
 */
public class ImageGridAdapter extends BaseAdapter {

    private IdentityActivity activity;

    private List<ImageItem> items;

    @Inject
    protected Picasso picasso;

    @Inject
    protected OssStorage ossService;

    public ImageGridAdapter(IdentityActivity activity) {
        this.activity = activity;

        items = new ArrayList<>();

        YcbApplication.getInstance().getAppComponent().inject(this);
    }

    /**
     * Keeps the given items themselves, so later changes to them show after notifyDataSetChanged.
     */
    public void setItems(Collection<ImageItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    private void onImageClick(ImageItem item, View view) {
        IdentityImagePicker.newInstance(item.getType())
                .show(activity.getSupportFragmentManager(), "identity_image_picker");
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageItem item = items.get(position);

        View itemView = LayoutInflater.from(activity).inflate(R.layout.image_grid_item, parent, false);
        ImageView imageView = itemView.findViewById(R.id.image);
        TextView labelView = itemView.findViewById(R.id.image_label);
        labelView.setText(item.getType().getLabel());

        // load image from file
        if (item.getLocalPath() != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(item.getLocalPath());
            if (bitmap != null) {
                imageView.setImageBitmap(ossService.scaleBitmap(bitmap, 200.0F, true));
            }
        }

        // load image from url
        else if (item.getRemoteUrl() != null) {
            picasso.load(item.getRemoteUrl()).placeholder(R.drawable.placeholder).into(imageView);
        }

        else {
            imageView.setImageResource(R.drawable.placeholder);
        }

        itemView.setOnClickListener(v -> onImageClick(item, v));
        return itemView;
    }
}
