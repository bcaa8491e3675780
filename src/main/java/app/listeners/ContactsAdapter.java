/*
 * Shows a list of contacts, each row with a name, a phone number without square brackets, a call
 * button and a round letter avatar drawn into a new bitmap at every bind. The list is set at
 * construction and can be swapped whole through updateContacts. The avatar's colour comes from the
 * hash of the contact's name, and its letter colour from that colour's brightness. Row clicks and
 * call-button clicks both go to ContactItemListener, in modes 0 and 1.
 */
package app.listeners;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.announcer.DialerUtils;
import app.model.ContactData;
import app.text.TextPatterns;
import app.ui.dialpad.DialPadRef;

import sytanex.callernameannouncer.announcer.speaker.R;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class ContactsAdapter extends RecyclerView.Adapter {
    public DialPadRef listener;
    public List contacts;

    /**
     * Stores the given list as is, without copying it.
     */
    public ContactsAdapter(ArrayList initialContacts) {
        this.contacts = initialContacts;
        new ArrayList<>();
    }

    /**
     * Replaces the whole list and redraws every row; there is no per-item diffing.
     */
    public final void updateContacts(ArrayList newContacts) {
        Log.i("FILTER_CONTACTS", "updateContacts: " + newContacts.size());
        this.contacts = newContacts;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.contacts.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_simple_contact, parent, false);
        return new ContactViewHolder(this, view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContactViewHolder viewHolder = (ContactViewHolder) holder;
        ContactData contactItem = (ContactData) this.contacts.get(position);

        TextView nameView = viewHolder.nameView;
        String contactName = contactItem.name;
        nameView.setText(contactName);

        // Brackets are stripped from the number before display, e.g. "[555]" is shown as "555".
        String withoutClosing = contactItem.phoneNumber.replace("]", "");
        TextView countryView = viewHolder.countryView;
        String number = withoutClosing.replace("[", "");
        countryView.setText(number);

        List colors = DialerUtils.keyCodes;
        Context context = viewHolder.itemView.getContext();

        // First letter of the name with diacritics stripped, upper-cased; "A" if there is none
        String name = contactItem.name;
        // NFD decomposition splits an accented letter into a base letter and separate combining
        // marks, so the pattern can remove the marks and leave the base letter for the avatar.
        String normalized = Normalizer.normalize(name, Normalizer.Form.NFD);
        String stripped = TextPatterns.combiningMarks.pattern.matcher(normalized).replaceAll("");
        char[] chars = stripped.toCharArray();
        Character firstChar;
        // An empty name leaves no characters, so firstChar stays null and the avatar falls back to
        // "A".
        if (chars.length - 1 >= 0) {
            firstChar = chars[0];
        } else {
            firstChar = null;
        }
        String firstLetter;
        String letter;
        if (firstChar != null && (firstLetter = firstChar.toString()) != null) {
            Locale locale = Locale.getDefault();
            letter = firstLetter.toUpperCase(locale);
        } else {
            letter = "A";
        }

        // Avatar bitmap
        int PixelSize = (int) context.getResources().getDimension(R.dimen.normal_icon_size1);
        Bitmap avatarBitmap = Bitmap.createBitmap(PixelSize, PixelSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(avatarBitmap);

        View dummyView = new TextView(context);
        dummyView.layout(0, 0, PixelSize, PixelSize);

        // Background colour picked from the name's hash
        Paint avatarPaint = new Paint();
        // hashCode can be negative, so the remainder can be negative too, and abs brings it into
        // range: a hash of -7 with 5 colours gives -2, then index 2. An empty colour list would
        // cause a division by zero here.
        int colorIndex = Math.abs(name.hashCode() % colors.size());
        // Colours are stored as Numbers; narrowing the long to an int keeps its low 32 bits as the
        // ARGB value.
        avatarPaint.setColor((int) ((Number) colors.get(colorIndex)).longValue());
        avatarPaint.setAntiAlias(true);

        // Half the side serves as the circle's centre, its radius and the text size.
        float textLength = PixelSize / 2.0F;
        Paint textPaint = new Paint();

        // Dark text on light backgrounds, white text otherwise
        int avatarColor = avatarPaint.getColor();
        // Weighted brightness from 0 to 255. Pure yellow (255, 255, 0) gives (76245 + 149685) /
        // 1000 = 225, which is at least 149, so it gets the dim text colour; darker backgrounds
        // get white (-1).
        int luminance = (Color.red(avatarColor) * 299 +
                Color.green(avatarColor) * 587 +
                Color.blue(avatarColor) * 114) / 1000;
        textPaint.setColor((luminance >= 149 && avatarColor != -16777216) ?
                DialerUtils.dimColor : -1);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textLength);
        textPaint.setStyle(Paint.Style.FILL);

        canvas.drawCircle(textLength, textLength, textLength, avatarPaint);

        // Letter centred in the circle
        float xPos = canvas.getWidth() / 2.0F;
        // Ascent is negative and descent positive, so subtracting half their sum moves the
        // baseline down far enough that the glyph sits at the vertical centre.
        float yPos = (canvas.getHeight() / 2) - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(letter, xPos, yPos, textPaint);

        dummyView.draw(canvas);

        viewHolder.avatarView.setImageBitmap(avatarBitmap);

        // Click listeners
        ContactsAdapter adapter;
        // The row and the call button get separate ContactItemListener instances, mode 0 and mode
        // 1, both holding this row's contact.
        viewHolder.itemView.setOnClickListener(new ContactItemListener(adapter = viewHolder.adapter, contactItem, 0));
        ContactItemListener callListener = new ContactItemListener(adapter, contactItem, 1);
        viewHolder.callButton.setOnClickListener(callListener);
    }
}
