/*
 * Immutable theme entry: an id, file name, file path, thumbnail address and a downloaded flag.
 * None of the strings is checked for null, and equals and hashCode both accept nulls, so an entry
 * with missing fields can still be compared and hashed.
 */
package app.model;


import kotlin.jvm.internal.Intrinsics;

public final class ThemeModel {
    public final String iD;
    public final String fileName;
    public final String filePath;
    public final String thumbnailAddress;
    public final boolean fileDownloaded;

    /**
     * Stores every argument as given, null included.
     */
    public ThemeModel(String iD, String fileName, String filePath, String thumbnailAddress, boolean fileDownloaded) {
        this.iD = iD;
        this.fileName = fileName;
        this.filePath = filePath;
        this.thumbnailAddress = thumbnailAddress;
        this.fileDownloaded = fileDownloaded;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ThemeModel)) {
            return false;
        }
        ThemeModel themeModel = (ThemeModel) obj;
        // Intrinsics.areEqual counts two nulls as equal, so two entries with all strings null and
        // the same flag are equal.
        if (!Intrinsics.areEqual(this.iD, themeModel.iD)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fileName, themeModel.fileName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.filePath, themeModel.filePath)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.thumbnailAddress, themeModel.thumbnailAddress)) {
            return false;
        }
        return this.fileDownloaded == themeModel.fileDownloaded;
    }

    @Override
    public final int hashCode() {
        // Each null string contributes 0 to a 31-based fold; for example all four strings null
        // with fileDownloaded false gives 1237, and with it true gives 1231.
        int idHash;
        String id = this.iD;
        int fileNameHash = 0;
        if (id == null) {
            idHash = 0;
        } else {
            idHash = id.hashCode();
        }
        int result = idHash * 31;
        String name = this.fileName;
        if (name != null) {
            fileNameHash = name.hashCode();
        }
        result = (result + fileNameHash) * 31;
        String path = this.filePath;
        // The path and thumbnail use the same null-to-0 rule as the id and file name, written
        // inline.
        result = result + (path == null ? 0 : path.hashCode());
        String thumbnail = this.thumbnailAddress;
        // The downloaded flag enters last, as 1231 for true or 1237 for false.
        return ((result * 31) + (thumbnail != null ? thumbnail.hashCode() : 0)) * 31 + (this.fileDownloaded ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ThemeModel(iD=");
        sb.append(this.iD);
        sb.append(", fileName=");
        sb.append(this.fileName);
        sb.append(", filePath=");
        sb.append(this.filePath);
        sb.append(", thumbnailAddress=");
        sb.append(this.thumbnailAddress);
        sb.append(", fileDownloaded=");
        return sb.append(this.fileDownloaded).append(')').toString();
    }
}
