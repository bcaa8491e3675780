/*
 * Immutable word record with a long id, the word text and its category, compared and hashed on all
 * three.
 */
package app.model;

import com.google.android.gms.internal.measurement.v5_2;


import kotlin.jvm.internal.Intrinsics;

public final class WordEntity {
    public final long id;
    public final String wordText;
    public final String wordCategory;

    /**
     * With no constructor that defaults the id, every caller passes one; text and category must be
     * non-null or Kotlin's check throws.
     */
    public WordEntity(String wordText, String wordCategory, long id) {
        Intrinsics.checkNotNullParameter(wordText, "wordText");
        Intrinsics.checkNotNullParameter(wordCategory, "wordCategory");
        this.id = id;
        this.wordText = wordText;
        this.wordCategory = wordCategory;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WordEntity)) {
            return false;
        }
        WordEntity wordEntity = (WordEntity) obj;
        if (this.id != wordEntity.id || !Intrinsics.areEqual(this.wordText, wordEntity.wordText) || !Intrinsics.areEqual(this.wordCategory, wordEntity.wordCategory)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The id folds into an int as Long.hashCode does, for example id 2^32 gives 1, and then
        // the text and category are mixed in.
        return this.wordCategory.hashCode() + v5_2.hashStep(this.wordText, ((int) (this.id ^ (this.id >>> 32))) * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("WordEntity(id=");
        sb.append(this.id);
        sb.append(", wordText=");
        sb.append(this.wordText);
        sb.append(", wordCategory=");
        return sb.append(this.wordCategory).append(')').toString();
    }
}
