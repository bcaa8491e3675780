/*
 * Word entry keyed by a string id, holding the word text and its category; any field may be null,
 * and both equals and hashCode handle that.
 */
package app.model;


import kotlin.jvm.internal.Intrinsics;

public final class WordsModel {
    public final String iD;
    public final String wordText;
    public final String wordCategory;

    /**
     * No null checks, so any field may be null.
     */
    public WordsModel(String iD, String wordText, String wordCategory) {
        this.iD = iD;
        this.wordText = wordText;
        this.wordCategory = wordCategory;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WordsModel)) {
            return false;
        }
        WordsModel wordsModel = (WordsModel) obj;
        // areEqual treats two nulls as equal, so two models with all fields null compare equal.
        if (!Intrinsics.areEqual(this.iD, wordsModel.iD)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.wordText, wordsModel.wordText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.wordCategory, wordsModel.wordCategory)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int wordTextHash;
        String id = this.iD;
        // Each null field counts as 0; with all three null the result is 0, and with only category
        // "a" set it is 97, that character's code.
        int result = (id == null ? 0 : id.hashCode()) * 31;
        String text = this.wordText;
        if (text == null) {
            wordTextHash = 0;
        } else {
            wordTextHash = text.hashCode();
        }
        int combined = (result + wordTextHash) * 31;
        String category = this.wordCategory;
        return combined + (category != null ? category.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Null fields print as "null", which is how StringBuilder.append renders a null String.
        StringBuilder sb = new StringBuilder("WordsModel(iD=");
        sb.append(this.iD);
        sb.append(", wordText=");
        sb.append(this.wordText);
        sb.append(", wordCategory=");
        return sb.append(this.wordCategory).append(')').toString();
    }
}
