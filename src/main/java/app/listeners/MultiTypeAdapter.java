/*
 * Backs several different lists with a single RecyclerView adapter. The viewType field is fixed at
 * construction and picks the item layout, the holder class and how each item is bound. Binding
 * casts every item in the list to the model type of that viewType, so the list must hold only that
 * type. Clicks are passed to small listener objects that carry this adapter, the position and
 * sometimes the item and holder. The listener field is filled from outside and cast where it is
 * used.
 */
package app.listeners;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.announcer.DebouncedClickListener;
import app.model.ContactData;
import app.model.CustomAnnounceData;
import app.model.ThemeModel;
import app.model.WordsModel;
import app.ui.themes.LayoutItem;

import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.models.CategoryData;
import sytanex.callernameannouncer.announcer.speaker.models.Location;
import sytanex.callernameannouncer.announcer.speaker.models.WallPaperPreview;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.CustomAnnounceFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.DontAnnounceFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

// One adapter class for several lists; viewType picks the item layout and the binding.
public final class MultiTypeAdapter extends RecyclerView.Adapter {
    /**
     * Set from outside after construction; for view type 1 it must be a
     * ContactsDontAnnounceFragment or null.
     */
    public Object listener;
    /**
     * Fixed per instance. It is not RecyclerView's per-item view type, which onCreateViewHolder
     * ignores.
     */
    public final int viewType;
    public final Context context;
    public final List items;

    // Some lists use the position itself as the view type
    @Override
    public final int getItemViewType(int position) {
        switch (viewType) {
            case 0:
            case 5:
            case 7:
            case 8:
            case 9:
                break;
            default:
                position = super.getItemViewType(position);
                break;
        }
        return position;
    }

    /**
     * Built from a MainActivity, this adapter always shows layout items (view type 4).
     */
    public MultiTypeAdapter(MainActivity context, List layoutList) {
        this.viewType = 4;
        this.context = context;
        this.items = layoutList;
    }

    /**
     * A FragmentActivity with an ArrayList gives the dialer background list (view type 5).
     */
    public MultiTypeAdapter(FragmentActivity context, ArrayList imagesList) {
        this.viewType = 5;
        this.context = context;
        this.items = imagesList;
    }

    /**
     * The caller chooses the view type, so any value 0–9 or the word-list default is possible.
     */
    public MultiTypeAdapter(FragmentActivity context, List categoryList, int i) {
        this.viewType = i;
        this.context = context;
        this.items = categoryList;
    }

