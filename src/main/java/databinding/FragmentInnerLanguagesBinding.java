/*
 * Finds the language screen's two image views, its radio group and twenty-five radio buttons by id
 * under a LinearLayout root, once, in the constructor. inflate builds the tree from
 * fragment_inner_languages and hands it to bind, which casts and wraps it; the fields then stay
 * fixed for the binding's life.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import sytanex.callernameannouncer.announcer.speaker.R;

/** View binding of layout/fragment_inner_languages. */
public final class FragmentInnerLanguagesBinding {
    private final LinearLayout rootView;
    public final ImageView ivBack;
    public final ImageView ivNextArrow;
    /**
     * Adding a language needs a new field here and a matching lookup in the constructor, since
     * Java requires every final field to be assigned there.
     */
    public final RadioGroup rgLanguageGroup;
    public final RadioButton rBtnArabic;
    public final RadioButton rBtnBengali;
    public final RadioButton rBtnChinese;
    public final RadioButton rBtnDutch;
    public final RadioButton rBtnEnglish;
    public final RadioButton rBtnEspanol;
    public final RadioButton rBtnFrench;
    public final RadioButton rBtnGermany;
    public final RadioButton rBtnHindi;
    public final RadioButton rBtnIndonesia;
    public final RadioButton rBtnItaliano;
    public final RadioButton rBtnJapanese;
    public final RadioButton rBtnKorean;
    public final RadioButton rBtnMelayu;
    public final RadioButton rBtnPersian;
    public final RadioButton rBtnPolish;
    public final RadioButton rBtnPortugese;
    public final RadioButton rBtnRussian;
    public final RadioButton rBtnSwedish;
    public final RadioButton rBtnTamil;
    public final RadioButton rBtnThai;
    public final RadioButton rBtnTurkish;
    public final RadioButton rBtnUkrainian;
    public final RadioButton rBtnUrdu;
    public final RadioButton rBtnVietnamese;

    /**
     * findViewById searches the whole tree under root, so each button is found whether or not it
     * sits inside rgLanguageGroup; an id the layout lacks leaves its field null.
     */
    private FragmentInnerLanguagesBinding(LinearLayout root) {
        this.rootView = root;
        this.ivBack = root.findViewById(R.id.ivBack);
        this.ivNextArrow = root.findViewById(R.id.ivNextArrow);
        this.rgLanguageGroup = root.findViewById(R.id.rgLanguageGroup);
        this.rBtnArabic = root.findViewById(R.id.rBtnArabic);
        this.rBtnBengali = root.findViewById(R.id.rBtnBengali);
        this.rBtnChinese = root.findViewById(R.id.rBtnChinese);
        this.rBtnDutch = root.findViewById(R.id.rBtnDutch);
        this.rBtnEnglish = root.findViewById(R.id.rBtnEnglish);
        this.rBtnEspanol = root.findViewById(R.id.rBtnEspanol);
        this.rBtnFrench = root.findViewById(R.id.rBtnFrench);
        this.rBtnGermany = root.findViewById(R.id.rBtnGermany);
        this.rBtnHindi = root.findViewById(R.id.rBtnHindi);
        this.rBtnIndonesia = root.findViewById(R.id.rBtnIndonesia);
        this.rBtnItaliano = root.findViewById(R.id.rBtnItaliano);
        this.rBtnJapanese = root.findViewById(R.id.rBtnJapanese);
        this.rBtnKorean = root.findViewById(R.id.rBtnKorean);
        this.rBtnMelayu = root.findViewById(R.id.rBtnMelayu);
        this.rBtnPersian = root.findViewById(R.id.rBtnPersian);
        this.rBtnPolish = root.findViewById(R.id.rBtnPolish);
        this.rBtnPortugese = root.findViewById(R.id.rBtnPortugese);
        this.rBtnRussian = root.findViewById(R.id.rBtnRussian);
        this.rBtnSwedish = root.findViewById(R.id.rBtnSwedish);
        this.rBtnTamil = root.findViewById(R.id.rBtnTamil);
        this.rBtnThai = root.findViewById(R.id.rBtnThai);
        this.rBtnTurkish = root.findViewById(R.id.rBtnTurkish);
        this.rBtnUkrainian = root.findViewById(R.id.rBtnUkrainian);
        this.rBtnUrdu = root.findViewById(R.id.rBtnUrdu);
        this.rBtnVietnamese = root.findViewById(R.id.rBtnVietnamese);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root gets no layout parameters from a container and is not attached.
     */
    public static FragmentInnerLanguagesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentInnerLanguagesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated against parent but not attached, then added on request;
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_inner_languages, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentInnerLanguagesBinding bind(View view) {
        // The root must be a LinearLayout, or the cast throws ClassCastException.
        return new FragmentInnerLanguagesBinding((LinearLayout) view);
    }
}
