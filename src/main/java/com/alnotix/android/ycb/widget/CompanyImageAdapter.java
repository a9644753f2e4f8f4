/*
 * Shows company images in a BaseAdapter whose entries are plain Objects. A Long is loaded by
 * Picasso from the server upload URL, and a String is decoded as a local file path and scaled
 * through OssStorage. Any other value becomes an add tile that opens a bottom sheet whose buttons
 * call back into the owning CompanyRegistActivity. A tile's remove icon passes its item to the
 * activity's onResult, and setImages replaces the whole list and redraws.
 */
package com.alnotix.android.ycb.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mikepenz.iconics.IconicsDrawable;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.ServerConfig;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.data.OssStorage;
import com.alnotix.android.ycb.ui.CompanyRegistActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

public class CompanyImageAdapter extends BaseAdapter {

    private CompanyRegistActivity activity;

    /**
     * A mixed list of Long server ids, String file paths, and any other object, null included,
     * which marks the add tile.
     */
    private List<Object> images;

    @Inject
    protected Picasso picasso;

    @Inject
    protected OssStorage ossService;

    public CompanyImageAdapter(CompanyRegistActivity activity) {
        this.activity = activity;

        images = new ArrayList<>();

        // Injection runs in the constructor, so picasso and ossService are set before any getView
        // call uses them.
        YcbApplication.getInstance().getAppComponent().inject(this);
    }

    private void onAddButtonClick(View view) {
        showImagePicker();
    }

    /**
     * Forwards the tapped item to the activity's onResult. The adapter does not drop the item from
     * its own list, so the list only changes when setImages is called again.
     */
    private void onRemoveClick(Object item, View view) {
        activity.onResult(item);
    }

    /**
     * Copies the elements into the adapter's own list rather than keeping the caller's collection.
     * Later changes to that collection do not show until setImages runs again.
     */
    public void setImages(Collection<Object> images) {
        this.images.clear();
        this.images.addAll(images);
        notifyDataSetChanged();
    }

    /**
     * Builds a new bottom sheet on each call. Each of its three buttons dismisses the sheet before
     * acting: capture calls onFinish and pickup calls onPickImage on the activity.
     */
    public void showImagePicker() {
        View dialogView = activity.getLayoutInflater().inflate(R.layout.fragment_image_picker, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(activity);

        dialog.setContentView(dialogView);
        dialog.show();

        View takePhoto = dialogView.findViewById(R.id.capture_button);
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                activity.onFinish();
            }
        });

        View pickup = dialogView.findViewById(R.id.pickup_button);
        pickup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                activity.onPickImage();
            }
        });

        View cancel = dialogView.findViewById(R.id.cancel_button);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = images.get(position);

        // A fresh row is inflated on every call without using convertView, so no listener or image
        // from another position is carried over.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.company_image_item, parent, false);
        ImageView imageView = itemView.findViewById(R.id.image);
        View removeIcon = itemView.findViewById(R.id.remove);

        // load image from url
        if (item instanceof Long) {
            // The Long id is appended as text; for example, id 42 gives SERVER_URL +
            // "/upload?id=42".
            String imageUrl = ServerConfig.SERVER_URL + "/upload?id=" + item;
            picasso.load(imageUrl).into(imageView);
        }

        // load image from file
        else if (item instanceof String) {
            Bitmap bitmap = BitmapFactory.decodeFile(item.toString());
            // Decodes the full file, then scales it by 200 before showing it, so large photos are
            // not shown at full size. A file that does not decode shows no picture.
            if (bitmap != null) {
                Bitmap resized = ossService.scaleBitmap(bitmap, 200.0F, true);
                imageView.setImageBitmap(resized);
            }
        }

        // load input button
        else {
            Drawable addIcon = new IconicsDrawable(activity)
                    .icon(GoogleMaterial.Icon.gmd_add_circle_outline)
                    .color(Color.GRAY)
                    .sizeDp(24)
                    .paddingDp(16);
            imageView.setImageDrawable(addIcon);
            // the icon is drawn in the drawable's bounds less its padding, so they take the whole tile
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            itemView.setOnClickListener(v -> onAddButtonClick(v));
            removeIcon.setVisibility(View.GONE);

            // Returns early so the add tile never gets a remove listener, since its remove icon is
            // already hidden.
            return itemView;
        }

        // The lambda captures this row's item, so a tap hands over the item bound here.
        removeIcon.setOnClickListener(v->onRemoveClick(item, v));

        return itemView;
    }
}