    @Override
    public final int getItemCount() {
        int viewType = this.viewType;
        List items = this.items;
        switch (viewType) {
            case 0:
                return items.size();
            case 1:
                return items.size();
            case 2:
                return items.size();
            case 3:
                return items.size();
            case 4:
                return items.size();
            case 5:
                return items.size();
            case 6:
                return items.size();
            case 7:
                return items.size();
            case 8:
                return items.size();
            case 9:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (this.viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallpaper_category_item, parent, false);
                return new WallpaperCategoryViewHolder(view);
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dont_announce_item, parent, false);
                return new ContactRowHolder(view);
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_announce_contacts_item, parent, false);
                return new ContactNameHolder(view);
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_announce_main, parent, false);
                return new CustomAnnounceHolder(view);
            case 4:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.call_gestures_item, parent, false);
                return new WallpaperPreviewHolder(view);
            case 5:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialer_item_layout, parent, false);
                return new DialerBackgroundViewHolder(view);
            case 6:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dont_announce_main, parent, false);
                return new DontAnnounceHolder(view);
            case 7:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_item_layout, parent, false);
                return new LocationHolder(view);
            case 8:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trending_wallpaper_layout, parent, false);
                return new DialerBackgroundHolder(view);
            case 9:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.preview_wallpaper_item, parent, false);
                return new DialerBackgroundCheckHolder(view);
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.word_item_layout, parent, false);
                return new DialPadSizeViewHolder(view);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = this.viewType;
        Context context = this.context;
        // 8 is View.GONE and 0 is View.VISIBLE. Because i is local, it starts as GONE on every
        // bind and is set to VISIBLE only when the current item is selected.
        int i = 8;
        List items = this.items;
        switch (viewType) {
            case 0: {
                WallpaperCategoryViewHolder viewHolder0 = (WallpaperCategoryViewHolder) holder;
                CategoryData categoryItem0 = (CategoryData) items.get(position);
                viewHolder0.nameView.setText(categoryItem0.getCategoryName());
                // A request at 10% size is shown while the 300×300 full image loads.
                Object thumbnailOptions0 = Glide.with(context).asDrawable().sizeMultiplier(0.1f);
                RequestBuilder thumbnail0 = (RequestBuilder) thumbnailOptions0;
                RequestBuilder request0 = (RequestBuilder) ((RequestBuilder) Glide.with(context)
                        .load("https://wallpaper.example" + categoryItem0.getCategoryImage()).override(300, 300)).thumbnail(thumbnail0).centerCrop();
                request0.into((ImageView) viewHolder0.backgroundView);
                viewHolder0.backgroundView.setOnClickListener(new app.announcer.support.ClickDispatcher(this, 1, categoryItem0));
                break;
            }
            case 1: {
                ContactRowHolder viewHolder1 = (ContactRowHolder) holder;
                ContactData contactData1 = (ContactData) items.get(position);
                viewHolder1.primaryText.setText(contactData1.name);
                viewHolder1.secondaryText.setText(contactData1.phoneNumber.toString().replace("]", "").replace("[", ""));
                // The checked state is set from the model at every bind, so a recycled row never
                // shows the previous item's state.
                viewHolder1.checkBox.setChecked(contactData1.isSelected);
                // Two ContactClickListeners: the adapter-first constructor handles checkbox
                // clicks, and the holder-first one handles row clicks by toggling the checkbox.
                viewHolder1.checkBox.setOnClickListener(new ContactClickListener(this, position, viewHolder1, contactData1));
                viewHolder1.itemView.setOnClickListener(new ContactClickListener(viewHolder1, this, position, contactData1));
                break;
            }
            case 2: {
                ContactNameHolder viewHolder2 = (ContactNameHolder) holder;
                CustomAnnounceData contactData2 = (CustomAnnounceData) items.get(position);
                viewHolder2.primaryText.setText(contactData2.name);
                // Square brackets are removed from the number text, as in view types 1, 3 and 6.
                viewHolder2.secondaryText.setText(contactData2.phoneNumber.toString().replace("]", "").replace("[", ""));
                viewHolder2.itemView.setOnClickListener(new app.announcer.support.ClickDispatcher(this, 2, contactData2));
                break;
            }
            case 3: {
                CustomAnnounceHolder viewHolder3 = (CustomAnnounceHolder) holder;
                CustomAnnounceData contactData3 = (CustomAnnounceData) items.get(position);
                viewHolder3.primaryText.setText(contactData3.name);
                viewHolder3.secondaryText.setText(contactData3.phoneNumber.toString().replace("]", "").replace("[", ""));
                CheckBox checkBox3 = viewHolder3.checkBox;
                View editImage = viewHolder3.editImage;

                // While CustomAnnounceFragment is in its selection state the checkbox shows and the
                // edit icon is hidden; otherwise the reverse.
                if (CustomAnnounceFragment.adapterNewState) {
                    Log.i("CUSTOM_ANNOUNCE_LOG", "onBindViewHolder: checkbox");
                    checkBox3.setVisibility(0);
                    editImage.setVisibility(8);
                } else {
                    Log.i("CUSTOM_ANNOUNCE_LOG", "onBindViewHolder: edit");
                    checkBox3.setVisibility(8);
                    editImage.setVisibility(0);
                }
                // The checked state is restored from the model whatever the visibility, so it is
                // still correct when the checkbox is shown again.
                checkBox3.setChecked(contactData3.isSelected);
                checkBox3.setOnClickListener(new CustomAnnounceClickListener(this, position, viewHolder3, contactData3));
                viewHolder3.itemView.setOnClickListener(new CustomAnnounceClickListener(viewHolder3, this, position, contactData3));
                // A long press uses mode 0 here and mode 1 in view type 6, which is what tells the
                // two lists apart.
                viewHolder3.itemView.setOnLongClickListener(new ItemLongClickListener(contactData3, this, position, viewHolder3, 0));
                // The edit icon gets its own listener, separate from the row and checkbox clicks.
                editImage.setOnClickListener(new ItemClickListener2(this, contactData3, position, 0));
                break;
            }
            case 4: {
                WallpaperPreviewHolder viewHolder4 = (WallpaperPreviewHolder) holder;
                LayoutItem layoutItem4 = (LayoutItem) items.get(position);
                // Layout items point to a local drawable resource instead of loading an image.
                viewHolder4.backgroundView.setImageResource(layoutItem4.drawableID);
                if (layoutItem4.isChecked) {
                    i = 0;
                }
                // The check mark is shown only for the item whose isChecked is true; all others
                // are GONE.
                viewHolder4.checkButton.setVisibility(i);
                viewHolder4.itemView.setOnClickListener(new PositionClickListener(this, position, 0));
                break;
            }
            case 5: {
                DialerBackgroundViewHolder viewHolder5 = (DialerBackgroundViewHolder) holder;
                ThemeModel themeModel5 = (ThemeModel) items.get(position);
                ((RequestBuilder) ((RequestBuilder) Glide.with(viewHolder5.itemView.getContext()).load(themeModel5.thumbnailAddress).override(200, 200)).centerCrop())
                        .into(viewHolder5.backgroundView);
                // Clicks are wrapped in a 600 ms debounce before reaching
                // DialerBackgroundClickListener.
                viewHolder5.backgroundView.setOnClickListener(new DebouncedClickListener(600L, new DialerBackgroundClickListener(this, position, 1)));
                break;
            }
            case 6: {
                DontAnnounceHolder viewHolder6 = (DontAnnounceHolder) holder;
                ContactData contactData6 = (ContactData) items.get(position);
                viewHolder6.primaryText.setText(contactData6.name);
                viewHolder6.secondaryText.setText(contactData6.phoneNumber.toString().replace("]", "").replace("[", ""));
                CheckBox dontAnnounceCheckBox6 = viewHolder6.checkBox;
                // Same choice as viewType 3, keyed on DontAnnounceFragment's selection state. When
                // false, i is still 8, so the checkbox is GONE.
                int visibility6 = DontAnnounceFragment.isNewState ? 0 : i;
                dontAnnounceCheckBox6.setVisibility(visibility6);
                dontAnnounceCheckBox6.setChecked(contactData6.isSelected);
                dontAnnounceCheckBox6.setOnClickListener(new DontAnnounceClickListener(this, position, viewHolder6, contactData6));
                viewHolder6.itemView.setOnClickListener(new DontAnnounceClickListener(viewHolder6, this, position, contactData6));
                // Same long-press class as view type 3, in mode 1.
                viewHolder6.itemView.setOnLongClickListener(new ItemLongClickListener(contactData6, this, position, viewHolder6, 1));
                break;
            }
            case 7: {
                LocationHolder viewHolder7 = (LocationHolder) holder;
                Location location7 = (Location) items.get(position);
                // Shown as "city, country", e.g. "Paris, France".
                viewHolder7.locationName.setText(location7.getCity() + ", " + location7.getCountry());
                AppCompatCheckBox locationCheckBox7 = viewHolder7.checkBox;
                locationCheckBox7.setChecked(location7.isSelected());
                // The row and the checkbox use different listener classes, each with its own mode.
                viewHolder7.itemView.setOnClickListener(new ItemClickListener(location7, this, position, viewHolder7, 0));
                locationCheckBox7.setOnClickListener(new ItemClickListener2(viewHolder7, this, position, 1));
                break;
            }
            case 8: {
                DialerBackgroundHolder viewHolder8 = (DialerBackgroundHolder) holder;
                CategoryData categoryItem8 = (CategoryData) items.get(position);
                Object thumbnailOptions8 = Glide.with(context).asDrawable().sizeMultiplier(0.1f);
                RequestBuilder thumbnail8 = (RequestBuilder) thumbnailOptions8;
                RequestBuilder request8 = (RequestBuilder) ((RequestBuilder) Glide.with(context)
                        .load(categoryItem8.getCategoryImage()).override(300, 300)).thumbnail(thumbnail8).centerCrop();
                request8.into((ImageView) viewHolder8.background);
                // Mode 4 of PositionClickListener; view type 4 uses mode 0.
                viewHolder8.background.setOnClickListener(new PositionClickListener(this, position, 4));
                break;
            }
            case 9: {
                DialerBackgroundCheckHolder viewHolder9 = (DialerBackgroundCheckHolder) holder;
                WallPaperPreview wallPaperPreview9 = (WallPaperPreview) items.get(position);
                View checkedIcon = viewHolder9.checkedIcon;
                // The check icon is VISIBLE only for the selected wallpaper.
                if (wallPaperPreview9.isSelected()) {
                    i = 0;
                }

                checkedIcon.setVisibility(i);
                Object thumbnailOptions9 = Glide.with(context).asDrawable().sizeMultiplier(0.1f);
                RequestBuilder thumbnail9 = (RequestBuilder) thumbnailOptions9;
                RequestBuilder request9 = (RequestBuilder) ((RequestBuilder) Glide.with(context)
                        .load(wallPaperPreview9.getWallpaperPath()).override(300, 300)).thumbnail(thumbnail9).centerCrop();
                request9.into((ImageView) viewHolder9.background);
                // This overload of ItemClickListener2 takes the position and the wallpaper instead
                // of a holder.
                viewHolder9.background.setOnClickListener(new ItemClickListener2(this, position, wallPaperPreview9));
                break;
            }
            default: {
                DialPadSizeViewHolder viewHolder10 = (DialPadSizeViewHolder) holder;
                // Logs the whole word list at every bind.
                Log.i("WORDS_LOG", "onBindViewHolder: " + items);
                WordsModel wordsModel10 = (WordsModel) items.get(position);
                viewHolder10.dialPadSizeText.setText(wordsModel10.wordText);
                // Mode 3 of ClickDispatcher, attached only to the delete icon; the rest of the row
                // has no click handler.
                app.announcer.support.ClickDispatcher deleteListener10 = new app.announcer.support.ClickDispatcher(this, 3, wordsModel10);
                viewHolder10.deleteIcon.setOnClickListener(deleteListener10);
                break;
            }
        }
    }
}
